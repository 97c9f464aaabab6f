/*
 * Turns one "withdrawal credited" message into a row in the message list. Gson fills the exposed
 * fields from the message JSON. The overridden view setters copy title, content and turnTime into
 * the row's text views, and the icon and image come from fixed local drawables. Every tap on the
 * row opens the withdrawal record screen. turnAmount, balance and months are stored with
 * accessors, but none of the row methods show them.
 */
package com.galriro.shangpai.cache;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.WithdrawRecordActivity;
import com.galriro.shangpai.component.IDataService;
import com.google.gson.annotations.Expose;

/**
 * 提现到账消息
 */
public class WithdrawMessageInfo extends MessageInfoOpt {

    /**
     * 到账时间
     */
    @Expose(deserialize = true)
    private String turnTime;
    /**
     * 到账金额
     */
    @Expose(deserialize = true)
    private double turnAmount;
    /**
     * 账户余额
     */
    @Expose(deserialize = true)
    private double balance;
    /**
     * 收益月份
     */
    @Expose(deserialize = true)
    private String months;
    /**
     * 主题
     */
    @Expose(deserialize = true)
    private String title;
    /**
     * 内容
     */
    @Expose(deserialize = true)
    private String content;

    public String getTurnTime() {
        return turnTime;
    }

    public void setTurnTime(String turnTime) {
        this.turnTime = turnTime;
    }

    public double getTurnAmount() {
        return turnAmount;
    }

    public void setTurnAmount(double turnAmount) {
        this.turnAmount = turnAmount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This overloads the String setter by parameter type. It does not change the title; it writes
     * the stored title into the given view.
     */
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
        tvTime.setText(turnTime);
    }

    /**
     * dataService, width and height are ignored here. A bundled drawable is set directly, so no
     * network image load takes place.
     */
    @Override
    public void setIcon(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        ivIcon.setImageResource(R.drawable.news_img_money);
    }

    @Override
    public void setImg(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        ivIcon.setImageResource(R.drawable.news_icon_money);
    }

    /**
     * The Intent carries no flags and no extras, so ctx should be an Activity. Starting it from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK on Android. svProgressHUD is not used.
     */
    @Override
    public void bodyClick(Context ctx, SVProgressHUD svProgressHUD) {
        Intent intent = new Intent(ctx, WithdrawRecordActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * This delegates to bodyClick, so changing bodyClick also changes what image and icon taps do.
     */
    @Override
    public void imgClick(Context ctx, SVProgressHUD svProgressHUD) {
        bodyClick(ctx, svProgressHUD);
    }

    @Override
    public void iconClick(Context ctx, SVProgressHUD svProgressHUD) {
        bodyClick(ctx, svProgressHUD);
    }
}
