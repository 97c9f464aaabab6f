/*
 * Stand-in for the NetworkImageView of the Volley fork the app was written against (not served):
 * the served com.android.volley.toolbox.NetworkImageView plus setFadeInImage and an overridable
 * setDefaultImageOrNull, which decides what shows while a new url loads. A picture that the app's
 * code sets with setImageResource drops the url and stays.
 */
package com.android.volley.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    private boolean mFadeInImage;
    private int mDefaultImageId;
    /** True while Volley's view loads a url; its resets to the default image then come here. */
    private boolean mLoading;
    /** The picture the app's code set itself; it stands for the default until a url is set again. */
    private int mSetImageId;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** When set, an image that arrives from the network fades in. */
    public void setFadeInImage(boolean fadeInImage) {
        mFadeInImage = fadeInImage;
    }

    @Override
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
        super.setDefaultImageResId(defaultImage);
    }

    /**
     * Volley shows the error image as a drawable, so that a failed load does not count as a
     * picture the app's code set (which would drop the url while Volley delivers to this view).
     */
    @Override
    public void setErrorImageResId(int errorImage) {
        super.setErrorImageDrawable(errorImage == 0 ? null : getResources().getDrawable(errorImage));
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mSetImageId = 0;
        mLoading = true;
        try {
            super.setImageUrl(url, imageLoader);
        } finally {
            mLoading = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mLoading = true;
        try {
            super.onLayout(changed, left, top, right, bottom);
        } finally {
            mLoading = false;
        }
    }

    /** Volley posts the answer to a load that a layout started; it runs as part of that load. */
    @Override
    public boolean post(final Runnable action) {
        return super.post(new Runnable() {
            @Override
            public void run() {
                mLoading = true;
                try {
                    action.run();
                } finally {
                    mLoading = false;
                }
            }
        });
    }

    @Override
    public void setImageResource(int resId) {
        if (mLoading && resId == mDefaultImageId) {
            setDefaultImageOrNull();
            return;
        }
        if (!mLoading) {
            // Set by the app's code: an earlier url goes, so that no layout loads it again over this.
            setImageUrl(null, null);
            mSetImageId = resId;
        }
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (mLoading && bm == null) {
            setDefaultImageOrNull();
            return;
        }
        super.setImageBitmap(bm);
        if (bm != null && mFadeInImage && !mLoading) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(250);
        }
    }

    /** Shows the default image, or none, while a url loads. */
    protected void setDefaultImageOrNull() {
        if (mSetImageId != 0) {
            super.setImageResource(mSetImageId);
        } else if (mDefaultImageId != 0) {
            super.setImageResource(mDefaultImageId);
        } else {
            super.setImageBitmap(null);
        }
    }
}
