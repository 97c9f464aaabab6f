/*
 * An order row for the trade record list. It implements Parcelable so it can be passed between
 * components. writeToParcel and CREATOR handle id, orderNo, pdtTitle, pdtPic, nowPrice and payTime
 * in one order, and getType is the fixed item type 2.
 */
package com.galriro.shangpai.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galriro.shangpai.view.RecyclerViewAdapter;

/**
 * 交易记录中的订单
 */
public class OrderInfo implements Parcelable, RecyclerViewAdapter.Item {

    private int id;
    private String orderNo;
    private String pdtTitle;
    private String pdtPic;
    /**
     * A double; StringUtil formats it for display in the trade record row.
     */
    private double nowPrice;
    private String payTime;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPdtTitle() {
        return pdtTitle;
    }

    public String getPdtPic() {
        return pdtPic;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel's read order; a new field has to be added to
        // both.
        dest.writeInt(id);
        dest.writeString(orderNo);
        dest.writeString(pdtTitle);
        dest.writeString(pdtPic);
        dest.writeDouble(nowPrice);
        dest.writeString(payTime);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            // Starts from an empty instance and fills it field by field, since OrderInfo declares
            // no setters.
            OrderInfo info = new OrderInfo();
            info.id = source.readInt();
            info.orderNo = source.readString();
            info.pdtTitle = source.readString();
            info.pdtPic = source.readString();
            info.nowPrice = source.readDouble();
            info.payTime = source.readString();
            return info;
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
