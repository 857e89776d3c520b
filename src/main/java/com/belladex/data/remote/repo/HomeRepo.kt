/*
 * Builds each server request as a JSONObject naming its method_name and runs it through call().
 * call() adds salt, signature, package name and language ids, sends the request on the IO
 * dispatcher and returns a LiveData that emits loading first and then the result. Optional
 * onSuccess hooks run before the result is emitted, so status pages already carry native-ad
 * entries, and config is already saved, by the time observers see them. The native-ad counter
 * lives on the repository, so successive status pages share it. Download state is read from the
 * system DownloadManager, not from the server.
 */
package com.belladex.data.remote.repo

import android.app.DownloadManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belladex.data.DownloadStatus
import com.belladex.data.local.model.ApiResponse
import com.belladex.data.local.model.AppPromotionListModel
import com.belladex.data.local.model.AppSettingConfigResponse
import com.belladex.data.local.model.CategoryListResponse
import com.belladex.data.local.model.HomePageDataResponse
import com.belladex.data.local.model.LanguageListResponse
import com.belladex.data.local.model.SearchTagResponse
import com.belladex.data.local.model.SliderList
import com.belladex.data.local.model.StatusListResponse
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.ApiHelper
import com.belladex.data.remote.Resource
import com.belladex.data.remote.Status
import com.belladex.ui.base.Application
import com.belladex.utils.generateMd5
import com.belladex.utils.toBase64
import com.belladex.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import retrofit2.Response
import java.util.Random
import javax.inject.Inject

class HomeRepo @Inject constructor(apiHelper: ApiHelper, myPreferences: MyPreferences) : BaseRepo(apiHelper, myPreferences) {

    /** Statuses since the last native ad; restarts on page 1 and counts on across later pages. */
    var itemCountBeforeNativeAdAllStatus = 0

    /**
     * Returns a value in 0..899, drawn fresh for each request and used both as the salt field and
     * inside the signature.
     */
    fun getRandomSalt() = Random().nextInt(900)

    fun callCategoryListApi() = call<CategoryListResponse>(JSONObject().put("method_name", "cat_list")) {
        categoryListApiResponse(this, it)
    }

    fun callHomePageDataApi() = call<HomePageDataResponse>(JSONObject().put("method_name", "home")) {
        homePageDataApiResponse(it)
    }

    /** A page of statuses matching searchText ("" = all) and filterValue ("Portrait"/"Landscape", "" = all), native-ad places inserted. */
    fun callStatusApi(page: Int, searchText: String, filterValue: String = ""): LiveData<Resource<StatusListResponse>> =
        call(JSONObject().put("method_name", "search_status").put("search_text", searchText).put("filter_value", filterValue).put("page", page),
            { addNativeAds(page, it) }) { statusApiResponse(this, it) }

    /**
     * Uses the same list type as callStatusApi but has no onSuccess hook, so no native-ad entries
     * are inserted and the counter is left untouched.
     */
    fun callCategoryDetailByIdApiCall(page: Int, categoryId: String) = call<StatusListResponse>(
        JSONObject().put("method_name", "status_by_cat_id").put("cat_id", categoryId).put("page", page)
    ) { statusApiResponse(this, it) }

    fun callAppConfigSettingApi(appVersion: Int) = call<AppSettingConfigResponse>(
        JSONObject().put("method_name", "app_settings").put("vCode", appVersion),
        { response ->
            response.appConfigSetting?.let {
                // Saved only when the answer has no status field, because call() runs onSuccess
                // only then. The same object is also kept on Application for in-memory reads.
                myPreferences.saveAppConfig(it)
                Application.instance.appConfigSetting = it
            }
        }
    ) { apiHelper.callAppConfigSettingApi(it.toString().toBase64(), myPreferences.getApiUrl()) }

    fun callLanguageListApi() = call<LanguageListResponse>(JSONObject().put("method_name", "get_language")) {
        apiHelper.callLanguageListApi(it.toString().toBase64(), myPreferences.getApiUrl())
    }

    fun callGetPromotionalAppApi() = call<AppPromotionListModel>(JSONObject().put("method_name", "get_promotional_app")) {
        apiHelper.callGetPromotionalAppApi(it.toString().toBase64(), myPreferences.getApiUrl())
    }

    fun callSearchTagListApi(type: String) = call<SearchTagResponse>(JSONObject().put("method_name", "get_trending_suggestion_tags").put("type", type)) {
        apiHelper.callSearchTagListApi(it.toString().toBase64(), myPreferences.getApiUrl())
    }

    /** The state of the system download whose description is the status id (as the downloader files it). */
    fun callDownloadStatusByIdApi(id: String): LiveData<Resource<DownloadStatus>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        val manager = Application.instance.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var status: Int? = null
        // An empty Query matches every download the system knows. use closes the cursor even if
        // reading a column throws.
        manager.query(DownloadManager.Query()).use { c ->
            while (status == null && c.moveToNext()) {
                if (c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION)) == id)
                    status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            }
        }
        emit(Resource.success(DownloadStatus(status)))
    }

    /** Signs the request, sends it, and turns a status "0" answer into an error; "-2" reaches the screen as data. */
    private fun <T : ApiResponse> call(
        request: JSONObject, onSuccess: (T) -> Unit = {}, send: suspend (JSONObject) -> Response<T>
    ): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        val randomSalt = getRandomSalt()
        // The caller's JSONObject is changed in place. sign is an MD5 built from a fixed prefix
        // and this same salt, so the two always travel as a pair.
        request.put("salt", randomSalt).put("sign", "SIGN_KEY_PLACEHOLDER$randomSalt".generateMd5())
            .put("package_name", Application.instance.applicationContext.packageName)
            .put("lang_ids", myPreferences.getLanguageIds())
        // getResult turns HTTP failures and thrown exceptions into an error Resource, so nothing
        // escapes the liveData block.
        val response = getResult { send(request) }
        // A status of "0" counts as an error even over HTTP 200. The parsed body is kept as data,
        // and code is null because getResult sets a code only for HTTP errors.
        if (response.status == Status.SUCCESS && response.data?.status == "0") {
            emit(Resource.error(response.data.message.toNonNullString(), data = response.data, code = response.code))
        } else {
            // onSuccess runs only for a successful body whose status is null. Any other status
            // value, such as "-2", is emitted untouched and skips the hook.
            if (response.status == Status.SUCCESS && response.data != null && response.data.status == null) onSuccess(response.data)
            emit(response)
        }
    }

    /** A NativeAd entry while ads and native ads are on, counted as the category call counts: from 1, reset to 1 on page 1 and after each ad. */
    private fun addNativeAds(page: Int, response: StatusListResponse) {
        if (!myPreferences.isAdsEnabled() || !myPreferences.isNative()) return
        if (page == 1) itemCountBeforeNativeAdAllStatus = 1
        // A count that is not a number leaves the list exactly as received.
        val every = myPreferences.getNativeAdAfterItemCount().toIntOrNull() ?: return
        val list = ArrayList<SliderList>()
        for (status in response.statusList.orEmpty()) {
            list.add(status)
            // Example with the default "6" on page 1: the counter goes 2, 3, 4, 5, 6 over the
            // first five statuses, so the first ad follows the fifth status. After that an ad
            // follows every further five, and the count carries over into later pages.
            if (++itemCountBeforeNativeAdAllStatus == every) {
                itemCountBeforeNativeAdAllStatus = 1
                list.add(SliderList(status_type = "NativeAd"))
            }
        }
        // A null statusList comes back as an empty list once this pass runs.
        response.statusList = list
    }
}
