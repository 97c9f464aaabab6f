/*
 * Getters only: the fields are filled from a server response, and every WeChat field, timestamp
 * included, is kept as a string.
 */
package com.galriro.shangpai.net.model;

/**
 * 支付内容：支付宝为payInfo（已签名的订单串），微信为其余字段
 */
public class OrderPayInfo {

    private String payInfo;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as text, so it is passed on without any numeric conversion.
     */
    private String timestamp;
    private String sign;

    public String getPayInfo() {
        return payInfo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
