package com.galriro.shangpai.component;

import android.app.Activity;
import android.content.Intent;

import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.RewardDetailInfo;

/**
 * 分享管理器接口
 */
public interface IShareManager {
    /**
     * 分享悬赏，包括摄影悬赏和商家悬赏
     * @param ctx
     * @param detailInfo
     */
    void shareReward(Activity ctx, RewardDetailInfo detailInfo);

    /**
     *  分享作品
     * @param ctx
     * @param detailInfo
     */
    void shareProduct(Activity ctx, ProductionDetailInfo detailInfo);

    /**
     * 分享悬赏作品
     * @param ctx
     * @param detailInfo
     */
    void shareRewardProduct(Activity ctx, ProductionDetailInfo detailInfo);

    /**
     * 授权回调用于，第三方回调当前应用程序
     * @param ctx
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data);
}
