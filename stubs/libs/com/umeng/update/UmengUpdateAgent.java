/*
 * Stand-in for the Umeng update service's UmengUpdateAgent (not served): the settings change
 * nothing and an update check finds no update, so nothing is shown.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    /** Checks for an update: there is none. */
    public static void update(Context context) {
    }
}
