/*
 * Spaces RecyclerView items: each item gets the full padding on top and half on each side, so
 * side-by-side neighbours end up one full padding apart.
 */
package com.galriro.shangpai.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private int itemPadding;

    public RecyclerViewItemDecoration(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.top = itemPadding;
        // Integer halving: padding 10 gives 5 per side, while padding 7 gives 3.
        outRect.left = itemPadding / 2;
        outRect.right = itemPadding / 2;
    }
}
