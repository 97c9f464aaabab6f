/*
 * Lets the user set or reset the payout account named by ACCOUNT_NAME. onCreate reads a
 * UserAccountInfo from the intent and shows the echo panel if an account is already set, or the
 * edit panel if not. modifyInfo switches from echo to edit, and back switches from edit to echo or
 * closes the screen. submit checks both inputs and sends the account to dataService. After a
 * successful save the shared userAccountInfo is updated and posted on EventBus, and back() then
 * returns to the echo panel.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.UserAccountInfo;
import com.galriro.shangpai.utils.StringUtil;

import org.simple.eventbus.EventBus;

/**
 * 设置支付宝账号,或修改支付宝账号
 *
 */
public class PayAccountSettingActivity extends BaseActivity {
    private static final String ACCOUNT_NAME = "支付宝";

    /**
     * 用于将UserAccountInfo对象，传递到当前界面
     */
    public static String INTENT_PARAM_USER_ACCOUNT_INFO = "user_account_info";

    /**
     * Read from the intent in onCreate and used right away, so callers must supply it; submit
     * updates its account number in place.
     */
    UserAccountInfo userAccountInfo;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_opt)
    TextView tvOpt;

    /**
     * 支付宝账号
     */
    @Bind(R.id.et_pay_account)
    EditText etPayAccount;

    /**
     * 确认支付宝账号
     */
    @Bind(R.id.et_confirm)
    EditText etConfirm;

    /**
     * 账号信息的修改界面，提供设置界面输入信息，或对信息进行修改操作
     */
    @Bind(R.id.ll_modify_info)
    View llModifyInfo;

    /**
     * 显示现在的支付宝账号信息
     */
    @Bind(R.id.tv_pay_account)
    TextView tvPayAccount;

    /**
     * 回显支付宝账号的界面
     */
    @Bind(R.id.ll_echo_info)
    View llEchoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account_setting);
        ButterKnife.bind(this);
        userAccountInfo = getIntent().getParcelableExtra(INTENT_PARAM_USER_ACCOUNT_INFO);

        //当前用户已经设置支付宝账号，则显示支付宝账号信息
        if(!StringUtil.isEmpty(userAccountInfo.getAccountNum())){
            ///修改界面外观，显示信息界面，和重置的选项
            tvTitle.setText(R.string.pay_account_info);
            llEchoInfo.setVisibility(View.VISIBLE);
            llModifyInfo.setVisibility(View.GONE);
            tvOpt.setText(R.string.reset);

            ///设置支付宝账号,回显
            etPayAccount.setText(userAccountInfo.getAccountNum());
            tvPayAccount.setText(userAccountInfo.getAccountNum());
        }

        ///用户还未设置支付宝账号，显示设置信息界面
        else{
            tvTitle.setText(R.string.pay_account_setting);
            llEchoInfo.setVisibility(View.GONE);
            llModifyInfo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Both inputs are trimmed, so " abc " and "abc" count as equal and input made only of
        // spaces counts as empty.
        final String account = etPayAccount.getText().toString().trim();
        String comfirmInfo = etConfirm.getText().toString().trim();
        //判断用户是否，填写账号信息
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(comfirmInfo)) {
            progressHUD.showInfoWithStatus(getString(R.string.alert_pay_account_cant_be_empty));
            return;
        }

        ///账户信息不一致
        if (!account.equals(comfirmInfo)) {
            progressHUD.showInfoWithStatus(getString(R.string.input_pay_account_not_small));
            return;
        }

        ///提交修改
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        dataService.setUserPayeeAccount(ACCOUNT_NAME, "", account, true, new JsonObjectListener<Object>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<Object> data) {
                if (data.getRespSuccess()) {
                    ///更新账号信息
                    userAccountInfo.setAccountNum(account);
                    //发送事件
                    EventBus.getDefault().post(userAccountInfo);
                    progressHUD.showSuccessWithStatus(getString(R.string.setting_pay_account_success));
                    back();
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

    ///重置支付宝账号信息
    @OnClick(R.id.tv_opt)
    void modifyInfo() {
        if (llEchoInfo.getVisibility() == View.VISIBLE) {
            // Clearing the text hides the reset option while editing. The visibility check above
            // turns further taps into no-ops until back() restores the echo panel.
            tvOpt.setText("");
            tvTitle.setText(R.string.reset_pay_account);
            llModifyInfo.setVisibility(View.VISIBLE);
            llEchoInfo.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        ///支付宝信息不为空，则显示回显信息界面
        if(!StringUtil.isEmpty(userAccountInfo.getAccountNum()) && llModifyInfo.getVisibility() == View.VISIBLE){
            llModifyInfo.setVisibility(View.GONE);
            llEchoInfo.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.pay_account_info);
            tvPayAccount.setText(userAccountInfo.getAccountNum());
            tvOpt.setText(R.string.reset);
        }
        else{
            finish();
        }
    }
}
