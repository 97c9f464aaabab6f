/*
 * Hands every image change and size change to a ShaderHelper, which then does the drawing.
 * getPathHelper creates the helper on first use, so any of the overridden methods can call it
 * before the constructor's init call runs. Each image hook calls the superclass first and then
 * passes getDrawable(), so the helper sees the drawable the view actually kept.
 */
package com.galriro.shangpai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.ui.NetworkImageView;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

/**
 * A NetworkImageView drawn through a shape shader (a circle for NetworkCircularImageView): each
 * image it shows, loaded or default, is handed to the subclass's ShaderHelper (bitmaps set with
 * setImageBitmap arrive through setImageDrawable).
 */
public abstract class NetworkShaderImageView extends NetworkImageView {

    /**
     * Created lazily by getPathHelper; never read directly elsewhere.
     */
    private ShaderHelper pathHelper;

    public NetworkShaderImageView(Context context) {
        this(context, null);
    }

    public NetworkShaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkShaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passes the same attributes and style that the view was built with.
        getPathHelper().init(context, attrs, defStyle);
    }

    /**
     * Called once per instance, the first time getPathHelper finds no helper.
     */
    public abstract ShaderHelper createImageViewHelper();

    protected ShaderHelper getPathHelper() {
        if (pathHelper == null) {
            pathHelper = createImageViewHelper();
        }
        return pathHelper;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        getPathHelper().onImageDrawableReset(getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        getPathHelper().onImageDrawableReset(getDrawable());
    }

    @Override
    protected void setDefaultImageOrNull() {
        super.setDefaultImageOrNull();
        // Also resets the helper when NetworkImageView falls back to its default or empty image.
        getPathHelper().onImageDrawableReset(getDrawable());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper needs the new size to lay out its shader.
        getPathHelper().onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the helper draws the shaped image it returns true and the plain ImageView drawing
        // is skipped; otherwise the view draws as usual.
        if (!getPathHelper().onDraw(canvas)) {
            super.onDraw(canvas);
        }
    }
}
