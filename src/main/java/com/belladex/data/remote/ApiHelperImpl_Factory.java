package com.belladex.data.remote;

import xh.a_2;

/**
 * get builds a new ApiHelperImpl on every call, asking the provider for ApiService each time. The
 * cast fails if the provider yields another type.
 */
public final class ApiHelperImpl_Factory implements a_2 {
    private final a_2 apiServiceProvider;

    public ApiHelperImpl_Factory(a_2 apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ApiHelperImpl_Factory create(a_2 apiServiceProvider) {
        return new ApiHelperImpl_Factory(apiServiceProvider);
    }

    public static ApiHelperImpl newInstance(ApiService apiService) {
        return new ApiHelperImpl(apiService);
    }

    @Override
    public ApiHelperImpl get() {
        return newInstance((ApiService) this.apiServiceProvider.get());
    }
}
