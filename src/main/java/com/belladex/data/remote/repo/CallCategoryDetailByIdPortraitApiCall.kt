/*
 * Builds a request for one page of portrait statuses in a category, sends it through getResult and
 * categoryDetailByIdPortraitApiCallResponse, and emits the outcome as LiveData on the IO
 * dispatcher. A reply whose status is "0" becomes an error that still carries the reply. On
 * success with isShowAds set, native-ad marker items are inserted into the list. The repo field
 * itemCountBeforeNativeAdAllStatus counts items between ads and carries across pages, so pages
 * should be requested in order from 1.
 */
package com.belladex.data.remote.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belladex.data.local.model.SliderList
import com.belladex.data.local.model.StatusListResponse
import com.belladex.data.remote.Resource
import com.belladex.data.remote.Status
import com.belladex.ui.base.Application
import com.belladex.utils.generateMd5
import com.belladex.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Emits loading first. Any exception is also emitted, so observers are not left on loading with no
 * error emitted.
 */
fun HomeRepo.callCategoryDetailByIdPortraitApiCall(currentIndex: Int, categoryId: String, isShowAds: Boolean = true): LiveData<Resource<StatusListResponse>> = liveData(Dispatchers.IO) {
    try {
        emit(Resource.loading(data = null))

        // Preparing the request parameters
        val requestParam = JSONObject()
        requestParam.put("method_name", "status_by_cat_id")
        requestParam.put("cat_id", categoryId)
        requestParam.put("filter_value", "Portrait")
        requestParam.put("lang_ids", myPreferences.getLanguageIds())
        requestParam.put("page", currentIndex)
        val randomSalt = getRandomSalt()
        requestParam.put("salt", randomSalt)
        // The salt is new for each request, and the sign is the MD5 of a fixed prefix plus that
        // salt, so the two must be sent as a pair.
        val sign = "SIGN_KEY_PLACEHOLDER$randomSalt".generateMd5()
        requestParam.put("sign", sign)
        requestParam.put("package_name", Application.instance.applicationContext.packageName)
        if (myPreferences.isLogin()) {
            requestParam.put("user_id", myPreferences.getProfileId())
        } else {
            // Guests are sent the user id "0".
            requestParam.put("user_id", "0")
        }
        val response = getResult { categoryDetailByIdPortraitApiCallResponse(this@callCategoryDetailByIdPortraitApiCall, requestParam) }

        when (response.status) {
            Status.SUCCESS -> {
                // A reply that got through but has status "0" is a server-side failure, so it is
                // emitted as an error with its message and data.
                if (response.data?.status == "0") {
                    emit(
                        Resource.error(
                            response.data.message.toNonNullString(), data = response.data, code = response.code
                        )
                    )
                } else {
                    if (isShowAds) {
                        // The counter restarts only on page 1, so later pages keep counting and ad
                        // spacing runs across page boundaries.
                        if (currentIndex == 1) itemCountBeforeNativeAdAllStatus = 1
                        val isLoadNativeAd = myPreferences.isAdsEnabled() && myPreferences.isNative()
                        val tempList = ArrayList<SliderList>()
                        response.data?.statusList?.size?.let { statusSize ->
                            for (i in 0 until statusSize) {
                                tempList.add(response.data.statusList!![i])
                                if (isLoadNativeAd) {
                                    itemCountBeforeNativeAdAllStatus++
                                    if (itemCountBeforeNativeAdAllStatus == myPreferences.getNativeAdAfterItemCount().toInt()) {
                                        itemCountBeforeNativeAdAllStatus = 1
                                        val ad = SliderList()
                                        ad.status_type = "NativeAd"
                                        tempList.add(ad)
                                    }
                                }
                            }
                        }
                        // If statusList was null, the loop never runs and the list becomes empty
                        // rather than null.
                        response.data?.statusList = tempList
                    }
                    emit(Resource.success(response.data))
                }
            }

            // A loading result from getResult is passed on as loading.
            Status.LOADING -> emit(Resource.loading(data = null))
            else -> emit(Resource.error(response.message.toNonNullString(), data = response.data, code = response.code))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emit(Resource.error(e.message ?: e.toString()))
    }
}
