/*
 * Carries three Strings, loginMark, createdTime and sign, all null until set; DataService.loginWeb
 * passes the whole object to HttpClient.post.
 */
package com.galriro.shangpai.model;

public class WebLoginModel {

    private String loginMark;
    private String createdTime;
    private String sign;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getLoginMark() {
        return loginMark;
    }

    public void setLoginMark(String loginMark) {
        this.loginMark = loginMark;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
