/*
 * Tracks the item count between scrolls so onLoadMore fires once per page. It fires when the last
 * visible row comes within three of the end, then waits until the count grows.
 */
package com.example.status.Util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore with the next page number when the list is scrolled near its end. */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 3;
    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // Example: the first page brings the total to 10, so loading clears and previousTotal
        // becomes 10. Once the last visible position reaches 7, page 2 is requested, and nothing
        // more fires until the count exceeds 10.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            currentPage++;
            onLoadMore(currentPage, total);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
