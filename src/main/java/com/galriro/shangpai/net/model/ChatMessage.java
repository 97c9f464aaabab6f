/*
 * One private message row, exposed to RecyclerViewAdapter as an Item through getType.
 */
package com.galriro.shangpai.net.model;

import com.galriro.shangpai.view.RecyclerViewAdapter;

/**
 * 私信：type 2为对方发送，3为自己发送，4为本地插入的时间行
 */
public class ChatMessage implements RecyclerViewAdapter.Item {

    private int userId;         //发送者
    private String userHeadImg;
    private String content;
    private String addTime;     //yyyy-MM-dd HH:mm:ss
    private int type;

    public ChatMessage() {
    }

    /**
     * Builds a local time row: only addTime is set and type is 4, so userId stays 0 and content
     * stays null.
     */
    public ChatMessage(String addTime) {
        this.addTime = addTime;
        this.type = 4;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    @Override
    public int getType() {
        return type;
    }
}
