/*
 * Stand-in for the WeChat SDK's WXAPIFactory (not served; billing is not rebuilt). The WeChat
 * client it stands for answers every request unpaid: errCode -2 (cancelled by the user). The
 * answer comes back as the real one does, in an Intent that starts the calling screen again
 * (single top, so it arrives in onNewIntent), where handleIntent hands it to onResp.
 *
 * paidForTests is set by tests alone (through reflection); no run and no app code sets it.
 * It makes the answer errCode 0 (paid); the default is unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static final String EXTRA_RESP_TYPE = "_wxapi_resp_type";
    private static final String EXTRA_RESP_ERR_CODE = "_wxapi_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private static volatile boolean paidForTests;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent(context, context.getClass());
                intent.addFlags(context instanceof Activity ? Intent.FLAG_ACTIVITY_SINGLE_TOP
                        : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(EXTRA_RESP_TYPE, req.getType());
                intent.putExtra(EXTRA_RESP_ERR_CODE, paidForTests ? ERR_OK : ERR_USER_CANCEL);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                    return false;
                }
                BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_RESP_TYPE, 0),
                        intent.getIntExtra(EXTRA_RESP_ERR_CODE, ERR_USER_CANCEL));
                // Handled once: a screen created again from the same Intent gets no second answer.
                intent.removeExtra(EXTRA_RESP_TYPE);
                intent.removeExtra(EXTRA_RESP_ERR_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
