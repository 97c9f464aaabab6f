/*
 * Stand-in for the Umeng social SDK's WeChat callback screen (not served): a plain Activity, as
 * no WeChat client calls back here.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
