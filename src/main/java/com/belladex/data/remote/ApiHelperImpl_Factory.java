package com.belladex.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get builds a new ApiHelperImpl on every call, asking the provider for ApiService each time. The
 * provider must yield an ApiService, or get throws.
 */
public final class ApiHelperImpl_Factory implements Factory<ApiHelperImpl> {
    private final Provider<ApiService> apiServiceProvider;

    public ApiHelperImpl_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ApiHelperImpl_Factory create(Provider<ApiService> apiServiceProvider) {
        return new ApiHelperImpl_Factory(apiServiceProvider);
    }

    public static ApiHelperImpl newInstance(ApiService apiService) {
        return new ApiHelperImpl(apiService);
    }

    @Override
    public ApiHelperImpl get() {
        return newInstance(this.apiServiceProvider.get());
    }
}
