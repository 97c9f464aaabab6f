/*
 * Builds the form for submitting a production: a picture plus name, catalog, date, price and
 * description. onCreate binds the views, watches the layout size to show or hide the submit bar
 * and registers the image for a two-item context menu. It also asks dataService for the catalog
 * list to fill an options picker and prepares a date picker. The image menu launches either the
 * camera, which writes to picturePath, or the gallery; onActivityResult then decodes the result
 * into a preview and records its path in uploadPicturePath. The submit button calls
 * submitProductionCore, which UploadRewardProductionActivity overrides to send the form, using
 * getProductionCatalogId to turn the chosen title into an id.
 */
package com.galriro.shangpai.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.ProductionCatalog;
import com.galriro.shangpai.utils.BitmapUtil;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadProductionActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.activity_root)
    View rootView;
    @Bind(R.id.ll_submitProduction)
    View llSumitProduction;
    @Bind(R.id.btn_submit_production)
    Button btnSubmitProduction;
    @Bind(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_catalog)
    EditText etCatalog;
    @Bind(R.id.iv_catalog)
    ImageView ivCatalog;
    @Bind(R.id.et_time)
    EditText etTime;
    @Bind(R.id.iv_time)
    ImageView ivTime;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.iv_update_img_default)
    View ivUpdateImgDefault;

    /**
     * Both pickers are created from onCreate, before any touch handler can open them.
     */
    TimePickerView timePickerView;
    OptionsPickerView pickerView;

    /**
     * Null until the catalog request succeeds. Picker option indexes match positions in this list
     * because the titles are added in list order.
     */
    List<ProductionCatalog> productionCatalogs;

    /**
     * Fixed file the camera writes to; each new capture replaces it.
     */
    private String picturePath = ShangPaiApplication.IMAGE_PATH + "upload.jpg";

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    private static final int RESULT_PICK = 50;
    private static final int RESULT_CAPTURE = 51;

    /**
     * Null until a picture is picked or captured successfully; the subclass refuses to submit
     * while it is empty.
     */
    String uploadPicturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up views in this layout.
        // The bind must come before layoutSetting and registerForContextMenu, which use the bound
        // fields.
        setContentView(R.layout.activity_upload_production);
        ButterKnife.bind(this);
        // The HUD is created before loadingProductionCatalog, whose error callback reports through
        // it.
        progressHUD = new SVProgressHUD(this);
        layoutSetting();
        registerForContextMenu(ivUploadImg);

        loadingProductionCatalog();
        settingTimePicker();
    }

    void settingTimePicker(){
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Writes the chosen date into etTime as text; showChooiceDate parses that text
                // back to preset the picker the next time it opens.
                etTime.setText(DateUtil.getShortDateStr(date));
            }
        });
        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Each dismiss listener resets the arrow icon that the matching show handler
                // turned upward.
                ivTime.setImageResource(R.drawable.ic_arrow_down);
            }
        });
    }

    private void loadingProductionCatalog(){
        pickerView = new OptionsPickerView(this);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes catalogOptions, which was filled in the same order as
                // productionCatalogs, so it indexes the list directly. For example, picking the
                // third title gives options1 = 2, which reads productionCatalogs.get(2).
                etCatalog.setText(productionCatalogs.get(options1).getTitle());
            }
        });

        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                ivCatalog.setImageResource(R.drawable.ic_arrow_down);
            }
        });

        dataService.getProductionCatalogList(new JsonObjectListener<List<ProductionCatalog>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionCatalog>> data) {
                // On an unsuccessful response nothing is shown, the picker gets no options and
                // productionCatalogs keeps its earlier value.
                if(data.getRespSuccess()){
                    ArrayList<String> catalogOptions = new ArrayList<>();
                    productionCatalogs = data.getResult();
                    for (ProductionCatalog catalog : productionCatalogs) {
                        catalogOptions.add(catalog.getTitle());
                    }
                    pickerView.setPicker(catalogOptions);
                    pickerView.setCyclic(false);
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    @OnTouch({ R.id.et_time, R.id.iv_time }) boolean showChooiceDate(MotionEvent motionEvent) {
        // Only ACTION_DOWN opens the picker, so one tap opens it once rather than on down, move
        // and up. The method returns true for every event, so the EditText never handles the touch
        // itself.
        if(motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboradUtil.closeInputKeyBoard(this, etName);
            KeyboradUtil.closeInputKeyBoard(this, etPrice);
            KeyboradUtil.closeInputKeyBoard(this, etDesc);

            Date date = DateUtil.strToShortDate(etTime.getText().toString());
            // When strToShortDate yields null, the picker opens on the current date instead.
            if(date == null){
                date = new Date();
            }
            timePickerView.setTime(date);
            timePickerView.show();
            ivTime.setImageResource(R.drawable.ic_arrow_up);
        }
        return true;
    }

    @OnTouch({ R.id.et_catalog, R.id.iv_catalog }) boolean showChooiceCatalog(MotionEvent motionEvent) {
        if(motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboradUtil.closeInputKeyBoard(this,etName);
            KeyboradUtil.closeInputKeyBoard(this,etPrice);
            KeyboradUtil.closeInputKeyBoard(this,etDesc);

            // Shows whatever options the catalog request has supplied so far; before it succeeds
            // the picker has none.
            pickerView.show();
            ivCatalog.setImageResource(R.drawable.ic_arrow_up);
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 1 and 2 are the values onContextItemSelected switches on.
        menu.add(0, 1, 0, getString(R.string.take_picture));
        menu.add(0, 2, 0, getString(R.string.chooice_picture));
    }

    private void layoutSetting(){
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The window's root view keeps its full height while the activity root shrinks
                // when the content area is resized. A gap above 100 pixels hides the submit bar,
                // and anything smaller shows it. Example: 1920 and 1100 give 820, so the bar is
                // hidden; 1920 and 1850 give 70, so it stays visible.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) {
                    llSumitProduction.setVisibility(View.GONE);
                } else {
                    llSumitProduction.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.iv_upload_img) void showUploadImg(){
        // Opens the menu registered in onCreate, so a tap on the image offers camera or gallery.
        ivUploadImg.showContextMenu();
    }

    @OnClick(R.id.btn_submit_production) void submitProduction(){
        submitProductionCore();
    }

    /**
     * Linear search by exact title that returns the first matching id, or 0 when no title matches.
     * It reads productionCatalogs, so the catalog request must have succeeded first.
     */
    int getProductionCatalogId(String catalogTitle){
        int catalogId = 0;
        for (ProductionCatalog productionCatalog : productionCatalogs) {
            if(productionCatalog.getTitle().equals(catalogTitle)){
                catalogId = productionCatalog.getId();
                break;
            }
        }
        return catalogId;
    }

    void submitProductionCore(){
        ;
    }

    @OnClick(R.id.iv_back) void back(){
        finish();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                takePicture();
                return true;
            case 2:
                selectPicture();
                return true;
        }

        // Any other item id gets the default handling.
        return super.onContextItemSelected(item);
    }

    public void takePicture(){
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        File file = new File(picturePath);
        // Removing the previous capture means no stale image is left at the path the camera is
        // told to write.
        if (file.exists()) {
            file.delete();
        }

        Uri uri = Uri.fromFile(new File(picturePath));
        // EXTRA_OUTPUT makes the camera save the full image to this file rather than return a
        // thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, RESULT_CAPTURE);
    }

    public void selectPicture(){
        // Picks from the external image store, limited to image types.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case RESULT_PICK:
                // This branch does not check resultCode; a cancelled pick normally arrives with a
                // null intent and stops here.
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage == null) {
                    ToastUtil.showText(this, getString(R.string.selected_picture_failed));
                    return;
                }
                // Fallback path, kept when there is no resolver or the query returns no row.
                String tmpPath = selectedImage.getPath();
                ContentResolver cr = ShangPaiApplication.instance.getContentResolver();
                // Resolve the content URI to a file path when possible
                if (cr != null) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = cr.query(selectedImage, proj, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndex(proj[0]);
                            tmpPath = cursor.getString(column_index);
                        }
                        cursor.close();
                    }
                }
                // Null here when the stored DATA value is null and no fallback path was available.
                if (tmpPath == null) {
                    ToastUtil.showText(this, getString(R.string.selected_picture_failed));
                    return;
                }

                // The preview is decoded at reduced size, while uploadPicturePath keeps the
                // original file path for uploading.
                ivUploadImg.setImageBitmap(getLocalBitmap(tmpPath));
                ivUpdateImgDefault.setVisibility(View.GONE);
                uploadPicturePath = tmpPath;
                break;
            case RESULT_CAPTURE:
                // The camera wrote to picturePath through EXTRA_OUTPUT, so the result intent is
                // not read. A cancelled camera leaves the current picture.
                if (resultCode != RESULT_OK) {
                    return;
                }
                ivUploadImg.setImageBitmap(getLocalBitmap(picturePath));
                ivUpdateImgDefault.setVisibility(View.GONE);
                uploadPicturePath = picturePath;
                break;
        }
    }

    /**
     * Decodes the file at reduced size, then rotates it by the degree BitmapUtil reads from the
     * file when that degree is positive. It returns null on IOException.
     */
    public Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes one pixel in four along each axis, for example 4000×3000
            // becomes 1000×750, a sixteenth of the pixels.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeStream(fis,null, options);  ///把流转化为Bitmap图片
            fis.close();

            int degree = BitmapUtil.getBitmapDegree(url);
            if(degree > 0){
                bitmap = BitmapUtil.rotateBitmapByDegree(bitmap, degree);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
