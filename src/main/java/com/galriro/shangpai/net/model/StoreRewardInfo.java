/*
 * Read-only summary of a favourited reward. It carries title, apv, listPic and endTime as
 * RewardInfo does, but it is neither a RewardInfo nor Parcelable.
 */
package com.galriro.shangpai.net.model;

/**
 * 收藏的悬赏，activityId为悬赏id
 */
public class StoreRewardInfo {

    private int activityId;
    private String title;
    private String apv;
    private String listPic;
    private String endTime;

    public int getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getApv() {
        return apv;
    }

    public String getListPic() {
        return listPic;
    }

    public String getEndTime() {
        return endTime;
    }
}
