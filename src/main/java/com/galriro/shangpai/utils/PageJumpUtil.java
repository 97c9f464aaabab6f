/*
 * Opens the personal center screen for a user after fetching that user's details through the
 * application's data service. A progress overlay is shown before the request. It stays up until
 * the callback either starts the activity and dismisses it, or replaces it with an info message on
 * failure.
 */
package com.galriro.shangpai.utils;

import android.content.Context;
import android.content.Intent;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.PersonalCenterActivity;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;

public class PageJumpUtil {

    public static void jumpToPersonCenter(final Context context, final SVProgressHUD progressHUD, final int userId){
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        IDataService dataService= ShangPaiApplication.instance.getDataService();
        // The callback runs later and captures context and progressHUD, so both must still be
        // usable when the response arrives.
        dataService.getUserInfo(userId, new JsonObjectListener<UserDetailInfo>() {

            @Override
            public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                if (data.getRespSuccess()){
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    UserInfo user=data.getResult();
                    // The id is set from the argument, so the extra always carries the requested
                    // userId.
                    user.setId(userId);
                    // The receiving screen must read the user under the key "userInfo".
                    intent.putExtra("userInfo", user);
                    context.startActivity(intent);
                    progressHUD.dismiss();
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(context.getString(R.string.error_network));
            }
        });
    }
}
