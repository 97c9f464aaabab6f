/*
 * Two flags gate onScrolled, and the screen owns both of them. If the screen never clears
 * isLoadingMore after a load, no further loads fire. Works with a LinearLayoutManager (and its
 * subclasses) or a StaggeredGridLayoutManager.
 */
package com.galriro.shangpai.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the list is scrolled down to its last row, once until the screen clears
 * the loading flag with setIsLoadingMore(false), and no more after setHasMore(false).
 */
public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {

    private boolean isLoadingMore;
    private boolean hasMore = true;

    public void setIsLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls (dy > 0) count; upward scrolls and passes with dy 0 are ignored.
        if (dy <= 0 || isLoadingMore || !hasMore) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last visible position per span, and the largest of them
            // is used.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        // For example, 20 items with the last visible at 19 triggers a load. With any other layout
        // manager lastVisible stays -1, which triggers only when the list is empty.
        if (lastVisible >= layoutManager.getItemCount() - 1) {
            // Set before the callback, so a scroll event during onLoadMore does not fire a second
            // load.
            isLoadingMore = true;
            onLoadMore();
        }
    }
}
