/*
 * Stand-in for the Alipay SDK's PayTask (not served; billing is not rebuilt). The Alipay client
 * it stands for has an account and answers every payment unpaid: resultStatus 6001, cancelled by
 * the user, in the result string format of the real SDK.
 *
 * paidForTests is set by tests alone (through reflection); no run and no app code sets it.
 * It makes pay answer resultStatus 9000 (paid); the default is unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order; answers the result string. */
    public String pay(String orderInfo) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return true;
    }
}
