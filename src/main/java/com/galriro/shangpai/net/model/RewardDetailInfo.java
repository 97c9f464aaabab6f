/*
 * Extends RewardInfo with detail fields and parcels them after the parent's fields. writeToParcel
 * calls super first and the Parcel constructor calls super(source) first, so both sides handle the
 * shared fields in the same order before the detail ones. The two booleans travel as single bytes,
 * 1 for true and 0 for false.
 */
package com.galriro.shangpai.net.model;

import android.os.Parcel;

/**
 * 悬赏详情，content为html，isCollection为当前登录用户是否已收藏。It has its own CREATOR, so it comes
 * back from a parcel as a RewardDetailInfo under either reward extra.
 */
public class RewardDetailInfo extends RewardInfo {

    private String detailPic;
    private int joinCount;
    private int minWidth;
    private int minHeight;
    private String content;
    private boolean isCollection;
    private boolean isEnd;

    public RewardDetailInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a new field has to go at the same
     * position in both methods, or every later field shifts.
     */
    protected RewardDetailInfo(Parcel source) {
        super(source);
        detailPic = source.readString();
        joinCount = source.readInt();
        minWidth = source.readInt();
        minHeight = source.readInt();
        content = source.readString();
        // Any byte other than 1 reads back as false.
        isCollection = source.readByte() == 1;
        isEnd = source.readByte() == 1;
    }

    public String getDetailPic() {
        return detailPic;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public String getContent() {
        return content;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(detailPic);
        dest.writeInt(joinCount);
        dest.writeInt(minWidth);
        dest.writeInt(minHeight);
        dest.writeString(content);
        dest.writeByte((byte) (isCollection ? 1 : 0));
        dest.writeByte((byte) (isEnd ? 1 : 0));
    }

    /**
     * Shadows RewardInfo.CREATOR, so a parcelled detail is rebuilt with its detail fields instead
     * of as a plain RewardInfo.
     */
    public static final Creator<RewardDetailInfo> CREATOR = new Creator<RewardDetailInfo>() {
        @Override
        public RewardDetailInfo createFromParcel(Parcel source) {
            return new RewardDetailInfo(source);
        }

        @Override
        public RewardDetailInfo[] newArray(int size) {
            return new RewardDetailInfo[size];
        }
    };
}
