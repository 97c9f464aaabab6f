/*
 * Realm snapshot of a ProductionInfo placed in the shopping cart, tagged with the buyer who added
 * it. The constructor copies each listed field from the production at that moment, and the getters
 * expose that copy. The stored record does not follow later changes to the ProductionInfo object.
 */
package com.galriro.shangpai.cache;

import com.galriro.shangpai.net.model.ProductionInfo;

import io.realm.RealmObject;

/**
 * 购物车中的作品，buyerId为-1表示未登录时加入
 */
public class ShopCartProductionInfo extends RealmObject {

    private int buyerId;
    /**
     * Production id. It carries no primary key annotation, so Realm does not stop the same
     * production from being stored more than once.
     */
    private int id;
    private String title;
    private String pic;
    private long picSize;
    private double oldPrice;
    private double price;
    private int width;
    private int height;
    private int userId;
    private String nickname;
    private int categoryId;
    private int activityId;
    private int activityNo;
    /**
     * overTime and addTime keep the strings exactly as the production held them; no date parsing
     * is done here.
     */
    private String overTime;
    private String addTime;

    /**
     * No-argument constructor for Realm, which fills the fields itself when reading.
     */
    public ShopCartProductionInfo() {
    }

    /**
     * info must be non-null because every field is read from it.
     */
    public ShopCartProductionInfo(Integer buyerId, ProductionInfo info) {
        // buyerId is unboxed from the Integer argument, so passing null throws a
        // NullPointerException.
        this.buyerId = buyerId;
        this.id = info.getId();
        this.title = info.getTitle();
        this.pic = info.getPic();
        this.picSize = info.getPicSize();
        this.oldPrice = info.getOldPrice();
        this.price = info.getPrice();
        this.width = info.getWidth();
        this.height = info.getHeight();
        this.userId = info.getUserId();
        this.nickname = info.getNickname();
        this.categoryId = info.getCategoryId();
        this.activityId = info.getActivityId();
        this.activityNo = info.getActivityNo();
        this.overTime = info.getOverTime();
        this.addTime = info.getAddTime();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public long getPicSize() {
        return picSize;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivityNo() {
        return activityNo;
    }

    public String getOverTime() {
        return overTime;
    }

    public String getAddTime() {
        return addTime;
    }
}
