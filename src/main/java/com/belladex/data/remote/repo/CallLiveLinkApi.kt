/*
 * Builds the get_live_link request with the home flag, package name, salt and signature, plus
 * language ids as an integer array, then sends it through liveLinkApiResponse inside getResult.
 * The LiveData emits loading first and then one result. A reply with status "0" becomes an error,
 * and any thrown exception is printed and emitted as an error.
 */
package com.belladex.data.remote.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belladex.data.local.model.AppPromotionListModel
import com.belladex.data.remote.Resource
import com.belladex.data.remote.Status
import com.belladex.ui.base.Application
import com.belladex.utils.generateMd5
import com.belladex.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Emits loading first. An exception is printed and emitted as an error after loading.
 */
fun HomeRepo.callLiveLinkApi(isHomeEnable: String): LiveData<Resource<AppPromotionListModel>> = liveData(Dispatchers.IO) {
    try {
        emit(Resource.loading(data = null))

        val jsonObject = JSONObject()
        jsonObject.put("method_name", "get_live_link")
        jsonObject.put("is_home_enable", isHomeEnable)
        jsonObject.put("package_name", Application.instance.applicationContext.packageName)
        val randomSalt = getRandomSalt()
        jsonObject.put("salt", randomSalt)

        val sign = "SIGN_KEY_PLACEHOLDER$randomSalt"
        jsonObject.put("sign", sign.generateMd5())

        val splitLanguageIds = myPreferences.getLanguageIds()
        // lang_ids is left out of the request when the saved string is empty.
        if (splitLanguageIds.toNonNullString().isNotEmpty()) {
            val jsonArray = JSONArray()
            val splitLanguageIdsSplitArray = splitLanguageIds.split(",")
            for (i in splitLanguageIdsSplitArray.indices) {
                // Every comma-separated part must parse as an integer. A blank part, such as one
                // from a trailing comma, throws and ends the call with an error.
                jsonArray.put(splitLanguageIdsSplitArray[i].toInt())
            }
            jsonObject.put("lang_ids", jsonArray)
        }

        val response = getResult { liveLinkApiResponse(jsonObject) }

        when (response.status) {
            Status.SUCCESS -> {
                if (response.data?.status == "0") {
                    emit(Resource.error(message = response.data.message.toNonNullString(), code = response.code, data = response.data))
                    // Returning here stops the success emit below, so observers get only the
                    // error.
                    return@liveData
                }
                emit(Resource.success(response.data))
            }

            // A loading result from getResult is passed on as loading.
            Status.LOADING -> emit(Resource.loading(data = null))
            else -> emit(Resource.error(message = response.message.toNonNullString(), code = response.code, data = response.data))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emit(Resource.error(e.message ?: e.toString()))
    }
}
