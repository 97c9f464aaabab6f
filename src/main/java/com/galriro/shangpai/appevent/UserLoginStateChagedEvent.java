/*
 * Posted when the user logs in or out; HttpClient empties its cookie store on a logout event.
 */
package com.galriro.shangpai.appevent;

/**
 * 用户登录状态发生变化事件
 */
public class UserLoginStateChagedEvent {

    private boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
