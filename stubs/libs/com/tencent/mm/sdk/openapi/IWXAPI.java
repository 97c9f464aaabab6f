/*
 * Stand-in for the WeChat SDK's IWXAPI (not served): sends requests to the WeChat client and
 * hands its answers, which come back in an Intent, to the app's handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
