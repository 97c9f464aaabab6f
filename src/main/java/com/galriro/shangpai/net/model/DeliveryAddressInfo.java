/*
 * A delivery address that can be passed between components as a Parcelable. writeToParcel and
 * CREATOR handle the five fields in one order: id, type, email, addr, isDefault. The two must stay
 * in step; reading a field out of order would mix the values up.
 */
package com.galriro.shangpai.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址：虚拟作品的收货地址为邮箱，isDefault为"true"/"false"
 */
public class DeliveryAddressInfo implements Parcelable {

    private int id;
    private int type;       //DeliveryAddressType index
    private String email;
    private String addr;
    private String isDefault;

    /**
     * Public no-argument constructor, also used by createFromParcel.
     */
    public DeliveryAddressInfo() {
    }

    public int getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel; a new field has to be
        // added to both.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(email);
        dest.writeString(addr);
        dest.writeString(isDefault);
    }

    public static final Creator<DeliveryAddressInfo> CREATOR = new Creator<DeliveryAddressInfo>() {
        @Override
        public DeliveryAddressInfo createFromParcel(Parcel source) {
            // Fields are assigned directly, including id, which has no setter.
            DeliveryAddressInfo info = new DeliveryAddressInfo();
            info.id = source.readInt();
            info.type = source.readInt();
            info.email = source.readString();
            info.addr = source.readString();
            info.isDefault = source.readString();
            return info;
        }

        @Override
        public DeliveryAddressInfo[] newArray(int size) {
            // Sized array for the Parcelable machinery; its elements start as null.
            return new DeliveryAddressInfo[size];
        }
    };
}
