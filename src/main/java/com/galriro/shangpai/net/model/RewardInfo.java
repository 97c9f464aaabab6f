/*
 * Parcelable reward task whose six fields are written and read in one fixed order: id, title,
 * listPic, apv, endTime, endSubmitTime. The protected Parcel constructor is shared with
 * RewardDetailInfo, which reads its own fields after this one returns.
 */
package com.galriro.shangpai.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 悬赏任务，时间为yyyy-MM-dd HH:mm:ss，apv为浏览量
 */
public class RewardInfo implements Parcelable {

    private int id;
    private String title;
    private String listPic;
    private String apv;
    private String endTime;         //活动结束时间
    private String endSubmitTime;   //作品提交截止时间

    public RewardInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes; a mismatch would shift every later field,
     * including a subclass's.
     */
    protected RewardInfo(Parcel source) {
        id = source.readInt();
        title = source.readString();
        listPic = source.readString();
        apv = source.readString();
        endTime = source.readString();
        endSubmitTime = source.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getListPic() {
        return listPic;
    }

    public String getApv() {
        return apv;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndSubmitTime() {
        return endSubmitTime;
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(listPic);
        dest.writeString(apv);
        dest.writeString(endTime);
        dest.writeString(endSubmitTime);
    }

    /**
     * Always builds a plain RewardInfo; a subclass needs its own CREATOR to come back as itself.
     */
    public static final Creator<RewardInfo> CREATOR = new Creator<RewardInfo>() {
        @Override
        public RewardInfo createFromParcel(Parcel source) {
            return new RewardInfo(source);
        }

        @Override
        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };
}
