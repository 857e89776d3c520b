/*
 * Suspend calls that HomeRepo makes, one per server method, each returning a Retrofit Response
 * whose body type matches that method's answer. In the calls HomeRepo shows, the first argument is
 * the Base64 of the JSON request and the parameter named signature gets myPreferences.getApiUrl().
 * Every call runs inside BaseRepo.getResult, which turns the Response, or any thrown exception,
 * into a Resource.
 */
package com.belladex.data.remote

import com.belladex.data.local.model.AddRatingResponseModel
import com.belladex.data.local.model.AppPromotionListModel
import com.belladex.data.local.model.AppSettingConfigResponse
import com.belladex.data.local.model.CategoryListResponse
import com.belladex.data.local.model.HomePageDataResponse
import com.belladex.data.local.model.LanguageListResponse
import com.belladex.data.local.model.SearchTagResponse
import com.belladex.data.local.model.StatusDetailResponse
import com.belladex.data.local.model.StatusListResponse
import com.belladex.data.local.model.WallpapersListResponse
import retrofit2.Response

/**
 * Remote calls as seen by the rest of the app. Each takes the encoded request data and the API URL.
 * callLiveLinkApi shares its response type with callGetPromotionalAppApi.
 */
interface ApiHelper {
    /**
     * Its body carries the settings that HomeRepo saves to preferences and to Application.
     */
    suspend fun callAppConfigSettingApi(request: String, signature: String): Response<AppSettingConfigResponse>
    suspend fun callLanguageListApi(request: String, signature: String): Response<LanguageListResponse>
    suspend fun callCategoryListApi(request: String, signature: String): Response<CategoryListResponse>
    suspend fun callWallpaperListApi(request: String, signature: String): Response<WallpapersListResponse>
    suspend fun callHomePageDataApi(request: String, signature: String): Response<HomePageDataResponse>
    suspend fun callGetPromotionalAppApi(request: String, signature: String): Response<AppPromotionListModel>
    suspend fun callLiveLinkApi(request: String, signature: String): Response<AppPromotionListModel>
    /**
     * The body's list is replaced by the native-ad pass before observers see it.
     */
    suspend fun callStatusApi(request: String, signature: String): Response<StatusListResponse>
    suspend fun callSearchTagListApi(request: String, signature: String): Response<SearchTagResponse>
    suspend fun callStatusDetailApi(request: String, signature: String): Response<StatusDetailResponse>
    /**
     * The answer carries only the base status and message.
     */
    suspend fun callAddRating(request: String, signature: String): Response<AddRatingResponseModel>
}
