/*
 * Turns search inputs into repository calls. Each value set on a trigger LiveData re-runs its call
 * through switchMap, and observers see the newest call's result. The tag list depends only on a
 * type, while the status search also reads the page index held beside its query.
 */
package com.belladex.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.belladex.data.remote.repo.HomeRepo
import com.belladex.ui.base.BaseViewModel
import com.belladex.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SearchViewModel @Inject constructor(private val homeRepo: HomeRepo) : BaseViewModel<SearchNavigator>() {

    private val _type = MutableLiveData<String>()
    val lvSearchTagList = _type.switchMap { homeRepo.callSearchTagListApi(it) }

    private val _currentIndex = MutableLiveData<Int>()
    private val _tagStatusApiCall = MutableLiveData<String>()
    val lvStatusApiCal = _tagStatusApiCall.switchMap {
        homeRepo.callStatusApi(_currentIndex.value!!, it.toNonNullString())
    }

    fun executeSearchTagList(type: String) {
        // Setting the same type again still re-runs the call, because setValue notifies even for
        // an equal value.
        _type.value = type
    }

    /** The page is set before the query fires, because the call reads it at once. */
    fun executeStatusApiCal(currentIndex: Int, query: String) {
        _currentIndex.value = currentIndex
        _tagStatusApiCall.value = query
    }
}
