/*
 * Pull-to-refresh container that adds nothing to SwipeRefreshLayout.
 */
package com.example.status.Util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The main window's pull-to-refresh layout. */
public class MySwipeToRefresh extends SwipeRefreshLayout {
    /**
     * Layout inflation calls this (Context, AttributeSet) constructor.
     */
    public MySwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
