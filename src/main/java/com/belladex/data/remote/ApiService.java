/*
 * Declares the Retrofit endpoints as Kotlin suspend functions written in Java form. Each method
 * takes a trailing Continuation, returns Object, and is resolved by Retrofit to a Response of the
 * named model type. Every call posts a form-encoded body with a single field, data, to the address
 * passed as its second parameter.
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

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * All methods carry identical annotations, including the empty POST path. These annotations do not
 * tell the calls apart; only the data content, sign and response type differ.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("")
    Object callAppConfigSettingApi(@Field("data") String data, @Url String sign, Continuation<? super Response<AppSettingConfigResponse>> cont);

    @FormUrlEncoded
    @POST("")
    Object callLanguageListApi(@Field("data") String data, @Url String sign, Continuation<? super Response<LanguageListResponse>> cont);

    @FormUrlEncoded
    @POST("")
    Object callCategoryListApi(@Field("data") String data, @Url String sign, Continuation<? super Response<CategoryListResponse>> cont);

    @FormUrlEncoded
    @POST("")
    Object callWallpaperListApi(@Field("data") String data, @Url String sign, Continuation<? super Response<WallpapersListResponse>> cont);

    @FormUrlEncoded
    @POST("")
    Object callHomePageDataApi(@Field("data") String data, @Url String sign, Continuation<? super Response<HomePageDataResponse>> cont);

    /**
     * Declaring Response<T> instead of T means HTTP error codes do not throw. The caller checks
     * isSuccessful, and body() is null on an error reply.
     */
    @FormUrlEncoded
    @POST("")
    Object callGetPromotionalAppApi(@Field("data") String data, @Url String sign, Continuation<? super Response<AppPromotionListModel>> cont);

    @FormUrlEncoded
    @POST("")
    Object callStatusApi(@Field("data") String data, @Url String sign, Continuation<? super Response<StatusListResponse>> cont);

    @FormUrlEncoded
    @POST("")
    Object callSearchTagListApi(@Field("data") String data, @Url String sign, Continuation<? super Response<SearchTagResponse>> cont);

    @FormUrlEncoded
    @POST("")
    Object callStatusDetailApi(@Field("data") String data, @Url String sign, Continuation<? super Response<StatusDetailResponse>> cont);

    /**
     * Same shape as the other calls. Only the data content, the address and AddRatingResponseModel
     * as the parsing target tell it apart.
     */
    @FormUrlEncoded
    @POST("")
    Object callAddRating(@Field("data") String data, @Url String sign, Continuation<? super Response<AddRatingResponseModel>> cont);
}
