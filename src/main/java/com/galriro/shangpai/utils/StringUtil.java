/*
 * Collects text helpers: emptiness and email checks, MD5 hex hashing, RSA signing, Gson parsing,
 * and Chinese-labelled formatting of prices, sizes and counts. Several of these helpers set spans
 * on a TextView. The span helpers shrink or tint parts of the text at fixed offsets that depend on
 * the exact format strings. The tint color comes from the application's main style resource.
 */
package com.galriro.shangpai.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static boolean isEmpty(String source) {
        return source == null || source.length() == 0;
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lowercase hex characters; a null string throws
     * NullPointerException.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero so each byte takes exactly two characters; for
            // example, 0x0A becomes "0a", not "a".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static void formatPriceUseIcon(TextView textView,double price) {
        SpannableString text=new SpannableString(String.format("￥%.2f元",price));

        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(0.6f);
        // Shrinks only the leading currency sign, the first character of text such as "￥12.50元".
        text.setSpan(relativeSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan2=new RelativeSizeSpan(0.6f);
        // Shrinks the last three characters, the two decimals and the unit; for "￥12.50元" that is
        // "50元".
        text.setSpan(relativeSizeSpan2, text.length()-3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
    }

    public static void formatPrice(TextView textView,double price) {
        SpannableString text=new SpannableString(String.format("%.2f元",price));

        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(0.6f);
        // Shrinks the two decimals and the unit, so "3.00元" shows "3." at full size.
        text.setSpan(relativeSizeSpan, text.length()-3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
    }

    public static String formatSales(int sales) {
        return String.format("销量：%d", sales);
    }

    public static String formatImgSize(int width,int height) {
        return String.format("尺寸：%d像素*%d像素", width,height);
    }

    public static void formatImgSize(TextView tvDataFormat,int width,int height) {
        SpannableString text=new SpannableString(String.format("尺寸：%d像素*%d像素", width,height));

        ForegroundColorSpan protectedTextColor = new ForegroundColorSpan(getMainStyleColor());
        // Offset 3 skips the three-character label "尺寸：", so only the numbers and units are
        // tinted.
        text.setSpan(protectedTextColor, 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDataFormat.setText(text);
    }

    public static int getMainStyleColor(){
        return ShangPaiApplication.instance.getResources().getColor(R.color.home_top_bar_bg);
    }

    public static String formatImgCapacity(long size) {
        // Values above 0.1 MB, that is 104858 bytes or more, show in MB and smaller ones in KB.
        // For example, 52428 bytes is 0.05 MB, so it prints "大小：51.2KB".
        double mbValue=size/1024.0/1024.0;

        if (mbValue>0.1) {
            return String.format("大小：%.1fM", mbValue);
        }
        else {
            double kbValue=size/1024.0;
            return String.format("大小：%.1fKB", kbValue);
        }
    }

    /**
     * Uses the same MB/KB threshold as formatImgCapacity(long), then tints everything after the
     * three-character label "大小：".
     */
    public static void formatImgCapacity(TextView tvCapacity,long size){
        String capacityStr;

        double mbValue=size/1024.0/1024.0;
        if (mbValue>0.1) {
            capacityStr=String.format("大小：%.1fM", mbValue);
        }
        else {
            double kbValue=size/1024.0;
            capacityStr=String.format("大小：%.1fKB", kbValue);
        }

        SpannableString text=new SpannableString(capacityStr);
        ForegroundColorSpan protectedTextColor = new ForegroundColorSpan(getMainStyleColor());
        text.setSpan(protectedTextColor, 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvCapacity.setText(text);
    }

    public static String formatJoinPersonCount(int count) {
        return String.format("已有%d人参与", count);
    }

    public static String formatRewardCondition(int minWidth,int minHeight) {
        return String.format("作品尺寸要求：大于%dpx*%dpx",minWidth,minHeight);
    }


    private static final String ALGORITHM="RSA";
    private static final String SIGN_ALGORITHMS="SHA1WithRSA";
    private static final String DEFAULT_CHARSET="UTF-8";

    /**
     * 签名字符串
     * @param content 需要签名的内容
     * @param privateKey 私钥
     * @return
     */
    public static String sign(String content,String privateKey){
        try{
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            return Base64.encode(signed);
        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public static Object toObject(String json,Class clazz){
        Gson gson=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(json,clazz);
    }


    /**
     * 判断邮箱是否合法
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        if (isEmpty(email)){
            return false;
        } else {
            String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(email);
            return m.matches();
        }
    }
}
