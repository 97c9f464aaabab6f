/*
 * A comment as sent to and read from the server. Replies nest as lists of CommentInfo, so a tree
 * of any depth can be held.
 */
package com.galriro.shangpai.net.model;

import java.util.List;

/**
 * 作品评论：pid为所回复的评论id，reply为该评论的回复
 */
public class CommentInfo {

    private int id;
    /**
     * pdtId and pid are Integer, so an unset one stays null; HttpClient.objectToMap leaves null
     * fields out of a request.
     */
    private Integer pdtId;
    private Integer pid;
    private int userId;
    private String nickname;
    private String headImg;
    private String content;
    private String addTime;
    /**
     * Null until it is set or filled from a response, so check it before iterating.
     */
    private List<CommentInfo> reply;

    public CommentInfo() {
    }

    public int getId() {
        return id;
    }

    /**
     * Takes an int, so once pdtId is set it cannot be cleared back to null; setPid works the same
     * way.
     */
    public void setPdtId(int pdtId) {
        this.pdtId = pdtId;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<CommentInfo> getReply() {
        return reply;
    }

    public void setReply(List<CommentInfo> reply) {
        this.reply = reply;
    }
}
