/*
 * Draws a network-loaded image with rounded corners. Each onDraw builds a rounded-rectangle path
 * the size of the view, clips the canvas to it, lets NetworkImageView draw, then restores the
 * canvas.
 */
package com.galriro.shangpai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.ui.NetworkImageView;

/**
 * A NetworkImageView whose corners are rounded (4dp) by clipping the image to a rounded rectangle.
 */
public class RoundImageView extends NetworkImageView {

    /**
     * Kept as fields and reset on each draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 4dp radius is converted to pixels, e.g. 8 px at a density of 2.0.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to this count limits the clip to this view's own drawing; without it, the clip
        // would stay on the canvas for whatever is drawn next.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
