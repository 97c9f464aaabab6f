package com.galriro.shangpai.view;

import android.graphics.Rect;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid that sizes itself to all its rows, so it can sit inside a ScrollView, and keeps
 * the item spacing below the last row as well.
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private final int spacing;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation, int spacing) {
        super(spanCount, orientation);
        this.spacing = spacing;
        // Measures the children when the parent gives no bound, as a ScrollView does.
        setAutoMeasureEnabled(true);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        if (getOrientation() == VERTICAL) {
            childrenBounds.bottom += spacing;
        } else {
            childrenBounds.right += spacing;
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
