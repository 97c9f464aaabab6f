/*
 * Shows one network image full screen. onCreate reads the image URL and its original size from the
 * intent, then hands the view to dataService to load the image at a square size equal to the
 * screen width. A click on the photo closes the activity.
 */
package com.galriro.shangpai.activity;

import android.graphics.Point;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.utils.ScreenUtil;
import com.galriro.shangpai.view.NetworkPhotoView;

public class PictureActivity extends BaseActivity {

    public static String INTENT_PARAM_PICTURE_URL = "picture_url";
    public static String INTENT_PARAM_PICTURE_ORG_WIDTH = "picture_org_width";
    public static String INTENT_PARAM_PICTURE_ORG_HEIGHT = "picture_org_height";

    @Bind(R.id.pv_picture)
    NetworkPhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(this);

        photoView.enable();

        String pictrueURL = this.getIntent().getStringExtra(INTENT_PARAM_PICTURE_URL);
        // Missing size extras default to 0, which calcScaleSize returns unchanged.
        int orgWidth = this.getIntent().getIntExtra(INTENT_PARAM_PICTURE_ORG_WIDTH, 0);
        int orgHeight = this.getIntent().getIntExtra(INTENT_PARAM_PICTURE_ORG_HEIGHT, 0);

        calcScaleSize(orgWidth, orgHeight);
        // The screen width is passed as both the target width and the target height.
        int coverWidth = ScreenUtil.getScreenWidth();

        dataService.loadingImage(photoView, pictrueURL, R.drawable.img_list_default, R.drawable.img_list_default,
                                 coverWidth, coverWidth, true);
    }

    /**
     * Halves both sides together until neither is over 4096, keeping the aspect ratio up to
     * integer rounding; for example, 10000x3000 becomes 5000x1500 and then 2500x750.
     */
    Point calcScaleSize(int orgWidth, int orgHeight) {
        int width = orgWidth;
        int height = orgHeight;

        while (width > 4096 || height > 4096) {
            width = width / 2;
            height = height / 2;
        }
        return new Point(width, height);
    }

    @OnClick(R.id.pv_picture)
    public void singleClick() {
        finish();
    }

}
