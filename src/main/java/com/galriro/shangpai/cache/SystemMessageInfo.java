/*
 * Holds a system notification with only a title and content, shown as a message row with fixed
 * logo and image drawables and no time line. Every tap area goes to iconClick. It opens
 * SysMsgDetailActivity directly from the stored title and content, without a network call or
 * progress HUD.
 */
package com.galriro.shangpai.cache;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.SysMsgDetailActivity;
import com.galriro.shangpai.component.IDataService;
import com.google.gson.annotations.Expose;

/**
 * 推送消息：系统通知Data
 */
public class SystemMessageInfo extends MessageInfoOpt {

    @Expose(deserialize = true)
    private String title;

    @Expose(deserialize = true)
    private String content;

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
        // The message carries no time, so the time view is hidden with GONE instead of being
        // filled.
        tvTime.setVisibility(View.GONE);
    }

    @Override
    public void setIcon(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        // Both icon and image come from bundled drawables, so the data service and size arguments
        // play no part.
        ivIcon.setImageResource(R.drawable.news_img_logo);
    }

    @Override
    public void setImg(IDataService dataService, NetworkImageView ivIcon, int width, int height) {
        ivIcon.setImageResource(R.drawable.news_icon_shangpai);
    }

    @Override
    public void iconClick(Context context, SVProgressHUD progressHUD) {
        Intent intent = new Intent(context, SysMsgDetailActivity.class);
        intent.putExtra(SysMsgDetailActivity.INTENT_PARAM_TITLE, title);
        intent.putExtra(SysMsgDetailActivity.INTENT_PARAM_CONTENT, content);
        intent.putExtra(SysMsgDetailActivity.INTENT_PARAM_TIME, SystemMessageInfo.class);
        context.startActivity(intent);
    }

    @Override
    public void imgClick(Context context, SVProgressHUD progressHUD) {
        // Image and body taps reuse iconClick, so all three areas open the same detail screen.
        iconClick(context, progressHUD);
    }

    @Override
    public void bodyClick(Context context, SVProgressHUD progressHUD) {
        iconClick(context, progressHUD);
    }
}
