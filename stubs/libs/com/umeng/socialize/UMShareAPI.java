/*
 * Stand-in for the Umeng social SDK's UMShareAPI (not served; the sign-in services are not
 * rebuilt). Each platform signs in one local stand-in account: authorization completes at once,
 * and getPlatformInfo answers that account's profile under the keys the platform's SDK uses. The
 * answers come on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTH = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_INFO = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The stand-in client of every platform counts as installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("access_token", "standin-token");
        complete(platform, ACTION_AUTH, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> info = new HashMap<String, String>();
        if (platform == SHARE_MEDIA.SINA) {
            info.put("uid", "sina-standin-uid");
            info.put("screen_name", "Weibo user");
            info.put("profile_image_url", "");
            info.put("gender", "1");
        } else if (platform == SHARE_MEDIA.QQ) {
            info.put("openid", "qq-standin-openid");
            info.put("screen_name", "QQ user");
            info.put("profile_image_url", "");
            info.put("gender", "男");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            info.put("unionid", "weixin-standin-unionid");
            info.put("nickname", "WeChat user");
            info.put("headimgurl", "");
            info.put("sex", "1");
        }
        complete(platform, ACTION_INFO, info, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_DELETE, null, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
            final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
