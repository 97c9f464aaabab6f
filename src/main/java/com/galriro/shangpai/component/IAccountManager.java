package com.galriro.shangpai.component;

import android.app.Activity;
import android.content.Context;

import com.galriro.shangpai.net.model.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 账号相关操作接口
 *
 */
public interface IAccountManager {
    /**
     * 登录
     * @param listener
     */
    void login(ILoginListener listener);

    /**
     * 缓存第三方用户信息
     * @param platform 第三方平台
     * @param openId
     * @param nickname 昵称
     * @param avatarUrl 头像地址
     * @param sex 性别
     */
    void cacheThirdPartUserInfo(SHARE_MEDIA platform,String openId,String nickname,String avatarUrl,String sex);

    /**
     * 登出
     * @param activity
     */
    void logout(Activity activity);

    /**
     * 缓存用户信息
     * @param account
     * @param password
     */
    void cacheUserInfo(String account,String password);

    /**
     * 返回缓存的登录账号
     * @return
     */
    String getLastAccount();

    /**
     * 返回缓存的用户信息
     * @return
     */
    UserInfo getCacheUserEntity();

    /**
     * 缓存用户信息
     * @param userInfo
     */
    void cacheUserEntity(UserInfo userInfo);

    /**
     * 是否已经登录
     * @return
     */
    boolean isLogin();

    /**
     * 返回用户id
     * @return
     */
    int getUserId();

    /**
     * 缓存搜索历史关键字
     * @param key
     */
    void cahceSearchKey(String key);

    /**
     * 清除搜索历史关键字
     */
    void clearSearchKey();

    /**
     * 获取搜索关键字集合
     * @return
     */
    List<String> getSearchKeys();

    /**
     * 启用登录窗口
     * @param ctx
     */
    void startLoginActivity(Context ctx);

    /**
     * 进入app，自动登录
     */
    void relogin();

    /**
     * Callback handed to login(ILoginListener). isSuccess is the only value passed back and no
     * user data comes with it. A caller that needs the account afterwards must ask the manager,
     * for example through isLogin() or getUserId().
     */
    interface ILoginListener{
        void onFinish(boolean isSuccess);
    }
}
