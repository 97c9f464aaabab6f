/*
 * Reserves room for each row's divider in getItemOffsets and paints it in that room in onDraw.
 * Both read the same itemSize on every layout and draw pass, so setItemSize takes effect on the
 * next pass. setColor changes the shared Paint.
 */
package com.galriro.shangpai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of itemSize pixels in the given colour after each row (below it in a vertical
 * list, right of it in a horizontal one). The default is a 1 px light grey line.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    private int itemSize = 1;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFDDDDDD);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge, or the right edge when horizontal, gets space, so the last row
            // gets a divider too.
            outRect.set(0, 0, 0, itemSize);
        } else {
            outRect.set(0, 0, itemSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Walks only the attached children, not every adapter item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts below the bottom margin so the line fills the reserved offset instead of
                // covering the row. For example, bottom 100, margin 0 and itemSize 1 paint 100 to
                // 101.
                int top = child.getBottom() + params.bottomMargin;
                // Spans the list's inner width between its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + itemSize, paint);
            } else {
                // The horizontal case mirrors this, placing the line past the right margin and
                // spanning the inner height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + itemSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
