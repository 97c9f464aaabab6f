/*
 * Holds an order notification, filled through its @Expose fields, and shows it as a message row.
 * The order's user supplies the title and icon, a localized sentence built from the product title
 * is the description, orderTime is the time and the product picture is the image. Tapping the
 * avatar loads and opens that user's profile, and tapping the picture loads and opens the product
 * detail. Tapping the body opens TradeManagementActivity with no extra.
 */
package com.galriro.shangpai.cache;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.TradeManagementActivity;
import com.galriro.shangpai.component.IDataService;
import com.google.gson.annotations.Expose;

/**
 * 推送消息：订单通知Data
 */
public class OrderMessageInfo extends MessageInfoOpt {

    /**
     * orderId and orderNo are exposed through getters only; the row rendering and clicks here use
     * the user and product fields.
     */
    @Expose(deserialize = true)
    private int orderId;

    @Expose(deserialize = true)
    private String orderNo;

    @Expose(deserialize = true)
    private int userId;

    @Expose(deserialize = true)
    private String nickname;

    @Expose(deserialize = true)
    private String headImg;

    @Expose(deserialize = true)
    private int pdtId;

    @Expose(deserialize = true)
    private String pdtTitle;

    @Expose(deserialize = true)
    private String pdtPic;

    @Expose(deserialize = true)
    private String orderTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText(nickname);
    }

    @Override
    public void setDesc(TextView tvDesc) {
        // The order_message_content_formatter resource is formatted with pdtTitle as its single
        // argument, so the resource must hold a placeholder for it; a null title is printed as
        // "null".
        tvDesc.setText(String.format(ShangPaiApplication.instance.getString(R.string.order_message_content_formatter), pdtTitle));
    }

    @Override
    public void setTime(TextView tvTime) {
        tvTime.setText(orderTime);
    }

    @Override
    public void setIcon(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        dataService.loadingImage(ivIcon, headImg, R.drawable.img_uservi_default, R.drawable.img_uservi_default, width, height);
    }

    @Override
    public void setImg(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        // Here the picture view is always shown, and it is set VISIBLE so that a view hidden by an
        // earlier row reappears.
        ivIcon.setVisibility(View.VISIBLE);
        dataService.loadingImage(ivIcon, pdtPic, R.drawable.img_list_default, R.drawable.img_list_default, width, height);
    }

    @Override
    public void iconClick(Context context, SVProgressHUD progressHUD) {
        // Avatar tap opens the profile of userId through the shared helper, which loads the user
        // first.
        startUserActivity(context, progressHUD, userId);
    }

    @Override
    public void imgClick(Context context, SVProgressHUD progressHUD) {
        startProductDetailActivity(context, progressHUD, pdtId);
    }

    @Override
    public void bodyClick(Context context, SVProgressHUD progressHUD) {
        // Opens the trade list as a whole; neither orderId nor orderNo is passed along.
        Intent intent = new Intent(context, TradeManagementActivity.class);
        context.startActivity(intent);
    }
}
