/*
 * Holds shared static settings read elsewhere: an id and secret pair for each of three sharing
 * platforms, and one alias type string.
 */
package com.galriro.shangpai.utils;

public class Constants {
    //分享前应该 在相关网站创建应用，获取回调地址以及key
    public static String wxAppId="YOUR_WX_APP_ID";
    public static String wxAppSecret="YOUR_WX_APP_SECRET";

    public static String sinaAppId="YOUR_SINA_APP_ID";
    public static String sinaAppSecret="YOUR_SINA_APP_SECRET";

    public static String qqAppId="YOUR_QQ_APP_ID";
    public static String qqSecret="YOUR_QQ_SECRET";

    public static String aliasType="SHANGPAI";
}
