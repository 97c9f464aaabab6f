/*
 * Holds one String, userHeadImg, which stays null until its setter runs.
 */
package com.galriro.shangpai.model;

public class UserModel {

    private String userHeadImg;

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
