/*
 * Collects optional search filters for works. Each setter boxes its primitive argument into a
 * nullable wrapper field, so a filter never set stays null and can be told apart from one set to
 * zero or false. Nothing in the class reads the fields; they are only written.
 */
package com.galriro.shangpai.net.model;

/**
 * 作品搜索条件，未设置的条件不发送
 */
public class ProductionSearchCondition {

    private String title;
    private Integer categoryId;
    private String orderBy;
    private Double startPrice;
    private Double endPrice;
    private Integer pageNum;
    private Integer pageSize;
    private Integer activityId;
    private Integer userId;
    private String auditStatus;         //AuditStatusType index
    private String activityAuditStatus; //AuditStatusType index
    private Boolean activity;           //只查参加活动的作品

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Boxes into Integer, so setCategoryId(0) makes the filter present with value 0, unlike never
     * calling it.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public void setEndPrice(double endPrice) {
        this.endPrice = endPrice;
    }

    /**
     * pageNum and pageSize are stored as given, with no range check; zero or negative values are
     * kept.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setActivityAuditStatus(String activityAuditStatus) {
        this.activityAuditStatus = activityAuditStatus;
    }

    /**
     * After any call, even with false, activity is non-null and so counts as a set condition.
     */
    public void setActivity(boolean activity) {
        this.activity = activity;
    }
}
