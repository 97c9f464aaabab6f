/*
 * Caches the display width in pixels in a static field. The window manager is queried through the
 * application instance only while the cached value is still 0.
 */
package com.galriro.shangpai.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.galriro.shangpai.ShangPaiApplication;

public class ScreenUtil {
    public static int screenWidth=0;

    public static int getScreenWidth() {
        // A value of 0 means the width has not been measured yet.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager)ShangPaiApplication.instance.getSystemService(Context.WINDOW_SERVICE);

            Point outSize = new Point();

            wm.getDefaultDisplay().getSize(outSize);

            screenWidth = outSize.x;
        }

        return screenWidth;
    }
}
