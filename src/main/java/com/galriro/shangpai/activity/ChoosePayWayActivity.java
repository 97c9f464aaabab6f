/*
 * Lets the user pay an existing order with either Alipay or WeChat Pay, using the pay number and
 * total passed in the launching intent. The radio group keeps payType in step with the selection
 * (1 for Alipay, 2 for WeChat). Pressing pay fetches payment parameters from the server for that
 * pair and hands them to the chosen SDK. Alipay calls run on worker threads and report back to the
 * main thread through aliPayHandler. WeChat results arrive as intents, handled in onCreate and
 * onNewIntent, and land in onResp; a success on either path opens PaySuccessActivity and ends the
 * buy task.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.alipay.PayResult;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.OrderPayInfo;
import com.galriro.shangpai.utils.Constants;
import com.galriro.shangpai.utils.StringUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

//选择支付方式页面
public class ChoosePayWayActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Intent extra keys that callers such as ConfirmOrderActivity use to pass the pay number (a
     * String) and the total price (a double).
     */
    public static String INTENT_PARAMS_PAY_NO = "PAY_NO";
    public static String INTENT_PARAMS_TOTAL_PRICE = "TOTAL_PRICE";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.rg_pay_way)
    RadioGroup rgPayWay;
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;

    String payNo;
    /**
     * 1 means Alipay and 2 means WeChat Pay. The value is sent to the server in pay() and selects
     * which SDK receives the response. It starts at 1 to match the Alipay button checked in
     * onCreate.
     */
    int payType = 1;

    /**
     * WeChat API handle, created in onCreate with the app id. onNewIntent also needs it to route
     * returning results to onResp.
     */
    IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay_way);
        ButterKnife.bind(this);
        progressHUD = new SVProgressHUD(this);
        //微信
        msgApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
        // Handles the launching intent, so a WeChat result delivered by starting this activity is
        // dispatched to onResp.
        msgApi.handleIntent(getIntent(), this);
        //初始化内容
        tvTitle.setText(R.string.chooice_pay_way);
        payNo = getIntent().getStringExtra(INTENT_PARAMS_PAY_NO);
        // A missing total defaults to 0, which is then shown formatted as the price.
        double totalPrice = getIntent().getDoubleExtra(INTENT_PARAMS_TOTAL_PRICE, 0);
        StringUtil.formatPriceUseIcon(tvTotalPrice, totalPrice);
        //支付方式选择内容
        rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_weixin) {
                    payType = 2;
                } else {
                    payType = 1;
                }
            }
        });
        // The button is checked after the listener is attached, so the listener sets payType. If
        // the Alipay account check later reports no account, the selection moves to WeChat.
        rgPayWay.check(R.id.rb_alipay);
        checkAlipay();
        ShangPaiApplication.registerBuyTask(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for later reads. The new intent, such as one
        // carrying a WeChat payment result, is then passed to the WeChat API for dispatch.
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration at the end of
        // onCreate.
        ShangPaiApplication.unRegisterBuyTask(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_immediate_pay)
    void pay() {
        // The server builds payment parameters for this pay number and method. On success payType
        // picks the SDK: Alipay gets only the pay-info string, and WeChat gets the whole
        // OrderPayInfo. payType is read when the response arrives, so changing the selection while
        // waiting changes which branch runs.
        dataService.getPayContent(payNo, payType, new JsonObjectListener<OrderPayInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<OrderPayInfo> data) {
                if (data.getRespSuccess()) {
                    if (payType == 1) {
                        alipay(data.getResult().getPayInfo());
                    }
                    if (payType == 2) {
                        weixinPay(data.getResult());
                    }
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
     * Message codes for aliPayHandler: the PAY code carries the SDK's result String, and the CHECK
     * code carries a Boolean saying whether an Alipay account exists.
     */
    public static final int ALIPAY_SDK_PAY_FLAG = 1;
    public static final int ALIPAY_SDK_CHECK_FLAG = 2;
    /**
     * The handler is created on the activity's main thread, so it runs on the main looper and
     * worker threads can post UI updates to it.
     */
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        progressHUD.showInfoWithStatus(getString(R.string.pay_success));
                        // Both success (9000) and pending (8000) open the success screen. Any
                        // other status shows the SDK's memo text and keeps the user here to retry.
                        showPaySuccessActivity();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            progressHUD.showInfoWithStatus(getString(R.string.pay_result_confirm));
                            showPaySuccessActivity();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            progressHUD.showInfoWithStatus(payResult.getMemo());
                        }
                    }
                    break;
                }
                case ALIPAY_SDK_CHECK_FLAG: {
                    boolean isExists = (Boolean) msg.obj;
                    if (!isExists) {
                        // With no Alipay account, the selection moves to WeChat, which sets
                        // payType to 2 through the listener. The Alipay option is then disabled so
                        // it cannot be picked again.
                        rgPayWay.check(R.id.rb_weixin);
                        rbAlipay.setEnabled(false);
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    void checkAlipay() {
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                // The account check runs on a new thread, off the main thread, and its Boolean
                // result is posted to aliPayHandler with the CHECK code.
                PayTask payTask = new PayTask(ChoosePayWayActivity.this);
                boolean isExists = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = ALIPAY_SDK_CHECK_FLAG;
                msg.obj = isExists;
                aliPayHandler.sendMessage(msg);
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    void showPaySuccessActivity() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        startActivity(intent);
        // Ends the buy task after starting the success screen; this activity and
        // ConfirmOrderActivity both register with it in onCreate.
        ShangPaiApplication.endBuyTask();
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    void alipay(final String payNo) {
        Runnable payRunable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(ChoosePayWayActivity.this);
                // Here payNo is the server's pay-info string, which shadows the field of the same
                // name. The SDK call runs on its own thread, and its result string is posted back
                // with the PAY code.
                String result = payTask.pay(payNo);
                Message msg = new Message();
                msg.what = ALIPAY_SDK_PAY_FLAG;
                msg.obj = result;
                aliPayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunable);
        payThread.start();
    }

    void weixinPay(OrderPayInfo payInfo) {
        try {
            PayReq req = new PayReq();
            req.appId = payInfo.getAppid();
            req.partnerId = payInfo.getPartnerid();
            req.prepayId = payInfo.getPrepayid();
            req.nonceStr = payInfo.getNoncestr();
            req.timeStamp = payInfo.getTimestamp();
            // The package value and extra data are fixed; the other request fields are copied from
            // the server response.
            req.packageValue = "Sign=WXPay";
            req.sign = payInfo.getSign();
            req.extData = "app data";
            msgApi.sendReq(req);
            // The progress indicator stays up while WeChat opens, and onResume dismisses it when
            // the user returns here.
            progressHUD.showWithProgress(getString(R.string.loading_weixin_component), SVProgressHUD.SVProgressHUDMaskType.Black);
        } catch (Exception e) {
            // Any exception while building or sending the request is shown to the user, with its
            // message formatted into the text.
            progressHUD.showInfoWithStatus(String.format(getString(R.string.weixin_pay_exception), e.getMessage()));
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 类型 5 为微信支付的回调
        if (resp.getType() == 5 && resp.errCode == 0) {
            // Only a successful payment response moves on; cancel or failure codes are ignored and
            // the user stays on this screen.
            showPaySuccessActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses whatever progress is showing, such as the WeChat loading indicator, once the
        // activity is back in the foreground.
        progressHUD.dismiss();
    }

    @OnClick(R.id.iv_back)
    void back() {
        this.finish();
    }
}
