/*
 * Stand-in for the Umeng social SDK's Weibo share callback screen (not served): a plain Activity,
 * as no Weibo client calls back here.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
