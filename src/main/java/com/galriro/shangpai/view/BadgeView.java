/*
 * Builds its whole look in code, so no style attributes are needed for the badge to render.
 */
package com.galriro.shangpai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red badge with the unread count in white.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, for example 8 px at density 2.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // Corner radius of 8 dp, twice the horizontal padding.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        // Minimum width is both paddings plus the text size in pixels. For example, 8 + 8 + 20 =
        // 36 px at density 2 with font scale 1, so a one-digit badge does not get narrower than
        // that.
        setMinWidth(2 * padding + (int) getTextSize());
    }
}
