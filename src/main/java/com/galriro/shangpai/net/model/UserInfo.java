/*
 * Parcelable user profile with five fields, written and read in one fixed order: id, nickname,
 * headImg, sex, birthday. The CREATOR always builds a plain UserInfo, so any subclass instance put
 * into a parcel comes back holding only these five fields.
 */
package com.galriro.shangpai.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息。Subclasses travel under the same extras and come back as UserInfo.
 */
public class UserInfo implements Parcelable {

    private int id;
    private String nickname;
    private String headImg;
    private int sex;            //Sex index
    private String birthday;    //yyyy-MM-dd

    public UserInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the CREATOR's reads exactly; sex travels as an int.
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(headImg);
        dest.writeInt(sex);
        dest.writeString(birthday);
    }

    /**
     * No Parcel constructor exists, so a subclass cannot chain onto this reading the way
     * RewardDetailInfo does with RewardInfo.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            // Fills a new instance field by field through the no-arg constructor.
            UserInfo info = new UserInfo();
            info.id = source.readInt();
            info.nickname = source.readString();
            info.headImg = source.readString();
            info.sex = source.readInt();
            info.birthday = source.readString();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
