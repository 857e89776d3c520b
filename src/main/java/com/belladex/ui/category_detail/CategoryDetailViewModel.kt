/*
 * Holds four request pipelines that a screen drives by calling an execute method, which stores its
 * arguments in private LiveData fields and then sets a Boolean trigger to true. Each trigger's
 * switchMap ignores the Boolean and calls the matching HomeRepo method with the stored arguments.
 * It then forwards whatever LiveData that call returns through the public lv property. Arguments
 * must be stored before the trigger is set, because the lambda reads them with !! when it runs.
 * The search and landscape detail pipelines share one index field.
 */
package com.belladex.ui.category_detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.belladex.data.remote.repo.HomeRepo
import com.belladex.data.remote.repo.callCategoryDetailByIdPortraitApiCall
import com.belladex.ui.base.BaseViewModel
import com.belladex.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CategoryDetailViewModel @Inject constructor(private val homeRepo: HomeRepo) :
    BaseViewModel<CategoryDetailNavigator>() {

    /**
     * Setting true again, even with an unchanged value, makes switchMap call the repository anew
     * and drop the previous result source.
     */
    private val _tagCategoryDetailByIdApiCall = MutableLiveData<Boolean>()
    private val _currentIndex = MutableLiveData<Int>()
    private val _categoryId = MutableLiveData<String>()
    val lvCategoryDetailByIdApiCal =
        _tagCategoryDetailByIdApiCall.switchMap { callCategoryDetailByIdApiCall() }


    private val _tagCategoryDetailByIdPortraitApiCall = MutableLiveData<Boolean>()
    private val _currentIndexPortrait = MutableLiveData<Int>()
    private val _categoryIdPortrait = MutableLiveData<String>()
    val lvCategoryDetailByIdApiPortraitCal =
        _tagCategoryDetailByIdPortraitApiCall.switchMap {
            callCategoryDetailByIdPortraitApiCall()
        }


    ///Download status
    private val _downloadStatusId = MutableLiveData<String>()
    private val _tagDownloadStatusById = MutableLiveData<Boolean>()
    val lvDownloadStatusByIdApiCal =
        _tagDownloadStatusById.switchMap { callDownloadStatusByIdApi() }


    /// Search Api for category detail activity
    private val _searchText = MutableLiveData<String>()
    private val _tagStatusApiCall = MutableLiveData<Boolean>()
    val lvStatusApiCal =
        _tagStatusApiCall.switchMap { callStatusApi() }


    fun executeCategoryDetailByIdApiCal(currentIndex : Int , categoryId : String) {
        // These are stored before the trigger so that the switchMap lambda sees them; a null index
        // at that point would throw at the !!.
        _currentIndex.value = currentIndex
        _categoryId.value = categoryId
        _tagCategoryDetailByIdApiCall.value = true
    }

    private fun callCategoryDetailByIdApiCall() =
        homeRepo.callCategoryDetailByIdApiCall(_currentIndex.value!!, _categoryId.value.toNonNullString())


    fun executeCategoryDetailByIdPortraitApiCal(currentIndex : Int , categoryId : String) {
        _currentIndexPortrait.value = currentIndex
        _categoryIdPortrait.value = categoryId
        _tagCategoryDetailByIdPortraitApiCall.value = true
    }

    private fun callCategoryDetailByIdPortraitApiCall() =
        homeRepo.callCategoryDetailByIdPortraitApiCall(_currentIndexPortrait.value!!, _categoryIdPortrait.value.toNonNullString())


    fun executeDownloadStatusByIdApiCal(downloadStatusId : String) {
        _downloadStatusId.value = downloadStatusId
        _tagDownloadStatusById.value = true
    }

    private fun callDownloadStatusByIdApi() =
        homeRepo.callDownloadStatusByIdApi( _downloadStatusId.value!!)


    ///for search

    fun executeStatusApiCal(currentIndex : Int , searchText : String) {
        _searchText.value = searchText
        // This overwrites the same index field the landscape category detail call uses, so each of
        // the two calls sets its own index right before firing.
        _currentIndex.value = currentIndex
        _tagStatusApiCall.value = true
    }

    private fun callStatusApi() =
        homeRepo.callStatusApi(_currentIndex.value!!, _searchText.value.toNonNullString())


}
