/*
 * Shows a single product the user is about to buy and turns it into an order. onCreate fills in
 * the product details from the intent's ProductionInfo and loads the default delivery address from
 * the server. The user may replace that address through DeliveryAddressManagementActivity.
 * Confirming sends the product id and the address text to createOrder, and a returned pay number
 * launches ChoosePayWayActivity with the price. The address TextView also serves as the stored
 * address, so confirmPay reads the address back from it.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.CreateOrderResultInfo;
import com.galriro.shangpai.net.model.DeliveryAddressInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Key for the ProductionInfo Parcelable extra that callers put in the launching intent.
     */
    public static String INTENT_PARAM_PRODUCTION_INFO = "production_info";
    //标题
    @Bind(R.id.tv_title) TextView tvTitle;
    //图片封面
    @Bind(R.id.iv_product_cover) RoundImageView ivProductCover;
    //图片名称
    @Bind(R.id.tv_product_name) TextView tvProductName;
    //图片规格
    @Bind(R.id.tv_img_size) TextView tvImgSize;
    //图片容量
    @Bind(R.id.tv_img_capacity) TextView tvImgCapacity;
    //图片价格
    @Bind(R.id.tv_price) TextView tvPrice;
    //支付的总价
    @Bind(R.id.tv_total_price) TextView tvTotalPrice;
    //收货地址
    @Bind(R.id.tv_delivery_address) TextView tvDeliveryAddress;

    //商品信息
    ProductionInfo productionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        progressHUD = new SVProgressHUD(this);
        //初始化的内容
        tvTitle.setText(R.string.confirm_order);
        //商品数据
        productionInfo = getIntent().getParcelableExtra(INTENT_PARAM_PRODUCTION_INFO);
        // Without the extra, the product views keep their layout defaults, but the address still
        // loads and the activity still registers.
        if (productionInfo != null) {
            initView();
        }
        //收货地址
        loadingDefaultAddress();
        // Registers with the application's buy task; ChoosePayWayActivity ends that task after a
        // successful payment.
        ShangPaiApplication.registerBuyTask(this);
    }

    @Override
    protected void onDestroy() {
        ShangPaiApplication.unRegisterBuyTask(this);
        super.onDestroy();
    }

    //初始化收货地址
    private void loadingDefaultAddress() {
        // Requests addresses with the flag set to true and takes the first entry as the default.
        // An unsuccessful response, an empty list or a network error all leave the text empty,
        // which later blocks confirmPay.
        dataService.getDeliveryAddress(true, new JsonObjectListener<List<DeliveryAddressInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<DeliveryAddressInfo>> data) {
                if (data.getRespSuccess() && data.getResult().size() > 0) {
                    DeliveryAddressInfo defaultAddressInfo = data.getResult().get(0);
                    // The text stored here is what createOrder later receives as the delivery
                    // address.
                    tvDeliveryAddress.setText(defaultAddressInfo.getEmail());
                } else {
                    tvDeliveryAddress.setText("");
                }
            }

            @Override
            public void OnError(String error) {
                tvDeliveryAddress.setText("");
            }
        });
    }

    //初始化商品信息
    private void initView() {
        // The cover is requested at the dimension-resource size, and the same default image is
        // passed for both image fallbacks.
        int coverHeight = getResources().getDimensionPixelSize(R.dimen.order_product_cover_height);
        int coverWidth = getResources().getDimensionPixelSize(R.dimen.order_product_cover_width);
        dataService.loadingImage(ivProductCover, productionInfo.getPic(), R.drawable.img_list_default, R.drawable.img_list_default, coverWidth, coverHeight);
        tvProductName.setText(productionInfo.getTitle());
        tvImgSize.setText(StringUtil.formatImgSize(productionInfo.getWidth(), productionInfo.getHeight()));
        tvImgCapacity.setText(StringUtil.formatImgCapacity(productionInfo.getPicSize()));
        StringUtil.formatPriceUseIcon(tvPrice, productionInfo.getPrice());
        // With a single product the total equals its price, so both views show the same value.
        StringUtil.formatPriceUseIcon(tvTotalPrice, productionInfo.getPrice());
    }

    //创建商品支付单
    @OnClick(R.id.btn_confirm)
    void confirmPay() {
        String deliveryAddress = tvDeliveryAddress.getText().toString();
        // An empty address stops here with a prompt, and no request is sent.
        if (StringUtil.isEmpty(deliveryAddress)) {
            progressHUD.showInfoWithStatus(getString(R.string.alert_delivery_address_cant_be_empty));
        } else {
            progressHUD.showWithProgress(getString(R.string.creating_ordering), SVProgressHUD.SVProgressHUDMaskType.Black);
            List<Integer> pdtIds = new ArrayList<Integer>();
            // The order API takes a list of product ids; this screen always sends exactly one.
            pdtIds.add(productionInfo.getId());
            dataService.createOrder(pdtIds, deliveryAddress, new JsonObjectListener<CreateOrderResultInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<CreateOrderResultInfo> data) {
                    if (data.getRespSuccess()) {
                        // The progress indicator stays up until success, when payment opens and
                        // the indicator is dismissed. On failure the indicator switches to the
                        // server's description or a network error.
                        startChoosePayWayActivity(data.getResult().getPayNo());
                        progressHUD.dismissImmediately();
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
    }

    //提交后的跳转
    void startChoosePayWayActivity(String payNo) {
        Intent intent = new Intent(this, ChoosePayWayActivity.class);
        // Passes the product price as the total, matching what tvTotalPrice shows, along with the
        // server-issued pay number.
        intent.putExtra(ChoosePayWayActivity.INTENT_PARAMS_TOTAL_PRICE, productionInfo.getPrice());
        intent.putExtra(ChoosePayWayActivity.INTENT_PARAMS_PAY_NO, payNo);
        startActivity(intent);
    }

    @OnClick(R.id.iv_chooice_address)
    void chooiceAddress() {
        Intent intent = new Intent(this, DeliveryAddressManagementActivity.class);
        // Asks the address screen to return a chosen address; the result comes back to
        // onActivityResult under REQUEST_ADDRESS_RESULT.
        intent.putExtra(DeliveryAddressManagementActivity.INTENT_PARAM_NEED_RESULT, true);
        startActivityForResult(intent, DeliveryAddressManagementActivity.REQUEST_ADDRESS_RESULT);
    }

    @OnClick(R.id.iv_back)
    void back() {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the address request replaces the text, so a cancelled pick keeps
        // the previous address.
        if (resultCode == RESULT_OK && requestCode == DeliveryAddressManagementActivity.REQUEST_ADDRESS_RESULT) {
            DeliveryAddressInfo addressInfo = data.getParcelableExtra(DeliveryAddressManagementActivity.RESULT_ADDRESS);
            tvDeliveryAddress.setText(addressInfo.getEmail());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
