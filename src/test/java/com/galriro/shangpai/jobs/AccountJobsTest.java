/*
 * Drives the account screens as a user would. It covers the launcher logging in with a cached
 * account and opening the main screen, the login form with an empty, a wrong and a right password,
 * registration, and sign-in through each third-party button. Activities are opened through
 * Robolectric, fields are typed into and buttons clicked, and the tests pump the main looper until
 * the backend's replies have taken effect. The launcher test keeps the intent the launcher started
 * in a field, then opens MainActivity with it.
 */
package com.galriro.shangpai.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galriro.shangpai.AppTestBase;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.LauncherActivity;
import com.galriro.shangpai.activity.LoginActivity;
import com.galriro.shangpai.activity.MainActivity;
import com.galriro.shangpai.activity.RegisterActivity;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.widget.CustomBottomMenuView;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void startShowsSplashThenLogsInWithTheCachedAccountAndOpensMain() throws Exception {
        app.getAccountManager().cacheUserInfo(PHONE, com.galriro.shangpai.utils.StringUtil.md5(PASSWORD));
        final LauncherActivity launcher = open(LauncherActivity.class);
        TextView copyRight = view(launcher, R.id.tv_copy_right);
        assertTrue(copyRight.getText().toString().contains(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))));
        // Each pass calls shadowNext, which stores what it reads in the field. Robolectric removes
        // a started intent once it is read, so the field is the only place left to find it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowNext(launcher) != null;
            }
        });
        // By the time the launcher starts the next screen, the cached account is logged in.
        assertTrue(app.getAccountManager().isLogin());
        // Main is opened with the intent the launcher sent; its bottom menu holds five children.
        MainActivity main = open(MainActivity.class, started);
        CustomBottomMenuView menu = view(main, R.id.menu_main);
        assertEquals(5, menu.getChildCount());
    }

    /**
     * Set only by shadowNext, and null until the launcher has started something.
     */
    private Intent started;

    private Intent shadowNext(LauncherActivity launcher) {
        started = nextStarted(launcher);
        return started;
    }

    @Test
    public void loginWithTheRightPasswordCachesTheAccountAndAWrongOneShowsTheServersMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) view(login, R.id.et_account)).setText(PHONE);
        // The empty-password message is checked straight after the click's looper pass, with no
        // wait.
        click(login, R.id.btn_login);
        TextView error = view(login, R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(login.getString(R.string.error_account_or_pwd_cant_be_empty), error.getText().toString());

        ((EditText) view(login, R.id.et_pwd)).setText("wrong");
        click(login, R.id.btn_login);
        // A wrong password gets the server's message shown in the latest HUD or dialog, and the
        // user stays logged out.
        waitUntil(() -> hud() != null && hud().contains("密码错误"));
        assertTrue(!app.getAccountManager().isLogin());

        ((EditText) view(login, R.id.et_pwd)).setText(PASSWORD);
        click(login, R.id.btn_login);
        // The right password logs in, closes the login screen and records PHONE as the last
        // account.
        waitUntil(() -> app.getAccountManager().isLogin());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, app.getAccountManager().getLastAccount());
    }

    @Test
    public void registerCreatesTheAccountOnTheServerAndMismatchedPasswordsGetTheAppsMessage() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        ((EditText) view(register, R.id.et_account)).setText("13900000009");
        ((EditText) view(register, R.id.et_nick_name)).setText("新用户");
        ((EditText) view(register, R.id.et_pwd)).setText("abc123");
        ((EditText) view(register, R.id.et_confirm_pwd)).setText("abc124");
        click(register, R.id.btn_register);
        // The mismatched confirmation is reported with the app's own string in tv_error.
        assertEquals(register.getString(R.string.error_second_pwd_not_be_same), ((TextView) view(register, R.id.tv_error)).getText().toString());

        ((EditText) view(register, R.id.et_confirm_pwd)).setText("abc123");
        click(register, R.id.btn_register);
        // Success closes the register screen and starts LoginActivity. A bare login then succeeds
        // with the registered nickname, so registration left the new account cached.
        waitUntil(register::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        app.getAccountManager().login(isSuccess -> { });
        waitUntil(() -> app.getAccountManager().isLogin());
        assertEquals("新用户", app.getAccountManager().getCacheUserEntity().getNickname());
    }

    @Test
    public void thirdPartyLoginSignsInWithEachPlatformsOpenId() throws Exception {
        // Buttons and expected nicknames pair up by index.
        int[] buttons = {R.id.rl_qq, R.id.rl_weibo, R.id.rl_weixin};
        String[] nicknames = {"QQ user", "Weibo user", "WeChat user"};
        IAccountManager accountManager = app.getAccountManager();
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < buttons.length; i++) {
            LoginActivity login = open(LoginActivity.class);
            click(login, buttons[i]);
            waitUntil(accountManager::isLogin);
            assertTrue(login.isFinishing());
            UserInfo user = accountManager.getCacheUserEntity();
            assertEquals(nicknames[i], user.getNickname());
            // Every platform gives sex 1. Three distinct ids, none of them 1 (the phone account),
            // show that each platform's open id signs in to its own account.
            assertEquals(1, user.getSex());
            ids.add(user.getId());
            // Logging out here matters: otherwise the next pass's waitUntil(isLogin) would hold at
            // once on the previous login.
            accountManager.logout(login);
        }
        assertEquals(3, ids.size());
        assertTrue(!ids.contains(1));
    }
}
