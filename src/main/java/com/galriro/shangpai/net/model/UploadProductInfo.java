/*
 * Write-only upload form for a work. Setters box primitives into nullable wrappers, so fields
 * never set stay null, and nothing in the class reads them.
 */
package com.galriro.shangpai.net.model;

/**
 * 上传作品，activityId只在参加悬赏时设置
 */
public class UploadProductInfo {

    private String title;
    private Double price;
    private Integer categoryId;
    private String content;
    private String overTime;    //yyyy-MM-dd
    /**
     * Stays null unless setActivityId is called; calling it with 0 still sets a value.
     */
    private Integer activityId;
    private String pic;
    /**
     * width, height and picSize are set apart from pic; nothing here ties them to the picture's
     * real size.
     */
    private Integer width;
    private Integer height;
    private Integer picSize;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPicSize(int picSize) {
        this.picSize = picSize;
    }
}
