/*
 * Paginates the home grid: when the base scroll listener asks for more, it advances Home's
 * currentIndex by one and reruns its status request, unless Home reports the last record was
 * reached.
 */
package com.belladex.ui.home

import androidx.recyclerview.widget.GridLayoutManager

import com.belladex.utils.EndlessRecyclerViewScrollListener

class HomeEndlessScrollListener(gridLayoutManager: GridLayoutManager, private val home : Home) :
    EndlessRecyclerViewScrollListener(gridLayoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        if (!home.isLastRecord) {
            home.currentIndex += 1
            home.callStatusApi()
        }
    }
}
