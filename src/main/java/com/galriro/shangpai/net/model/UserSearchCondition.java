/*
 * Optional user search filters. Setters box ints into nullable Integer fields, so filters never
 * set stay null.
 */
package com.galriro.shangpai.net.model;

/**
 * 用户搜索条件，未设置的条件不发送
 */
public class UserSearchCondition {

    private String nickname;
    private Integer sex;
    private Integer startAge;
    private Integer endAge;
    private Integer pageNum;
    private Integer pageSize;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * startAge and endAge are stored as given; nothing orders them or limits them to a range.
     */
    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
