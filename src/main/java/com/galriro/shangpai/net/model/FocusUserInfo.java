/*
 * A user row in follow and fan lists. It can only be read after parsing, and getType returns the
 * same item type, 2, for every instance.
 */
package com.galriro.shangpai.net.model;

import com.galriro.shangpai.view.RecyclerViewAdapter;

/**
 * 关注/粉丝列表中的用户，pdtCount为其作品数
 */
public class FocusUserInfo implements RecyclerViewAdapter.Item {

    private int userId;
    private String nickname;
    private String headImg;
    private int pdtCount;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getPdtCount() {
        return pdtCount;
    }

    @Override
    public int getType() {
        // Constant, so every user row shares one item type.
        return 2;
    }
}
