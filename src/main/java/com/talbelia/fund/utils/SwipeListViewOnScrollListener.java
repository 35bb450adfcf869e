/*
 * Scroll listener that enables a SwipeRefreshLayout only while its list is scrolled fully to the
 * top. It then passes onScroll on to an optional wrapped listener.
 */
package com.talbelia.fund.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {

    private SwipeRefreshLayout mSwipeView;
    private AbsListView.OnScrollListener mOnScrollListener;

    public SwipeListViewOnScrollListener(SwipeRefreshLayout mSwipeView) {
        this.mSwipeView = mSwipeView;
    }

    public SwipeListViewOnScrollListener(SwipeRefreshLayout mSwipeView, AbsListView.OnScrollListener listener) {
        this.mSwipeView = mSwipeView;
        this.mOnScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // getChildAt takes a child index, not an adapter position. The result only matters when
        // firstVisibleItem is 0, where both refer to the first visible row.
        View firstChild = absListView.getChildAt(firstVisibleItem);
        // An empty list has no child and counts as at the top. A first row with top 0 enables
        // refresh; one scrolled to top -5 disables it.
        boolean enable = (firstVisibleItem == 0) && (firstChild == null || (firstChild != null && firstChild.getTop() == 0));
        if (enable) {
            mSwipeView.setEnabled(true);
        } else {
            mSwipeView.setEnabled(false);
        }

        if(mOnScrollListener!=null)
            mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

    }
}
