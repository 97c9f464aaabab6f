/*
 * Logs every activity lifecycle transition under the tag state_activity, each line holding the
 * step name and the activity's class name relative to its package.
 */
package com.galriro.shangpai;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * It only logs: it keeps no state and changes nothing about the activities it observes.
 */
public class ActivityLifecycleCallbacksImp implements Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i("state_activity", "created:" + activity.getLocalClassName());
    }

    public void onActivityStarted(Activity activity) {
        Log.i("state_activity", "started:" + activity.getLocalClassName());
    }

    public void onActivityResumed(Activity activity) {
        Log.i("state_activity", "resumed:" + activity.getLocalClassName());
    }

    public void onActivityPaused(Activity activity) {
        Log.i("state_activity", "paused:" + activity.getLocalClassName());
    }

    public void onActivityStopped(Activity activity) {
        Log.i("state_activity", "stopped:" + activity.getLocalClassName());
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i("state_activity", "save:" + activity.getLocalClassName());
    }

    public void onActivityDestroyed(Activity activity) {
        Log.i("state_activity", "destroyed:" + activity.getLocalClassName());
    }
}
