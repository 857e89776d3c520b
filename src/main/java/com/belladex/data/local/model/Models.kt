/*
 * Gson shapes for the server's answers. Every *Response class, plus AppPromotionListModel and
 * AddRatingResponseModel, extends ApiResponse, so status and message are read from the top level
 * while the payload is read from the key named by ApiEndPoints.NAAT_VIDEO_STATUS_APP. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor. When Gson
 * builds an object through it, any key missing from the JSON keeps its default. Depending on the
 * method, the payload is a config object, a list, or a nested object that holds lists.
 */
package com.belladex.data.local.model

import com.belladex.data.remote.ApiEndPoints
import com.google.gson.annotations.SerializedName

/** The server's answers: status "0" (error) or "-2" (suspended) with a message, else the data under khwaja_status_app. */
open class ApiResponse(val status: String? = null, val message: String? = null)

/** A status, a banner, or (status_type "NativeAd") the place of a native ad in a list. */
class SliderList(
    val id: String? = null,
    var status_type: String? = null,
    val status_title: String? = null,
    val status_layout: String? = null,
    val status_thumbnail_b: String? = null,
    val status_thumbnail_s: String? = null,
    val video_url: String? = null,
    val external_link: String? = null,
    val cat_id: String? = null,
    val category_name: String? = null
)

class AppSettingConfigResponse(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val appConfigSetting: AppConfigSetting? = null
) : ApiResponse()

/**
 * Booleans missing from the answer stay false, except isHomeCategory and isYoutubeLiveEnabled,
 * which stay true. nativeAdAfterItemCount arrives as text and is parsed only when native ads are
 * inserted.
 */
class AppConfigSetting(
    val success: String? = null,
    val new_app_url: String? = null,
    val isUpdate: Boolean = false,
    val isForceUpdate: Boolean = false,
    val publisher_id: String? = null,
    val isAdsEnabled: Boolean = false,
    val isAdmobEnabled: Boolean = false,
    val isNative: Boolean = false,
    val isHomeCategory: Boolean = true,
    val isYoutubeLiveEnabled: Boolean = true,
    val nativeAdAfterItemCount: String? = null,
    val hnstatusshare: String? = null,
    val enstatusshare: String? = null,
    val apiUrl: String? = null
)

class CategoryListResponse(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val categoryList: ArrayList<CatItem>? = null
) : ApiResponse()

class CatItem(val cid: String? = null, val category_name: String? = null, val category_image: String? = null)

class HomePageDataResponse(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val homePageModel: HomePageModel? = null
) : ApiResponse()

/**
 * The home answer's statuses are read from the slider_status key, not from a key named bannerList.
 */
class HomePageModel(@SerializedName("slider_status") val bannerList: List<SliderList>? = null)

/** Answer of get_promotional_app and get_live_link: data.categoryList. */
class AppPromotionListModel(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val data: AppPromotionData? = null
) : ApiResponse()

class AppPromotionData(val categoryList: List<AppPromotionItem>? = null)

class AppPromotionItem(
    val image_link: String? = null,
    val video_link: String? = null,
    val appname: String? = null,
    val appicon: String? = null,
    val appDescription: String? = null,
    val applink: String? = null
)

/**
 * searchTag defaults to an empty SearchTag, so a missing key still leaves a wrapper to read. Its
 * trending and suggetion lists may themselves be null.
 */
class SearchTagResponse(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val searchTag: SearchTag = SearchTag()
) : ApiResponse()

class SearchTag(val trending: List<TagItem>? = null, val suggetion: List<TagItem>? = null)

class TagItem(val title: String? = null, val tag: String? = null)

class LanguageListResponse(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val languageList: List<LanguageItem>? = null
) : ApiResponse()

class LanguageItem(val id: String? = null, val language_name: String? = null)

/**
 * Same shape as StatusDetailResponse: a status list under the shared key.
 */
class WallpapersListResponse(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val statusList: ArrayList<SliderList>? = null
) : ApiResponse()

class StatusDetailResponse(
    @SerializedName(ApiEndPoints.NAAT_VIDEO_STATUS_APP) val statusList: ArrayList<SliderList>? = null
) : ApiResponse()

/**
 * Carries no payload, so success or failure is read only from the inherited status and message.
 */
class AddRatingResponseModel : ApiResponse()
