/*
 * Reports whether the device has an active network that the system marks available, and returns
 * false when there is no active network.
 */
package com.galriro.shangpai.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class DeviceUtil {
    public static boolean hasNetwork(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo()!=null?connectivityManager.getActiveNetworkInfo().isAvailable():false;
    }
}
