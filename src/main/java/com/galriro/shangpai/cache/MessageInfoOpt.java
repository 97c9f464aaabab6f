/*
 * Abstract base for push-message rows. Each subclass fills a row's title, description, time, icon
 * and image views, and reacts to taps on icon, body and image. The click handlers share three
 * helpers that show a masked progress HUD and fetch user, production or reward details through the
 * application's IDataService. On success a helper opens the matching activity with the result as
 * an extra. The PushMessageInfo and PushMessageStateInfo must be attached through the setters
 * before isRead or setIsRead is used.
 */
package com.galriro.shangpai.cache;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.PersonalCenterActivity;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.PushMessageInfo;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.view.RecyclerViewAdapter;
import com.google.gson.annotations.Expose;

import io.realm.Realm;

/**
 * 推送消息基类
 */
public abstract class MessageInfoOpt implements RecyclerViewAdapter.Item {

    @Expose(deserialize = false)
    PushMessageInfo pushMessageInfo;

    /**
     * Read-state record behind isRead and setIsRead; it is null until setStateInfo is called, and
     * both methods dereference it.
     */
    @Expose(deserialize = false)
    PushMessageStateInfo stateInfo;

    /**
     * Taken from the application when the object is constructed, so ShangPaiApplication.instance
     * must already be set. The start helpers use this field, not the service passed to setIcon or
     * setImg.
     */
    @Expose(deserialize = false)
    IDataService dataService = ShangPaiApplication.instance.getDataService();

    public MessageInfoOpt() {
        super();
    }

    /**
     * Click hooks do nothing by default, so a subclass reacts only to the areas it overrides.
     */
    public void iconClick(Context context, SVProgressHUD progressHUD) {
    }

    public void bodyClick(Context context, SVProgressHUD progressHUD) {
    }

    public void imgClick(Context context, SVProgressHUD progressHUD) {
    }

    public abstract void setTitle(TextView tvTitle);

    public abstract void setDesc(TextView tvDesc);

    public abstract void setTime(TextView tvTime);

    public abstract void setIcon(IDataService dataService, NetworkImageView ivIcon, int width, int height);

    public abstract void setImg(IDataService dataService, NetworkImageView ivIcon, int width, int height);

    /**
     * Shows a black-masked progress HUD, then requests the user's details. On success the result
     * gets the requested userId, goes to PersonalCenterActivity as the "userInfo" extra, and the
     * HUD is dismissed after the activity starts. A failed response shows the server's
     * description, and a network error shows the error_network string; either message replaces the
     * spinner.
     */
    protected void startUserActivity(Context context, SVProgressHUD progressHUD, final int userId) {
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);

        dataService.getUserInfo(userId, new JsonObjectListener<UserDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                if (data.getRespSuccess()) {
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    UserInfo userInfo = data.getResult();
                    userInfo.setId(userId);
                    intent.putExtra("userInfo", userInfo);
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

    protected void startProductDetailActivity(Context context, SVProgressHUD progressHUD, int pdtId) {
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);

        // The two zeros are passed as given. The loaded ProductionDetailInfo itself becomes the
        // activity extra, and the failure paths match startUserActivity.
        dataService.getProductionDetail(pdtId, 0, 0, new JsonObjectListener<ProductionDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> data) {
                if (data.getRespSuccess()) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, data.getResult());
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

    protected void startRewardDetailActivity(Context context, SVProgressHUD progressHUD, int rewardId) {
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);

        // Same pattern for a reward activity: the loaded RewardDetailInfo goes to
        // RewardDetailActivity as its task-info extra.
        dataService.getRewardDetail(rewardId, new JsonObjectListener<RewardDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<RewardDetailInfo> data) {
                if (data.getRespSuccess()) {
                    Intent intent = new Intent(context, RewardDetailActivity.class);
                    intent.putExtra(RewardDetailActivity.INTENT_PARAM_REWARD_TASK_INFO, data.getResult());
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

    public void setPushMessageInfo(PushMessageInfo pushMessageInfo) {
        this.pushMessageInfo = pushMessageInfo;
    }

    public void setStateInfo(PushMessageStateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    public boolean isRead() {
        return stateInfo.isRead();
    }

    public void setIsRead(boolean isRead) {
        // Writes only when the flag actually changes, so repeated calls with the same value open
        // no transaction. The setter runs between beginTransaction and commitTransaction on the
        // application's Realm, so the change is made inside a write transaction.
        if (stateInfo.isRead() != isRead) {
            Realm realm = ShangPaiApplication.instance.getCacheManager().getRealm();
            realm.beginTransaction();
            stateInfo.setIsRead(isRead);
            realm.commitTransaction();
        }
    }

    @Override
    public int getType() {
        return 2;
    }
}
