/*
 * Zoom works on two matrices: baseMatrix fits the drawable into the view, and zoomMatrix holds the
 * user's scale and drag in view coordinates. applyMatrix combines them into drawMatrix and shows
 * the result. Until enable() is called, fitImage and the touch handling skip all of this, so the
 * view acts as a plain NetworkImageView. Each new drawable, resource or size change refits the
 * picture and drops any zoom.
 */
package com.galriro.shangpai.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.ui.NetworkImageView;

/**
 * A NetworkImageView that, once enable() is called, shows its picture fitted to the view and lets
 * the user zoom it with two fingers (1x to 4x) or a double tap, and drag it while zoomed. A single
 * tap is a click.
 */
public class NetworkPhotoView extends NetworkImageView {

    /**
     * Upper bound for zoomMatrix's scale, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    /**
     * Scratch array reused by getScale so that no array is allocated per call.
     */
    private final float[] values = new float[9];
    private boolean zoomEnabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public NetworkPhotoView(Context context) {
        this(context, null);
    }

    public NetworkPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enable() {
        zoomEnabled = true;
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above scale 1 the factor is 1/scale, returning to the fitted size; at scale 1 it
                // doubles. For example, scale 2.5 gives 0.4, which lands at 1, and scale 1 gives
                // 2.
                zoom(getScale() > 1f ? 1f / getScale() : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The picture follows the finger; applyMatrix then pulls it back inside the
                // bounds.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        // Fits at once in case a drawable and a size are already present.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Taps and drags are skipped while a pinch is in progress, so a pinch does not also pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consumes every event once zoom is enabled.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Fits the whole picture in the view, centred, and drops any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Needs a laid-out view and a drawable with a known width; a drawable with no intrinsic
        // size reports -1 and is skipped.
        if (!zoomEnabled || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoomMatrix.reset();
        applyMatrix();
    }

    private float getScale() {
        zoomMatrix.getValues(values);
        // Reads only the X scale; zoom always scales X and Y by the same factor, so they match.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the factor so the resulting scale stays within 1 to MAX_SCALE. For example, scale
        // 3 and factor 2 give min(2, 4/3) ≈ 1.33, landing at 4.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the picture centred where it is smaller than the view and its edges at the view's
     * edges where it is larger, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the drawable's bounds through the current combined matrix to see where the picture
        // would land in the view.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(imageRect);
        // The correction is added to zoomMatrix itself, so it carries over to later gestures.
        zoomMatrix.postTranslate(offset(imageRect.left, imageRect.right, getWidth()),
                offset(imageRect.top, imageRect.bottom, getHeight()));
        // Rebuilt because zoomMatrix changed after the first combination.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        // Span no larger than the view: centre it. For example, start 10, end 60 and size 100 give
        // (100 - 50) / 2 - 10 = 15, moving the span to 25..75.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // Larger span with a gap at the start: shift so the start meets 0.
        if (start > 0) {
            return -start;
        }
        // Gap at the end: shift so the end meets size; otherwise the span already covers the view
        // and does not move.
        return end < size ? size - end : 0;
    }
}
