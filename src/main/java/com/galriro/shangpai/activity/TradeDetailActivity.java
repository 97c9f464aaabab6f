/*
 * Shows one order's details. onCreate reads the OrderInfo passed in the intent and, if present,
 * asks dataService for the fuller OrderDetailInfo; the success callback stores it and fills the
 * views through bindDetailData. The text fields mix both objects: order number and pay time come
 * from orderInfo, the rest from orderDetailInfo. Whether the order's buyer is the logged-in
 * account decides which party row and whether the send button appear. The buyer, seller and send
 * click handlers all read orderDetailInfo and do nothing until the load has succeeded.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.OrderDetailInfo;
import com.galriro.shangpai.net.model.OrderInfo;
import com.galriro.shangpai.utils.PageJumpUtil;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.utils.ToastUtil;

/**
 * 交易详情
 */
public class TradeDetailActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_order_id)
    TextView tvOrderid;
    @Bind(R.id.tv_delivery_address)
    TextView tvDeliveryAddress;
    @Bind(R.id.ll_saler)
    View llSaler;
    @Bind(R.id.tv_saler)
    TextView tvSaler;
    @Bind(R.id.ll_buyer)
    View llBuyer;
    @Bind(R.id.tv_buyer)
    TextView tvBuyer;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_product_cover)
    NetworkImageView ivProductCover;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_img_size)
    TextView tvImgSize;
    @Bind(R.id.tv_img_capacity)
    TextView tvImgCapacity;
    @Bind(R.id.btn_send)
    Button btnSend;
    /**
     * Null until getOrderDetail succeeds; the click handlers test it to detect that state.
     */
    OrderDetailInfo orderDetailInfo;
    OrderInfo orderInfo;

    /**
     * Intent extra key under which callers put the Parcelable OrderInfo for this screen.
     */
    public static String INTENT_PARAM_ORDER_INFO = "order_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.trade_detail);

        // Without this extra no request is made, and the screen keeps only its title.
        orderInfo = getIntent().getParcelableExtra(INTENT_PARAM_ORDER_INFO);
        if (orderInfo != null) {
            loadingOrderDetialInfo();
        }
    }

    /**
     * Called only from the successful load callback, when both orderInfo and orderDetailInfo are
     * set.
     */
    void bindDetailData() {
        tvOrderid.setText(orderInfo.getOrderNo());
        tvTime.setText(orderInfo.getPayTime());
        tvDeliveryAddress.setText(orderDetailInfo.getContactEmail());
        tvSaler.setText(orderDetailInfo.getSellerNickname());
        tvBuyer.setText(orderDetailInfo.getUserNickname());
        // Unlike the other fields, the price is written by StringUtil, which receives the TextView
        // itself.
        StringUtil.formatPriceUseIcon(tvPrice, orderDetailInfo.getNowPrice());
        tvProductName.setText(orderDetailInfo.getPdtTitle());
        tvImgSize.setText(StringUtil.formatImgSize(orderDetailInfo.getPdtWidth(), orderDetailInfo.getPdtHeight()));
        tvImgCapacity.setText(StringUtil.formatImgCapacity(orderDetailInfo.getPdtSize()));
        // The cover is requested at the pixel size of the order cover dimensions, and both
        // drawable arguments are the same list default image.
        int width = getResources().getDimensionPixelSize(R.dimen.order_product_cover_width);
        int height = getResources().getDimensionPixelSize(R.dimen.order_product_cover_height);
        dataService.loadingImage(ivProductCover, orderDetailInfo.getPdtPic(),
                R.drawable.img_list_default, R.drawable.img_list_default,
                width, height);

        // Compares the order's buyer ID with the logged-in user ID, leaving exactly one of llBuyer
        // and llSaler visible.
        if (orderDetailInfo.getUserId() != accountManager.getUserId()) {
            // 买家不是当前用户: 显示买家信息, 隐藏发送按钮
            llBuyer.setVisibility(View.VISIBLE);
            llSaler.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        } else {
            // 当前用户是买家: 显示卖家信息和发送按钮
            llBuyer.setVisibility(View.GONE);
            llSaler.setVisibility(View.VISIBLE);

            btnSend.setVisibility(View.VISIBLE);
        }
    }

    // 加载订单详情
    private void loadingOrderDetialInfo() {
        dataService.getOrderDetail(orderInfo.getId(), new JsonObjectListener<OrderDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<OrderDetailInfo> data) {
                // A server-side failure shows its description as a toast, while a transport error
                // in OnError uses the progress HUD with the generic network message. In both cases
                // orderDetailInfo stays null.
                if (data.getRespSuccess()) {
                    orderDetailInfo = data.getResult();
                    bindDetailData();
                } else {
                    ToastUtil.showText(TradeDetailActivity.this, data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    /**
     * Opens the buyer's profile; the null check makes a tap before the detail has loaded do
     * nothing.
     */
    @OnClick(R.id.tv_buyer)
    void showBuyerDetail() {
        // 跳转到个人中心
        if (orderDetailInfo != null) {
            PageJumpUtil.jumpToPersonCenter(this, progressHUD,
                    orderDetailInfo.getUserId());
        }
    }

    @OnClick(R.id.tv_saler)
    void showSalesDetail() {
        // 跳转到个人中心
        if (orderDetailInfo != null) {
            PageJumpUtil.jumpToPersonCenter(this, progressHUD,
                    orderDetailInfo.getSellerId());
        }
    }

    @OnClick(R.id.btn_send)
    void sendProductToUser() {
        if (orderDetailInfo != null) {
            // The black mask covers the screen while the send request runs; each outcome replaces
            // it with a success or info status.
            progressHUD.showWithProgress("", SVProgressHUD.
                    SVProgressHUDMaskType.Black);
            // Sends using the detail's own ID, not the orderInfo ID that was used for loading.
            dataService.sendMailToUser(orderDetailInfo.getId(),
                    new JsonObjectListener<Object>() {
                        @Override
                        public void OnReceive(OpteratorResponseImpl<Object> data) {
                            if (data.getRespSuccess()) {
                                progressHUD.showSuccessWithStatus(getString(R.string.send_mail_success));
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

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
