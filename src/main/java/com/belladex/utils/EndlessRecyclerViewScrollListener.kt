package com.belladex.utils

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import com.belladex.ui.home.LoadMoreForGridView

/** Home's load-more listener, telling the next page's number and the items shown so far. */
abstract class EndlessRecyclerViewScrollListener(private val gridLayoutManager: GridLayoutManager) :
    LoadMoreForGridView(gridLayoutManager) {
    private var page = 1
    override fun onLoadMore() = onLoadMore(++page, gridLayoutManager.itemCount)
    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
}

/** Search's name for Activity.getScreenWidthHeight(). */
fun getScreenWidthHeight(activity: Activity) = activity.getScreenWidthHeight()
