/*
 * Realm record of whether a push message has been read. It is keyed by message id, so each message
 * has at most one stored state.
 */
package com.galriro.shangpai.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 推送消息已读状态，id为推送消息id，userId为0表示广播消息
 */
public class PushMessageStateInfo extends RealmObject {

    @PrimaryKey
    private int id;
    private int userId;
    /**
     * Defaults to false, so a newly created record counts as unread until setIsRead is called.
     */
    private boolean isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
