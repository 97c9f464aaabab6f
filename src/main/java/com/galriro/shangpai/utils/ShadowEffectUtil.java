/*
 * Adds shadows to views: a one-pixel colored text shadow, and for images an outer-blurred alpha
 * mask of the bitmap, set as the view background.
 */
package com.galriro.shangpai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.shangpai.R;

public class ShadowEffectUtil {
    public static void setTextViewShadow(TextView textView){
        textView.setShadowLayer(1, 0, 0, textView.getResources().getColor(R.color.default_shadow_color));
    }

    public static void setImageViewShadow(Context context,ImageView imageView){
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(1, BlurMaskFilter.Blur.OUTER);

        Paint shadowPaint = new Paint();

        shadowPaint.setMaskFilter(blurMaskFilter);

        int[] offsetXY = new int[2];

        // The ImageView's drawable must be a BitmapDrawable, or this cast throws
        // ClassCastException.
        Bitmap originalBitmap=((BitmapDrawable)imageView.getDrawable()).getBitmap();

        Bitmap shadowBitmap = originalBitmap.extractAlpha(shadowPaint, offsetXY);

        // setBackground needs API 16, so on older versions no shadow is set.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            imageView.setBackground(new BitmapDrawable(context.getResources(), shadowBitmap));
        }
    }
}
