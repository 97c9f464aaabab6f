/*
 * Holder for a banner carousel page: createView builds one center-cropped network image view with
 * the default banner as background, and UpdateUI loads that page's image into it through the app's
 * data service.
 */
package com.galriro.shangpai.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.convenientbanner.holder.Holder;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.BannerInfo;

/**
 * 本例子只是简单的网络URL示例
 */
public class BannerImageHolderView implements Holder<BannerInfo> {
    private NetworkImageView imageView;
    /**
     * Read from the application singleton when the holder is constructed, so that instance must
     * already exist.
     */
    IDataService dataService = ShangPaiApplication.instance.getDataService();
    @Override
    public View createView(Context context) {
        //可以自定义页面的布局
        imageView = new NetworkImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.img_banner_default);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerInfo data) {
        //可以通过网络获取图片展示
       int width=context.getResources().getDimensionPixelSize(R.dimen.home_banner_width);
        int height=context.getResources().getDimensionPixelSize(R.dimen.home_banner_height);
               dataService.loadingImage(imageView, data.getImg(),
                R.drawable.img_banner_default, R.drawable.img_banner_default,width,height);
    }
}
