/*
 * Keeps the signed-in user for the app: credentials and third-party profile data are persisted in
 * a private SharedPreferences file, while the logged-in UserInfo lives only in memory in
 * userEntity. login reads back whichever credential set was cached last and calls the data
 * service; a successful reply fills userEntity, stamps the shared static loginDate and registers a
 * push alias from the user id. relogin, called from activities' onResume, repeats that login once
 * loginDate is old enough, and logout clears the in-memory state, drops the alias and posts a
 * logged-out event on the default EventBus. The same preferences file also holds the search-key
 * history.
 */
package com.galriro.shangpai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.galriro.shangpai.activity.LoginActivity;
import com.galriro.shangpai.appevent.UserLoginStateChagedEvent;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.Sex;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.Constants;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

public class AccountManager implements IAccountManager {
    /**
     * Static, so it is shared by every AccountManager instance; null means no login has succeeded
     * since start or since logout, which keeps relogin idle.
     */
    private static Date loginDate;
    /**
     * Preference keys, assigned in the static block below; the account/password pair and the
     * openId/nickname/headimg/sex group are two alternative credential sets.
     */
    private static String REF_ACCOUNT;
    private static String REF_HEAD_IMG;
    private static String REF_NICKNAME;
    private static String REF_OPENID;
    private static String REF_PWD;
    private static String REF_SEARCH_KEY;
    private static String REF_SEX;
    private static String REF_THIRD_PLATFORM_TYPE;
    private static String SHARED_NAME_USER_INFO;
    private ShangPaiApplication context;
    private SharedPreferences mPreferences;
    /**
     * Null whenever nobody is signed in; isLogin, getUserId and the login callbacks all key off
     * it.
     */
    private UserInfo userEntity;

    static {
        SHARED_NAME_USER_INFO = "USERINFO";
        REF_ACCOUNT = "account";
        REF_PWD = "pwd";
        REF_SEARCH_KEY = "search_key";
        REF_OPENID = "openId";
        REF_NICKNAME = "nickname";
        REF_HEAD_IMG = "headimg";
        REF_SEX = "sex";
        REF_THIRD_PLATFORM_TYPE = "third_platform_type";
        loginDate = null;
    }

    public AccountManager(ShangPaiApplication context) {
        this.context = context;
        this.mPreferences = context.getSharedPreferences(SHARED_NAME_USER_INFO, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return this.userEntity != null;
    }

    @SuppressLint({"CommitPrefEdits"})
    public void cacheUserInfo(String account, String pwd) {
        Editor editor = this.mPreferences.edit();
        editor.putString(REF_ACCOUNT, account);
        editor.putString(REF_PWD, pwd);
        // Blanking the platform type makes the next login() take the account/password path.
        editor.putString(REF_THIRD_PLATFORM_TYPE, "");
        editor.commit();
    }

    public void cacheThirdPartUserInfo(SHARE_MEDIA platformType, String openid, String nickName, String headImg, String sex) {
        Editor editor = this.mPreferences.edit();
        // A non-empty platform name here is what routes login() to loginThirdPart, where it is
        // read back with SHARE_MEDIA.convertToEmun.
        editor.putString(REF_THIRD_PLATFORM_TYPE, platformType.toString());
        editor.putString(REF_OPENID, openid);
        editor.putString(REF_NICKNAME, nickName);
        editor.putString(REF_HEAD_IMG, headImg);
        editor.putString(REF_SEX, sex);
        editor.commit();
    }

    /**
     * Completes through the listener, not a return value: with no platform type and an empty
     * account it finishes false at once, otherwise the result comes from the network callback.
     */
    public void login(ILoginListener listener) {
        String thirdPlatformType = this.mPreferences.getString(REF_THIRD_PLATFORM_TYPE, "");
        if (StringUtil.isEmpty(thirdPlatformType)) {
            loginCommon(listener);
            return;
        }
        loginThirdPart(SHARE_MEDIA.convertToEmun(thirdPlatformType), listener);
    }

    private void loginThirdPart(final SHARE_MEDIA platformType, final ILoginListener listener) {
        String openid = this.mPreferences.getString(REF_OPENID, "");
        String nickname = this.mPreferences.getString(REF_NICKNAME, "");
        String headImg = this.mPreferences.getString(REF_HEAD_IMG, "");
        String sex = this.mPreferences.getString(REF_SEX, "");
        UserInfo userInfo = new UserInfo();
        userInfo.setNickname(nickname);
        userInfo.setHeadImg(headImg);
        // The stored sex string is converted through Sex.nameOf to the numeric index that UserInfo
        // holds.
        userInfo.setSex(Sex.nameOf(sex).index());
        this.context.getDataService().thirdPartLogin(openid, userInfo, platformType, new JsonObjectListener<UserInfo>() {
            public void OnReceive(OpteratorResponseImpl<UserInfo> data) {
                if (data.getRespSuccess()) {
                    // Success order: keep the returned user, stamp loginDate for relogin's age
                    // check, register the push alias, record the sign-in with the platform name as
                    // provider, then tell the listener.
                    AccountManager.this.userEntity = data.getResult();
                    AccountManager.loginDate = new Date();
                    AccountManager.this.addAlias(AccountManager.this.userEntity.getId());
                    MobclickAgent.onProfileSignIn(platformType.toString(), AccountManager.this.userEntity.getNickname());
                    listener.onFinish(true);
                    return;
                }
                // Any unsuccessful reply clears the user, so isLogin turns false even if it was
                // true before this attempt.
                AccountManager.this.userEntity = null;
                listener.onFinish(false);
            }

            public void OnError(String error) {
                // The base listener's handling runs first, then the same failure path as an
                // unsuccessful reply.
                super.OnError(error);
                AccountManager.this.userEntity = null;
                listener.onFinish(false);
            }
        });
    }

    private void loginCommon(final ILoginListener listener) {
        String account = this.mPreferences.getString(REF_ACCOUNT, "");
        if (StringUtil.isEmpty(account)) {
            listener.onFinish(false);
            return;
        }
        // Sends the cached password, or an empty string when none is stored.
        this.context.getDataService().login(account, this.mPreferences.getString(REF_PWD, ""), new JsonObjectListener<UserInfo>() {
            public void OnReceive(OpteratorResponseImpl<UserInfo> data) {
                if (data.getRespSuccess()) {
                    AccountManager.this.userEntity = data.getResult();
                    AccountManager.loginDate = new Date();
                    AccountManager.this.addAlias(AccountManager.this.userEntity.getId());
                    // Unlike the third-party path, the listener is told before the sign-in is
                    // recorded, and no provider name is passed.
                    listener.onFinish(true);
                    MobclickAgent.onProfileSignIn(AccountManager.this.userEntity.getNickname());
                    return;
                }
                AccountManager.this.userEntity = null;
                listener.onFinish(false);
            }

            public void OnError(String error) {
                super.OnError(error);
                AccountManager.this.userEntity = null;
                listener.onFinish(false);
            }
        });
    }

    /**
     * Runs on the caller's thread; any exception from the push agent is logged and swallowed, so a
     * failed alias never fails the login.
     */
    public void addAlias(final int userId) {
        PushAgent pushAgent = ShangPaiApplication.instance.getPushAgent();
        try {
            pushAgent.addAlias(Integer.toString(userId), Constants.aliasType);
        } catch (Exception e) {
            Log.e("UMESSAGE", "别名出错" + e.getMessage());
        }
    }

    public void removeAlias(final int id) {
        final PushAgent pushAgent = ShangPaiApplication.instance.getPushAgent();
        // Unlike addAlias, the removal runs on a new background thread, so logout returns without
        // waiting for it.
        new Thread(new Runnable() {
            public void run() {
                try {
                    pushAgent.removeAlias(Integer.toString(id), Constants.aliasType);
                } catch (Exception e) {
                    Log.e("UMESSAGE", "移除别名出错" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Adopts a user obtained elsewhere: unlike login(), it also posts a logged-in event on the
     * default EventBus, and it writes nothing to preferences.
     */
    public void cacheUserEntity(UserInfo userEntity) {
        loginDate = Calendar.getInstance().getTime();
        this.userEntity = userEntity;
        UserLoginStateChagedEvent loginStateChagedEvent = new UserLoginStateChagedEvent();
        loginStateChagedEvent.setIsLogin(true);
        EventBus.getDefault().post(loginStateChagedEvent);
        addAlias(userEntity.getId());
    }

    public UserInfo getCacheUserEntity() {
        return this.userEntity;
    }

    public String getLastAccount() {
        return this.mPreferences.getString(REF_ACCOUNT, "");
    }

    public void logout(Activity activity) {
        // Reads the id while userEntity is still set; it is cleared a few lines below, so this
        // step has to come first.
        removeAlias(this.userEntity.getId());
        MobclickAgent.onProfileSignOff();
        loginDate = null;
        this.userEntity = null;
        Editor editor = this.mPreferences.edit();
        // Only the platform type and password are removed; the account stays, so getLastAccount
        // still returns it after logout.
        editor.remove(REF_THIRD_PLATFORM_TYPE);
        editor.remove(REF_PWD);
        editor.commit();
        UserLoginStateChagedEvent loginStateChagedEvent = new UserLoginStateChagedEvent();
        loginStateChagedEvent.setIsLogin(false);
        EventBus.getDefault().post(loginStateChagedEvent);
    }

    public int getUserId() {
        // 0 stands for no signed-in user.
        return this.userEntity == null ? 0 : this.userEntity.getId();
    }

    public void cahceSearchKey(String key) {
        Set<String> items = this.mPreferences.getStringSet(REF_SEARCH_KEY, null);
        if (items == null) {
            items = new HashSet();
        } else {
            // the set returned by SharedPreferences must not be modified in place
            items = new HashSet<>(items);
        }
        // A key already present causes no write at all, so the stored set never holds duplicates.
        if (!items.contains(key)) {
            items.add(key);
            Editor editor = this.mPreferences.edit();
            editor.putStringSet(REF_SEARCH_KEY, items);
            editor.commit();
        }
    }

    public void clearSearchKey() {
        Editor editor = this.mPreferences.edit();
        editor.remove(REF_SEARCH_KEY);
        editor.commit();
    }

    public List<String> getSearchKeys() {
        List<String> items = new ArrayList();
        // The stored set has no defined order, so the returned list follows whatever order the set
        // iterates in.
        Set<String> keySet = this.mPreferences.getStringSet(REF_SEARCH_KEY, null);
        if (keySet != null) {
            for (String key : keySet) {
                items.add(key);
            }
        }
        return items;
    }

    public void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Acts only when both a login time and a user are present; the listener ignores the outcome,
     * and a failed attempt leaves the user cleared by the login callbacks.
     */
    public void relogin() {
        if (loginDate != null) {
            if (isLogin()) {
                // refresh the session once it is older than 25 minutes
                if (DateUtil.getTimeSpan(new Date(), loginDate) > 1500000L) {
                    Log.i("SHANGEPAI", "try to relogin");
                    login(new ILoginListener() {
                        public void onFinish(boolean login) {
                        }
                    });
                }
            }
        }
    }
}
