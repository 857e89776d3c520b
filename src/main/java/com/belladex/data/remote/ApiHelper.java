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

import di.d_2;

import tj.n0_2;

/**
 * Remote calls as seen by the rest of the app. Each takes the request data and its signature as a
 * pair. The declared return is Object, so the response type is carried only by the type argument
 * of dm.
 */
public interface ApiHelper {

    Object callAppConfigSettingApi(String request, String signature, d_2<? super n0_2<AppSettingConfigResponse>> dm);
    Object callLanguageListApi(String request, String signature, d_2<? super n0_2<LanguageListResponse>> dm);
    Object callCategoryListApi(String request, String signature, d_2<? super n0_2<CategoryListResponse>> dm);
    Object callWallpaperListApi(String request, String signature, d_2<? super n0_2<WallpapersListResponse>> dm);
    Object callHomePageDataApi(String request, String signature, d_2<? super n0_2<HomePageDataResponse>> dm);
    Object callGetPromotionalAppApi(String request, String signature, d_2<? super n0_2<AppPromotionListModel>> dm);
    /**
     * Shares its response type with callGetPromotionalAppApi, so both results are read as
     * AppPromotionListModel.
     */
    Object callLiveLinkApi(String request, String signature, d_2<? super n0_2<AppPromotionListModel>> dm);
    Object callStatusApi(String request, String signature, d_2<? super n0_2<StatusListResponse>> dm);
    Object callSearchTagListApi(String request, String signature, d_2<? super n0_2<SearchTagResponse>> dm);
    Object callStatusDetailApi(String request, String signature, d_2<? super n0_2<StatusDetailResponse>> dm);
    Object callAddRating(String request, String signature, d_2<? super n0_2<AddRatingResponseModel>> dm);
}
