/*
 * Adapts the list adapter to staggered grids. After the base class creates a holder, a footer
 * holder's layout params are marked full-span, so the loading row stretches across every column
 * instead of filling one.
 */
package com.galriro.shangpai.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerViewAdapter for staggered grids: the footer row spans every column.
 */
public abstract class StaggeredGridLayoutAdapter<T extends RecyclerViewAdapter.Item> extends RecyclerViewAdapter<T> {

    public StaggeredGridLayoutAdapter(List<T> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // When the params are null or of another layout manager's type, the instanceof check fails
        // and they are left as they are.
        if (viewType == TYPE_FOOTER && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
        return holder;
    }
}
