/*
 * Holds one production's display fields: image, like count, id, name, time and owner name. Only
 * setters are declared, so nothing in this class reads the values back.
 */
package com.galriro.shangpai.model;

public class ProductModel {

    private String img;
    /**
     * Stored as text, not a number, so no arithmetic is done on it here.
     */
    private String likeCount;
    private int productionId;
    private String name;
    private String time;
    private String ownerName;

    public void setImg(String img) {
        this.img = img;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setProductionId(int productionId) {
        this.productionId = productionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
