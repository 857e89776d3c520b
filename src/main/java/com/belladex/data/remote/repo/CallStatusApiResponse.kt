package com.belladex.data.remote.repo

import com.google.android.gms.internal.ads.mv
import org.json.JSONObject

/**
 * Sends the request through mv.n to the API URL saved in preferences.
 */
suspend fun HomeRepo.statusApiResponse(repo: HomeRepo, requestParam: JSONObject) =
    repo.apiHelper.callStatusApi(mv.n(requestParam), repo.myPreferences.getApiUrl())
