/*
 * Mutable holder for one order's details, where every accessor reads or writes its field directly
 * with no checks or conversions. Numeric fields start at 0 and text fields at null until they are
 * set.
 */
package com.galriro.shangpai.net.model;

/**
 * 订单详情
 */
public class OrderDetailInfo {

    /**
     * Ids here are primitive ints, so an unset one reads as 0 and cannot be told apart from a real
     * 0.
     */
    private int id; //订单id
    private int userId; //用户id
    /**
     * The order number is kept as text, unlike the numeric id above.
     */
    private String orderNo; //订单号
    private int pdtId; //作品id
    private String pdtTitle; //作品标题
    private String pdtPic; //作品封面地址
    private int pdtWidth; //作品宽度
    private int pdtHeight; //作品高度
    /**
     * The email is stored as given, with no format check.
     */
    private String contactEmail; //联系邮箱
    /**
     * The amount is kept as a double exactly as set, and no rounding or currency handling happens
     * here.
     */
    private double nowPrice; //实际支付金额
    /**
     * Kept as a raw integer code that this class maps to no named state, so callers compare codes
     * themselves.
     */
    private int status; //订单状态
    /**
     * Also a raw integer code with no mapping in this class.
     */
    private int payType; //支付类型
    /**
     * Kept as text, and nothing here parses or checks the time format.
     */
    private String payTime; //支付时间
    private String sellerNickname; //卖家名字
    /**
     * Like userId, sellerId is a plain int, so a missing value reads as 0 rather than null.
     */
    private int sellerId;//卖家ID
    private   int pdtSize;//作品大小
    private  String userNickname; //买家昵称

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public int getPdtId() {
        return pdtId;
    }
    public void setPdtId(int pdtId) {
        this.pdtId = pdtId;
    }

    public String getPdtTitle() {
        return pdtTitle;
    }
    public void setPdtTitle(String pdtTitle) {
        this.pdtTitle = pdtTitle;
    }
    public String getPdtPic() {
        return pdtPic;
    }
    public void setPdtPic(String pdtPic) {
        this.pdtPic = pdtPic;
    }
    public int getPdtWidth() {
        return pdtWidth;
    }
    public void setPdtWidth(int pdtWidth) {
        this.pdtWidth = pdtWidth;
    }
    public int getPdtHeight() {
        return pdtHeight;
    }
    public void setPdtHeight(int pdtHeight) {
        this.pdtHeight = pdtHeight;
    }
    public String getContactEmail() {
        return contactEmail;
    }
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
    public double getNowPrice() {
        return nowPrice;
    }
    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getPayType() {
        return payType;
    }
    public void setPayType(int payType) {
        this.payType = payType;
    }
    public String getPayTime() {
        return payTime;
    }
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getSellerNickname() {
        return sellerNickname;
    }

    public void setSellerNickname(String sellerNickname) {
        this.sellerNickname = sellerNickname;
    }

    public int getPdtSize() {
        return pdtSize;
    }

    public void setPdtSize(int pdtSize) {
        this.pdtSize = pdtSize;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }
}
