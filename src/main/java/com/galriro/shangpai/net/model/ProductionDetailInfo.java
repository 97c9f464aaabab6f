package com.galriro.shangpai.net.model;

/**
 * 作品详情，isCollection为当前登录用户是否已收藏。Passed on as a ProductionInfo, whose parcel
 * leaves out content and isCollection.
 */
public class ProductionDetailInfo extends ProductionInfo {

    private String content;
    private boolean isCollection;

    public String getContent() {
        return content;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }
}
