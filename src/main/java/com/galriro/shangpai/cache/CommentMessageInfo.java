/*
 * Holds a comment notification, filled from the message JSON through its @Expose fields, and shows
 * it as a message row. The row uses the commenter's nickname as title, the comment text as
 * description, addTime as time, the commenter's avatar as icon and the product picture as image.
 * Tapping the avatar loads and opens the commenter's profile, and tapping the picture loads and
 * opens the product detail. Tapping the body opens MessageActivity straight away with the product
 * id, with no network call first.
 */
package com.galriro.shangpai.cache;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.MessageActivity;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.utils.StringUtil;
import com.google.gson.annotations.Expose;

/**
 * 推送消息：评论消息Data
 */
public class CommentMessageInfo extends MessageInfoOpt {

    /**
     * Product the comment belongs to; used both as the MessageActivity extra and for the product
     * detail lookup.
     */
    @Expose(deserialize = true)
    private int pdtId;

    @Expose(deserialize = true)
    private String pdtTitle;

    @Expose(deserialize = true)
    private String pdtPic;

    @Expose(deserialize = true)
    private String addTime;

    /**
     * Commenter's id, used to open their profile from the avatar.
     */
    @Expose(deserialize = true)
    private int userId;

    @Expose(deserialize = true)
    private String nickname;

    @Expose(deserialize = true)
    private String headImg;

    @Expose(deserialize = true)
    private String content;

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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void iconClick(Context context, SVProgressHUD progressHUD) {
        startUserActivity(context, progressHUD, userId);
    }

    @Override
    public void bodyClick(Context context, SVProgressHUD progressHUD) {
        // Only the id is passed here, whereas the picture tap loads the product before navigating.
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(MessageActivity.INTENT_PARAM_PRODUCTION_ID, pdtId);
        context.startActivity(intent);
    }

    @Override
    public void imgClick(Context context, SVProgressHUD progressHUD) {
        startProductDetailActivity(context, progressHUD, pdtId);
    }

    @Override
    public void setTitle(TextView tvTitle) {
        // The title shows the commenter's nickname, not the product title.
        tvTitle.setText(nickname);
    }

    @Override
    public void setDesc(TextView tvDesc) {
        tvDesc.setText(content);
    }

    @Override
    public void setTime(TextView tvTime) {
        tvTime.setText(addTime);
    }

    @Override
    public void setIcon(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        dataService.loadingImage(ivIcon, headImg, R.drawable.img_uservi_default, R.drawable.img_uservi_default, width, height);
    }

    @Override
    public void setImg(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        // A comment may have no product picture, and then the image view is hidden with GONE so it
        // takes no space. Otherwise the view is first set VISIBLE, since a view hidden for an
        // earlier message would stay hidden.
        if (!StringUtil.isEmpty(pdtPic)) {
            ivIcon.setVisibility(View.VISIBLE);
            dataService.loadingImage(ivIcon, pdtPic, R.drawable.img_list_default, R.drawable.img_list_default, width, height);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }
}
