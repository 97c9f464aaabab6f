/*
 * Login screen that signs in either with an account and password or through a third-party client
 * for QQ, Weibo or WeChat. onCreate binds the views, pre-fills the last used account and builds
 * the third-party client from the inherited data service, account manager and progress HUD. The
 * HUD is created before that client because it is passed in. login checks the input and sends the
 * MD5 of the password; on success it caches the credentials and user entity and finishes. Activity
 * results are forwarded to the third-party client, and each resume dismisses any HUD still
 * showing.
 */
package com.galriro.shangpai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ThirdPartLoginClient;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Bind( R.id.tv_title )
    TextView tvTitle;
    @Bind( R.id.tv_opt )
    TextView tvOpt;
    @Bind( R.id.et_account )
    EditText etAccount;
    @Bind( R.id.et_pwd )
    EditText etPwd;
    @Bind( R.id.tv_error )
    TextView tvError;

    //第三方登录客户端
    ThirdPartLoginClient thirdPartLoginClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

		progressHUD = new SVProgressHUD(this);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.login);
        tvOpt.setText(R.string.register);

        // With a remembered account, focus moves to the password field so only the password needs
        // typing; otherwise focus stays where the layout puts it.
        String account = accountManager.getLastAccount();
        if (!StringUtil.isEmpty(account)) {
            etAccount.setText(account);
            etPwd.requestFocus();
        }

        thirdPartLoginClient = new ThirdPartLoginClient(this, dataService, accountManager, progressHUD);
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_login)
    void login() {
        // The error text uses INVISIBLE rather than GONE, so it keeps its layout space and the
        // form does not shift when it shows or hides.
        tvError.setVisibility(View.INVISIBLE);
        final String account = etAccount.getText().toString();
        final String pwd = etPwd.getText().toString();
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(pwd)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(R.string.error_account_or_pwd_cant_be_empty);
            return;
        }
        closeInputKeyBoard();
        progressHUD.showWithProgress(getString(R.string.logining), SVProgressHUD.SVProgressHUDMaskType.Black);
        // The password is never sent or cached in plain form: both the request and the cache use
        // StringUtil.md5(pwd). The callback reads account and pwd as captured finals.
        dataService.login(account, StringUtil.md5(pwd), new JsonObjectListener<UserInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserInfo> data) {
                // On failure the server's description is shown and the screen stays open so the
                // user can retry. Network errors show a fixed message instead.
                if (data.getRespSuccess()) {
                    accountManager.cacheUserInfo(account, StringUtil.md5(pwd));
                    accountManager.cacheUserEntity(data.getResult());
                    progressHUD.showSuccessWithStatus(getString(R.string.login_success));
                    finish();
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
     * Hides the soft keyboard for whichever input field has focus; if neither is focused, nothing
     * is hidden.
     */
    void closeInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (etAccount.isFocused()) {
            imm.hideSoftInputFromWindow(etAccount.getWindowToken(), 0);
        }
        if (etPwd.isFocused()) {
            imm.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
        }
    }

    @OnTextChanged( {R.id.et_account, R.id.et_pwd} )
    void textChanged() {
        tvError.setVisibility(View.INVISIBLE);
    }

    /**
     * 用QQ登录
     */
    @OnClick( R.id.rl_qq )
    void loginWithQQAccount() {
        thirdPartLoginClient.doThirdPartAuthVerify(SHARE_MEDIA.QQ);
    }

    /**
     * 用weibo登录
     */
    @OnClick( R.id.rl_weibo )
    void loginWithBlogAccount() {
        thirdPartLoginClient.doThirdPartAuthVerify(SHARE_MEDIA.SINA);
    }

    /**
     * 用微信登录
     */
    @OnClick( R.id.rl_weixin )
    void loginWithWeiXin() {
        thirdPartLoginClient.doThirdPartAuthVerify(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 显示注册页面
     */
    @OnClick( R.id.tv_opt )
    void showRegisterActivity() {
        // This screen finishes after starting registration, so pressing back on the register
        // screen does not return here.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);

        finish();
    }

    @OnClick( R.id.iv_back )
    void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Clears any progress or status HUD left showing whenever the screen comes back to the
		// foreground.
		progressHUD.dismiss();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the third-party client without checking requestCode here.
        thirdPartLoginClient.onActivityResult(requestCode, resultCode, data);
    }
}
