/*
 * Turns home-screen requests into LiveData streams. Each execute method stores its argument in a
 * private holder, then sets a Boolean trigger. That trigger's switchMap calls the matching
 * HomeRepo method and exposes the result through an lv property. The argument must be stored
 * before the trigger, because the lambda reads the holder when it runs. All setters use setValue,
 * so execute methods belong on the main thread.
 */
package com.belladex.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.belladex.data.remote.repo.HomeRepo
import com.belladex.data.remote.repo.callLiveLinkApi
import com.belladex.ui.base.BaseViewModel
import com.belladex.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(private val homeRepo: HomeRepo) : BaseViewModel<HomeNavigator>() {

    /**
     * Only setting the trigger matters, not its value: setting true again re-runs the switchMap
     * lambda, since setValue dispatches even an unchanged value.
     */
    private val _tagCategoryList = MutableLiveData<Boolean>()
    val lvCategoryList = _tagCategoryList.switchMap {
        callCategoryListApi()
    }

    private val _tagHomePageData = MutableLiveData<Boolean>()
    val lvHomePageData = _tagHomePageData.switchMap {
        callHomePageDataApi()
    }

    private val _tagStatusApiCall = MutableLiveData<Boolean>()
    /**
     * callStatusApi reads this with !!, so lvStatusApiCal has to be started through
     * executeStatusApiCal, which fills it first; _currentAppVersion and _downloadStatusId follow
     * the same rule.
     */
    private val _currentIndex = MutableLiveData<Int>()
    val lvStatusApiCal = _tagStatusApiCall.switchMap {
        callStatusApi()
    }

    private val _tagAppConfigSetting = MutableLiveData<Boolean>()
    private val _currentAppVersion = MutableLiveData<Int>()
    val lvAppConfigSettingApiCal =
        _tagAppConfigSetting.switchMap {
            callAppConfigSettingApi()
        }

    private val _downloadStatusId = MutableLiveData<String>()
    private val _tagDownloadStatusById = MutableLiveData<Boolean>()
    val lvDownloadStatusByIdApiCal = _tagDownloadStatusById.switchMap {
        callDownloadStatusByIdApi()
    }

    private val _tagLiveLink = MutableLiveData<Boolean>()
    /**
     * answeredIsHomeEnable starts from this value, so isHomeEnable() returns "1" before any
     * live-link answer.
     */
    private val _isHomeEnable = MutableLiveData<String>("1")
    /**
     * The flag of the live-link answer being delivered, so an observer that chains executeLiveLink("0")
     * still reads "1" for the answer in hand, and "0" once that chained answer arrives.
     */
    private var answeredIsHomeEnable: String? = _isHomeEnable.value
    fun isHomeEnable(): String? = answeredIsHomeEnable
    val lvLiveLink =
        _tagLiveLink.switchMap {
            callLiveLinkApi()
        }

    private val _tagSearchTagList = MutableLiveData<Boolean>()
    private val _type = MutableLiveData<String>()
    private val _searchText = MutableLiveData<String>()

    val lvSearchTagList =
        _tagSearchTagList.switchMap {
            callSearchTagListApi()
        }

    private fun callCategoryListApi() = homeRepo.callCategoryListApi()

    private fun callHomePageDataApi() = homeRepo.callHomePageDataApi()

    private fun callStatusApi() =
        homeRepo.callStatusApi(_currentIndex.value!!, "", "")

    fun executeCategoryList() {
        _tagCategoryList.value = true
    }

    fun executeHomePageData(){
        _tagHomePageData.value = true
    }

    fun executeStatusApiCal(index: Int) {
        _currentIndex.value = index
        _tagStatusApiCall.value = true
    }

    private fun callAppConfigSettingApi() =
        homeRepo.callAppConfigSettingApi(_currentAppVersion.value!!)

    fun executeAppConfigSettingApiCal(appVersion: Int) {
        _currentAppVersion.value = appVersion
        _tagAppConfigSetting.value = true
    }

    fun executeDownloadStatusByIdApiCal(id: String) {
        _downloadStatusId.value = id
        _tagDownloadStatusById.value = true
    }

    private fun callDownloadStatusByIdApi() =
        homeRepo.callDownloadStatusByIdApi(_downloadStatusId.value!!)

    /**
     * The flag is read once, when the request starts, and map writes it into answeredIsHomeEnable
     * just before each answer reaches lvLiveLink observers.
     */
    private fun callLiveLinkApi() = _isHomeEnable.value.toNonNullString().let { flag ->
        homeRepo.callLiveLinkApi(flag).map { answeredIsHomeEnable = flag; it }
    }

    fun executeLiveLink(isHomeEnable: String = "1") {
        _isHomeEnable.value = isHomeEnable
        _tagLiveLink.value = true
    }


    /**
     * Unlike the other holders, _type goes through toNonNullString rather than !!.
     */
    private fun callSearchTagListApi() = homeRepo.callSearchTagListApi(_type.value.toNonNullString())

    fun executeSearchTagList(type:String){
        _type.value = type
        _tagSearchTagList.value = true
    }


}
