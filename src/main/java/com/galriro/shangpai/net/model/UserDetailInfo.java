/*
 * Adds follower and following counts and the follow flag to UserInfo. It does not override
 * writeToParcel, so parcelling writes only the UserInfo fields, and the inherited CREATOR rebuilds
 * a plain UserInfo without these three.
 */
package com.galriro.shangpai.net.model;

/**
 * 用户详情，isFollow为当前登录用户是否已关注该用户
 */
public class UserDetailInfo extends UserInfo {

    private int fansCount;
    private int followCount;
    private boolean isFollow;

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
