package com.belladex.ui.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore once the last item shows, then waits until the list has grown (the next page
 * arrived) before calling it again. A list that shrinks (a refresh) starts over.
 */
abstract class LoadMoreForGridView(private val layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {
    private var loading = false
    private var previousTotal = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        if (total < previousTotal || (loading && total > previousTotal)) loading = false
        previousTotal = if (loading) previousTotal else total
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
