package com.belladex.data.remote.repo

import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.ApiHelper
import com.belladex.data.remote.Resource
import retrofit2.Response

open class BaseRepo(val apiHelper: ApiHelper, val myPreferences: MyPreferences) {

    /** The call's body as success; an HTTP error or a failed call (no network, bad answer) as error. */
    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> = try {
        val response = call()
        if (response.isSuccessful) Resource.success(response.body())
        else Resource.error("${response.code()} ${response.message()}", code = response.code())
    } catch (e: Exception) {
        Resource.error(e.message ?: e.toString())
    }
}
