/*
 * Implements ApiHelper by passing each call to the injected ApiService with its arguments
 * unchanged, and adds no checks, retries or mapping. Each method takes a form payload, an address
 * string and a coroutine Continuation. It returns whatever ApiService returns, which for a Kotlin
 * suspend call is either the finished Response or the coroutine suspension marker. The only state
 * is the service, which the constructor requires to be non-null.
 */
package com.belladex.data.remote;

import com.belladex.data.local.model.AddRatingResponseModel;
import com.belladex.data.local.model.AppPromotionListModel;
import com.belladex.data.local.model.AppSettingConfigResponse;
import com.belladex.data.local.model.CategoryListResponse;
import com.belladex.data.local.model.HomePageDataResponse;
import com.belladex.data.local.model.LanguageListResponse;
import com.belladex.data.local.model.SearchTagResponse;
import com.belladex.data.local.model.StatusDetailResponse;
import com.belladex.data.local.model.StatusListResponse;
import com.belladex.data.local.model.WallpapersListResponse;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class ApiHelperImpl implements ApiHelper {

    /**
     * Set once in the constructor and used by every method.
     */
    private final ApiService apiService;

    @Override
    public Object callAddRating(String request, String signature, Continuation<? super Response<AddRatingResponseModel>> dm) {
        return apiService.callAddRating(request, signature, dm);
    }

    @Override
    public Object callAppConfigSettingApi(
            String request,
            String signature,
            Continuation<? super Response<AppSettingConfigResponse>> dm) {
        return apiService.callAppConfigSettingApi(
                request,
                signature,
                dm
        );
    }

    @Override
    public Object callLanguageListApi(String request, String signature, Continuation<? super Response<LanguageListResponse>> dm) {
        return apiService.callLanguageListApi(
                request,
                signature,
                dm
        );
    }

    @Override
    public Object callCategoryListApi(
            String request,
            String signature,
            Continuation<? super Response<CategoryListResponse>> dm) {
        return apiService.callCategoryListApi(
                request,
                signature,
                dm
        );
    }

    @Override
    public Object callWallpaperListApi(
            String request,
            String signature,
            Continuation<? super Response<WallpapersListResponse>> dm) {
        return apiService.callWallpaperListApi(
                request,
                signature,
                dm
        );
    }

    @Override
    public Object callHomePageDataApi(String request, String signature, Continuation<? super Response<HomePageDataResponse>> dm) {
        return apiService.callHomePageDataApi(
                request,
                signature,
                dm
        );
    }

    @Override
    public Object callGetPromotionalAppApi(String request, String signature, Continuation<? super Response<AppPromotionListModel>> dm) {
        return apiService.callGetPromotionalAppApi(
                request,
                signature,
                dm
        );
    }

    /**
     * Forwards to apiService.callGetPromotionalAppApi, the same service method that
     * callGetPromotionalAppApi uses, so both produce an AppPromotionListModel response. Only the
     * request and address strings passed in tell the two calls apart.
     */
    @Override
    public Object callLiveLinkApi(String request, String signature, Continuation<? super Response<AppPromotionListModel>> dm) {
        return apiService.callGetPromotionalAppApi(
                request,
                signature,
                dm
        );
    }

    /**
     * Forwards to ApiService without looking at the result. A non-2xx HTTP reply still arrives as
     * a Response for the caller to inspect.
     */
    @Override
    public Object callStatusApi(String request, String signature, Continuation<? super Response<StatusListResponse>> dm) {
        return apiService.callStatusApi(
                request,
                signature,
                dm
        );
    }

    @Override
    public Object callSearchTagListApi(String request, String signature, Continuation<? super Response<SearchTagResponse>> dm) {
        return apiService.callSearchTagListApi(
                request,
                signature,
                dm
        );
    }

    @Override
    public Object callStatusDetailApi(String request, String signature, Continuation<? super Response<StatusDetailResponse>> dm) {
        return apiService.callStatusDetailApi(
                request,
                signature,
                dm
        );
    }


    /**
     * Dependency injection builds this object. A null service is rejected here, so the methods
     * never need their own null checks.
     */
    public ApiHelperImpl(ApiService apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

}
