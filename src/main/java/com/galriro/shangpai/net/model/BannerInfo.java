/*
 * Home banner data. The is* methods test type against 1, 2 and 3, so any other type makes all
 * three return false.
 */
package com.galriro.shangpai.net.model;

/**
 * 首页广告：type为1时url是网页地址，2时是作品id，3时是悬赏id
 */
public class BannerInfo {

    private String img;
    private String title;
    private String url;
    private int type;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isWebPage() {
        return type == 1;
    }

    public boolean isProduct() {
        return type == 2;
    }

    public boolean isReward() {
        return type == 3;
    }
}
