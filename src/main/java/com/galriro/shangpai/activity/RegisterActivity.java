/*
 * Registration screen that collects account, nickname, password and confirmation, checks them
 * locally and submits them through the inherited dataService, with progressHUD reporting progress
 * and outcome. An edit to any input hides the error line left by a failed check. On success the
 * account and hashed password are cached with accountManager and the login screen replaces this
 * one. The QQ, SINA and WEIXIN rows hand off to a ThirdPartLoginClient, which also receives
 * onActivityResult.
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

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_opt)
    TextView tvOpt;

    @Bind(R.id.et_account)
    EditText etAccount;

    @Bind(R.id.et_nick_name)
    EditText etNickName;

    @Bind(R.id.et_pwd)
    EditText etPwd;

    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;

    @Bind(R.id.tv_error)
    TextView tvError;

    ThirdPartLoginClient thridPartLoginClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.register);
        tvOpt.setText(R.string.login);

        // Built from the inherited dataService, accountManager and progressHUD. The third-party
        // handlers and onActivityResult dereference it, so it has to be created here in onCreate.
        thridPartLoginClient = new ThirdPartLoginClient(this,dataService,accountManager,progressHUD);
    }

    @OnClick(R.id.btn_register)
    void register() {

        final String account = etAccount.getText().toString();
        String nickname = etNickName.getText().toString();
        final String pwd = etPwd.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();
        // Checks run in a fixed order and only the first failure is shown. For example, with
        // nickname "bob", an empty account and pwd "x", the nickname test passes and the
        // account/password message appears, so the mismatch test is never reached.
        if(StringUtil.isEmpty(nickname)) {
            tvError.setText(R.string.error_nickname_cant_be_empty);
            tvError.setVisibility(View.VISIBLE);
        } else if(StringUtil.isEmpty(account) || StringUtil.isEmpty(pwd)) {
            tvError.setText(R.string.error_account_or_pwd_cant_be_empty);
            tvError.setVisibility(View.VISIBLE);
        } else if(!pwd.equals(confirmPwd)) {
            tvError.setText(R.string.error_second_pwd_not_be_same);
            tvError.setVisibility(View.VISIBLE);
        } else {
            closeKeyboard();
            progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
            // Only the md5 digest of the password is sent. account and pwd are final because the
            // anonymous listener captures them to cache after the response.
            dataService.register(account, StringUtil.md5(pwd), nickname, new JsonObjectListener<UserInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<UserInfo> data) {
                    if(data.getRespSuccess()) {
                        progressHUD.showSuccessWithStatus(getString(R.string.register_success));
                        // The cache stores the same digest sent to the server, not the typed
                        // password.
                        accountManager.cacheUserInfo(account, StringUtil.md5(pwd));
                        accountManager.startLoginActivity(RegisterActivity.this);
                        // Finishing removes this screen, so pressing back from login does not
                        // return to a stale form.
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
    }

    /**
     * Hides the soft keyboard through whichever of the four inputs has focus; if none is focused,
     * nothing is hidden.
     */
    void closeKeyboard() {
        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText[] etArray = new EditText[]{etAccount, etNickName, etPwd, etConfirmPwd};
        for(int i = 0; i < etArray.length; i++) {
            if(etArray[i].isFocused()) {
                imm.hideSoftInputFromWindow(etArray[i].getWindowToken(), 0);
            }
        }
    }

    @OnTextChanged({R.id.et_account, R.id.et_nick_name, R.id.et_pwd, R.id.et_confirm_pwd})
    void textChanged() {
        // INVISIBLE rather than GONE keeps the error line's space in the layout, so the form does
        // not shift while the user types.
        tvError.setVisibility(View.INVISIBLE);

    }

    @OnClick(R.id.tv_opt)
    void showLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing here keeps the register and login screens from piling up as the user switches
        // between them.
        finish();
    }

    @OnClick(R.id.rl_qq)
    void loginWithQQAccount() {
        thridPartLoginClient.doThirdPartAuthVerify(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.rl_weibo)
    void loginWithBlogAccount() {
        thridPartLoginClient.doThirdPartAuthVerify(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.rl_weixin)
    void loginWithWeiXin() {
        thridPartLoginClient.doThirdPartAuthVerify(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the client receive the authorization result returned to this activity,
        // after the base class has handled it.
        thridPartLoginClient.onActivityResult(requestCode, resultCode, data);
    }
}
