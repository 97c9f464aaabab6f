/*
 * Read-only pair of a work's rank and praise count; it offers getters and no setters.
 */
package com.galriro.shangpai.net.model;

/**
 * 点赞结果：作品在活动中的排名及点赞数
 */
public class PraiseResultInfo {

    private int rank;
    private int praiseCount;

    public int getRank() {
        return rank;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
