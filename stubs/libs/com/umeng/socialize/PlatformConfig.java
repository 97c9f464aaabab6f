/*
 * Stand-in for the Umeng social SDK's PlatformConfig (not served): the platforms' app keys are
 * not needed by the local sign-in and share stand-ins, so they change nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
