package com.belladex.data.remote.repo

import com.belladex.utils.toBase64
import org.json.JSONObject

/**
 * Sends the request, Base64-encoded, to the API URL saved in preferences.
 */
suspend fun HomeRepo.homePageDataApiResponse(jsonObject: JSONObject) =
    this.apiHelper.callHomePageDataApi(jsonObject.toString().toBase64(), myPreferences.getApiUrl())
