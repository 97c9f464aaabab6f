package com.galriro.shangpai.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class DeviceUtil {
    public static boolean hasNetwork(Context context){
        ConnectivityManager localConnectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        return localConnectivityManager.getActiveNetworkInfo()!=null?localConnectivityManager.getActiveNetworkInfo().isAvailable():false;
    }
}
