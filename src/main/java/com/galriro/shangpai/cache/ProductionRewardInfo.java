/*
 * Holds an award notification for the user's own production, filled through its @Expose fields. It
 * shows as a message row with the server-supplied title, content and add_time, a fixed reward icon
 * and the production's picture. Taps on the icon or body load the reward activity named by
 * activityId and open its detail. A tap on the picture loads and opens the production detail for
 * pdtId. Every lookup goes through the base-class helpers, so a progress HUD shows until the data
 * arrives or fails.
 */
package com.galriro.shangpai.cache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.component.IDataService;
import com.google.gson.annotations.Expose;

/**
 * 推送消息：自己拍的图中奖信息Data
 */
public class ProductionRewardInfo extends MessageInfoOpt {

    @Expose(deserialize = true)
    private int activityId;

    @Expose(deserialize = true)
    private String activityTitle;

    @Expose(deserialize = true)
    private int pdtId;

    @Expose(deserialize = true)
    private String pdtTitle;

    @Expose(deserialize = true)
    private String pdtPic;

    @Expose(deserialize = true)
    private String priase;

    @Expose(deserialize = true)
    private String prize;

    @Expose(deserialize = true)
    private String title;

    @Expose(deserialize = true)
    private String content;

    /**
     * Underscored, unlike the camel-case fields; Gson matches it by this field name unless a
     * naming policy is configured.
     */
    @Expose(deserialize = true)
    private String add_time;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public int getPdtId() {
        return pdtId;
    }

    public void setPdtId(int pdtId) {
        this.pdtId = pdtId;
    }

    public String getPdtTitle() {
        return pdtTitle;
    }

    public void setPdtTitle(String pdtTitle) {
        this.pdtTitle = pdtTitle;
    }

    public String getPdtPic() {
        return pdtPic;
    }

    public void setPdtPic(String pdtPic) {
        this.pdtPic = pdtPic;
    }

    public String getPriase() {
        return priase;
    }

    public void setPriase(String priase) {
        this.priase = priase;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This String setter overloads setTitle(TextView); calls are resolved by argument type, one
     * storing the field and the other filling a view.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText(title);
    }

    @Override
    public void setDesc(TextView tvDesc) {
        tvDesc.setText(content);
    }

    @Override
    public void setTime(TextView tvTime) {
        tvTime.setText(add_time);
    }

    @Override
    public void setIcon(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        // The icon comes from a bundled drawable, so no image load goes through the data service
        // and width and height play no part.
        ivIcon.setImageResource(R.drawable.news_img_shangjin);
    }

    @Override
    public void setImg(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        // Always set VISIBLE before loading, so a view hidden by a comment row without a picture
        // shows again.
        ivIcon.setVisibility(View.VISIBLE);
        dataService.loadingImage(ivIcon, pdtPic, R.drawable.img_list_default, R.drawable.img_list_default, width, height);
    }

    @Override
    public void bodyClick(Context context, SVProgressHUD progressHUD) {
        // Body and icon both open the reward activity by activityId; only the picture leads to the
        // production.
        startRewardDetailActivity(context, progressHUD, activityId);
    }

    @Override
    public void imgClick(Context context, SVProgressHUD progressHUD) {
        startProductDetailActivity(context, progressHUD, pdtId);
    }

    @Override
    public void iconClick(Context context, SVProgressHUD progressHUD) {
        startRewardDetailActivity(context, progressHUD, activityId);
    }
}
