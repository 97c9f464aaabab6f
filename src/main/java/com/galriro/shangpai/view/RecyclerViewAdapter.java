package com.galriro.shangpai.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, with an optional footer row (the loading view shown
 * while the next page loads). Item rows use the item's own type as view type; positions passed
 * to onBindItemView index the list.
 */
public abstract class RecyclerViewAdapter<T extends RecyclerViewAdapter.Item> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer row. Items report their own types, 2 and up.
     */
    public static final int TYPE_FOOTER = 1;

    private List<T> items;
    private int footerLayout;

    public RecyclerViewAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Shows the given layout as the last row, or removes the footer when layoutRes is 0.
     */
    public void setFooterView(int layoutRes) {
        if (footerLayout != layoutRes) {
            footerLayout = layoutRes;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerLayout != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? items.get(position).getType() : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            onBindFooterView(holder.itemView);
        } else {
            onBindItemView(holder, items.get(position), position);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    /**
     * No caller sets a header row, so this is never called; subclasses declare it all the same.
     */
    protected abstract void onBindHeaderView(View headerView);

    protected abstract void onBindFooterView(View footerView);

    protected abstract void onBindItemView(RecyclerView.ViewHolder holder, T item, int index);

    /**
     * A list row: its type is the row's view type.
     */
    public interface Item {
        int getType();
    }
}
