/*
 * Realm record of one search keyword and the time it was searched. The keyword is the primary key.
 */
package com.galriro.shangpai.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 搜索历史：同一关键字只存一条，time为最近一次搜索的时间
 */
public class SearchHistoryInfo extends RealmObject {

    @PrimaryKey
    private String key;
    private long time;

    /**
     * No-argument constructor for Realm; it leaves key null and time zero.
     */
    public SearchHistoryInfo() {
    }

    public SearchHistoryInfo(String key) {
        this.key = key;
        // Construction time in milliseconds since the epoch.
        this.time = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }
}
