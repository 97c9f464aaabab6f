/*
 * Stand-in for the Umeng social SDK's SHARE_MEDIA (not served): the platforms this app signs in
 * with and shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE;

    /** The platform whose toString() is text, or null. */
    public static SHARE_MEDIA convertToEmun(String text) {
        for (SHARE_MEDIA media : values()) {
            if (media.toString().equals(text)) {
                return media;
            }
        }
        return null;
    }
}
