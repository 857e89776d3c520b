package com.belladex.data.remote.repo

import com.belladex.utils.toBase64
import org.json.JSONObject

/**
 * Sends the request, Base64-encoded, to the API URL saved in preferences.
 */
suspend fun HomeRepo.categoryDetailByIdPortraitApiCallResponse(repo: HomeRepo, requestParam: JSONObject) =
    repo.apiHelper.callStatusApi(requestParam.toString().toBase64(), repo.myPreferences.getApiUrl())
