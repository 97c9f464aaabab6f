/*
 * Serves as the Weibo share callback screen by inheriting WBShareCallBackActivity unchanged.
 */
package com.galriro.shangpai;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
