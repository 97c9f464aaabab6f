/*
 * Read-only push message holding its id, target user id and content, kept as raw unparsed text.
 */
package com.galriro.shangpai.net.model;

/**
 * 推送消息：userId为0表示广播，content为JSON文本{"type":N,"message":{...}}
 */
public class PushMessageInfo {

    private int id;
    private int userId;
    private String content;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
