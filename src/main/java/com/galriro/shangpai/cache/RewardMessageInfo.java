/*
 * Holds a reward-win notification, filled through its @Expose fields. It shows as a message row
 * with the server-supplied title, content and add_time, a fixed reward icon and the activity's
 * picture. Every tap area (icon, body or picture) calls startRewardDetailActivity with activityId.
 * That helper loads the reward detail behind a progress HUD and opens RewardDetailActivity with
 * it.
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
 * 推送消息：悬赏中奖信息Data
 */
public class RewardMessageInfo extends MessageInfoOpt {

    @Expose(deserialize = true)
    private int activityId;

    @Expose(deserialize = true)
    private String activityTitle;

    @Expose(deserialize = true)
    private String activityTime;

    @Expose(deserialize = true)
    private String activityPic;

    @Expose(deserialize = true)
    private String title;

    @Expose(deserialize = true)
    private String content;

    /**
     * This is the time text setTime shows in the row, rather than activityTime.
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

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overloads setTitle(TextView): this one stores the field, the other writes it into a view.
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
        // The icon needs no network load and is set from the same bundled drawable for every
        // message.
        ivIcon.setImageResource(R.drawable.news_img_shangjin);
    }

    @Override
    public void setImg(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        // Shows the activity picture rather than a production picture, and resets visibility in
        // case the view was hidden for an earlier row.
        ivIcon.setVisibility(View.VISIBLE);
        dataService.loadingImage(ivIcon, activityPic, R.drawable.img_list_default, R.drawable.img_list_default, width, height);
    }

    @Override
    public void imgClick(Context context, SVProgressHUD progressHUD) {
        // A picture tap goes to the same reward detail as the body and icon.
        startRewardDetailActivity(context, progressHUD, activityId);
    }

    @Override
    public void bodyClick(Context context, SVProgressHUD progressHUD) {
        startRewardDetailActivity(context, progressHUD, activityId);
    }

    @Override
    public void iconClick(Context context, SVProgressHUD progressHUD) {
        startRewardDetailActivity(context, progressHUD, activityId);
    }
}
