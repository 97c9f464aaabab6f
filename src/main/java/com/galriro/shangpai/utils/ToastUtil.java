/*
 * Shows a short toast from either a literal string or a string resource id, creating and showing a
 * new Toast on each call.
 */
package com.galriro.shangpai.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showText(Context context, String text) {
        Toast.makeText(context,
                text,
                Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, int txtResId) {
        Toast.makeText(context,
                txtResId,
                Toast.LENGTH_SHORT).show();
    }

}
