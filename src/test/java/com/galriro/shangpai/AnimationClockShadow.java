package com.galriro.shangpai;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host support for Robolectric: its main-looper clock stands still while posted work runs, so a
 * scroll animation that re-posts itself until its Scroller finishes (the pull-to-refresh header's
 * autoRefresh) would never end. Animation time moves on one frame per reading instead.
 */
@Implements(AnimationUtils.class)
public class AnimationClockShadow {
    private static long frames;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis() + 16 * ++frames;
    }
}
