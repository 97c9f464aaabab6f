/*
 * Publishes a user's picture as a production in two network steps. submitProductionCore requires a
 * chosen picture and all five text fields, builds an UploadProductInfo from them, then uploads the
 * image file. Only a successful upload leads to uploadImageInfo, which sends the record with the
 * returned image path, size and dimensions. The form views, progressHUD and dataService are
 * inherited; this class relabels the title and button and, on success, posts
 * PictureUploadCompleteEvent and closes.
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

public class UserUploadProductionActivity extends UploadProductionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs before the inherited title and button views are relabeled for the
        // picture flow.
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.publish_picture);
        btnSubmitProduction.setText(R.string.upload_picture);
    }

    @Override
    void submitProductionCore() {
        // The picture check comes first, so a missing picture is reported even when the text
        // fields are also empty.
        if (StringUtil.isEmpty(uploadPicturePath)) {
            progressHUD.showInfoWithStatus(getString(R.string.please_select_picture));
            return;
        }

        // Each field is trimmed, so surrounding spaces are never stored and a blank entry reaches
        // the check as an empty string.
        final String name = etName.getText().toString().trim();
        final String catalog = etCatalog.getText().toString().trim();
        final String time = etTime.getText().toString().trim();
        final String priceStr = etPrice.getText().toString().trim();
        final String desc = etDesc.getText().toString().trim();

        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(catalog) || StringUtil.isEmpty(time) || StringUtil.isEmpty(priceStr) || StringUtil.isEmpty(desc)) {
            progressHUD.showInfoWithStatus(getString(R.string.please_consummate_picture_info));
            return;
        }

        // The category is sent as the id returned for the entered catalog text, not as the text
        // itself.
        int catalogId = getProductionCatalogId(catalog);

        ShangPaiApplication.instance.getAccountManager();

        final UploadProductInfo productionInfo = new UploadProductInfo();

        // The price text must be numeric: "12.5" becomes 12.5, while text such as "abc" makes
        // Double.parseDouble throw NumberFormatException, which is not caught here.
        productionInfo.setPrice(Double.parseDouble(priceStr));
        productionInfo.setTitle(name);
        productionInfo.setCategoryId(catalogId);
        productionInfo.setContent(desc);
        productionInfo.setOverTime(time);

        // Upload the picture first, then submit the production info with the returned image data
        progressHUD.showWithProgress(getString(R.string.submiting_picture), SVProgressHUD.SVProgressHUDMaskType.Black);
        // The record built above is captured by the callback and completed from the upload result
        // before it is sent.
        dataService.uploadImg(uploadPicturePath, ImageUploadType.PRODUCTION, new JsonObjectListener<ImageUploadInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ImageUploadInfo> data) {
                if (data.getRespSuccess()) {
                    ImageUploadInfo uploadInfo = data.getResult();

                    productionInfo.setPic(uploadInfo.getImagePath());
                    productionInfo.setHeight(uploadInfo.getHeight());
                    productionInfo.setWidth(uploadInfo.getWidth());
                    // The cast narrows the reported size to int, dropping any fractional part.
                    productionInfo.setPicSize((int) uploadInfo.getSize());
                    // The second request starts only here, so a failed or rejected image upload
                    // never sends a production record.
                    uploadImageInfo(productionInfo);
                } else
                    progressHUD.showInfoWithStatus(data.getRespDesc());
            }

            @Override
            public void OnError(String error) {
                // A network failure replaces the progress indicator with a generic error message.
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    /**
     * Expects productionInfo to already carry the uploaded image's path, size and dimensions.
     */
    void uploadImageInfo(UploadProductInfo productionInfo) {
        dataService.addProduction(productionInfo, new JsonObjectListener<Object>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<Object> data) {
                if (data.getRespSuccess()) {
                    progressHUD.showSuccessWithStatus(getString(R.string.picture_submit_success));
                    // Disabling and relabeling the button blocks a second submission before
                    // finish() takes effect.
                    btnSubmitProduction.setEnabled(false);
                    btnSubmitProduction.setText(R.string.submit_success);
                    // The event is posted before finish() so EventBus subscribers learn that a
                    // picture was added.
                    EventBus.getDefault().post(new PictureUploadCompleteEvent());
                    finish();
                } else
                    progressHUD.showInfoWithStatus(data.getRespDesc());
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}
