/*
 * Parcelable account with a balance and a payout account string. The balance has no setter; within
 * this class only the CREATOR assigns it, when rebuilding from a parcel.
 */
package com.galriro.shangpai.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户账户：余额及收款账号（未设置时为空）
 */
public class UserAccountInfo implements Parcelable {

    private double balance;
    private String accountNum;

    public double getBalance() {
        return balance;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Balance goes first as a double, then the account string; the CREATOR reads them back in
        // the same order.
        dest.writeDouble(balance);
        dest.writeString(accountNum);
    }

    public static final Creator<UserAccountInfo> CREATOR = new Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel source) {
            // Starts from the no-arg constructor and assigns the private fields directly, which
            // the nested Creator is allowed to do.
            UserAccountInfo info = new UserAccountInfo();
            info.balance = source.readDouble();
            info.accountNum = source.readString();
            return info;
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            return new UserAccountInfo[size];
        }
    };
}
