/*
 * Reuses the upload form for joining a reward activity: it retitles the screen and takes the
 * reward id from the launching intent. Submitting validates the picture and the five text fields,
 * uploads the image, and only on success sends the production record. That record carries the
 * image's server path, size and dimensions along with the reward id. On success it posts a
 * PictureUploadCompleteEvent on the default EventBus and closes.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.appevent.PictureUploadCompleteEvent;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.ImageUploadType;
import com.galriro.shangpai.net.model.ImageUploadInfo;
import com.galriro.shangpai.net.model.UploadProductInfo;
import com.galriro.shangpai.utils.StringUtil;

import org.simple.eventbus.EventBus;

public class UploadRewardProductionActivity extends UploadProductionActivity {
    /**
     * Intent extra key under which callers pass the reward id.
     */
    public static String INTENT_PARAM_REWARD_ID = "reward_id";

    int rewardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.join_activity);
        // Defaults to 0 when the launching intent lacks the extra.
        rewardId = getIntent().getIntExtra(INTENT_PARAM_REWARD_ID, 0);
    }

    @Override
    void submitProductionCore() {
        // Checks run in order: a picture first, then all five text fields; the first failure shows
        // a message and sends nothing.
        if (StringUtil.isEmpty(uploadPicturePath)) {
            progressHUD.showInfoWithStatus(getString(R.string.please_select_product));
            return;
        }

        String name = etName.getText().toString().trim();
        final String catalog = etCatalog.getText().toString().trim();
        final String time = etTime.getText().toString().trim();
        final String priceStr = etPrice.getText().toString().trim();
        final String desc = etDesc.getText().toString().trim();
        // Trimming first means a field holding only spaces counts as empty.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(catalog) ||
                StringUtil.isEmpty(time) || StringUtil.isEmpty(priceStr) || StringUtil.isEmpty(desc)) {
            progressHUD.showInfoWithStatus(getString(R.string.please_consummate_product_info));
            return;
        }

        // 0 when the text matches no loaded catalog title.
        final int catalogId = getProductionCatalogId(catalog);

        ShangPaiApplication.instance.getAccountManager();

        final UploadProductInfo productionInfo = new UploadProductInfo();
        productionInfo.setPrice(Double.parseDouble(priceStr));
        productionInfo.setTitle(name);
        productionInfo.setCategoryId(catalogId);
        productionInfo.setContent(desc);
        productionInfo.setOverTime(time);
        productionInfo.setActivityId(rewardId);

        // The masked progress HUD stays up until a callback replaces it with a result message.
        progressHUD.showWithProgress(getString(R.string.submiting_product), SVProgressHUD.SVProgressHUDMaskType.Black);

        // First step of two: the record is completed from the image upload's result and sent only
        // after that upload succeeds.
        dataService.uploadImg(uploadPicturePath, ImageUploadType.PRODUCTION, new JsonObjectListener<ImageUploadInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ImageUploadInfo> data) {
                if (data.getRespSuccess()) {
                    ImageUploadInfo uploadInfo = data.getResult();
                    productionInfo.setPic(uploadInfo.getImagePath());
                    productionInfo.setHeight(uploadInfo.getHeight());
                    productionInfo.setWidth(uploadInfo.getWidth());
                    // The size returned by the upload is cast to int for setPicSize.
                    productionInfo.setPicSize((int) uploadInfo.getSize());

                    uploadImageInfo(productionInfo);
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    /**
     * Second step: sends the whole production record through addProduction.
     */
    void uploadImageInfo(final UploadProductInfo productionInfo) {
        dataService.addProduction(productionInfo, new JsonObjectListener<Object>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<Object> data) {
                if (data.getRespSuccess()) {
                    progressHUD.showSuccessWithStatus(getString(R.string.product_submit_success));
                    // Disabling the button and changing its label stops a second submission before
                    // finish closes the screen.
                    btnSubmitProduction.setEnabled(false);
                    btnSubmitProduction.setText(R.string.submit_success);

                    // Subscribers on the default EventBus are notified before this screen closes.
                    EventBus.getDefault().post(new PictureUploadCompleteEvent());
                    finish();
                } else {
                    // A server-side failure shows the response description and leaves the form
                    // open with its values.
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}
