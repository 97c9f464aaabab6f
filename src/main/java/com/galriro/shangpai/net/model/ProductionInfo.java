/*
 * Product record that implements the RecyclerViewAdapter item interface and travels between
 * Android components as a Parcelable. Every field except selected and rank starts with a non-null
 * default, so getters that unbox to primitives work on a fresh instance. Two converters copy
 * fields out to a ProductModel and in from a ShopCartProductionInfo. writeToParcel and CREATOR
 * move the persisted fields in one fixed order.
 */
package com.galriro.shangpai.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galriro.shangpai.cache.ShopCartProductionInfo;
import com.galriro.shangpai.model.ProductModel;
import com.galriro.shangpai.view.RecyclerViewAdapter;

public class ProductionInfo implements Parcelable,RecyclerViewAdapter.Item {
    
    /**
     * These are boxed types with defaults because getId and the other primitive getters unbox
     * them, and a null here would throw NullPointerException on read.
     */
    private Integer id = 0;    
    private String title = "";
    private String pic = "";
    /**
     * picSize is a Long and is written with writeLong, the only 64-bit integer in the parcel.
     */
    private Long picSize = 0L;
    /**
     * Prices are Doubles and pass through writeDouble and readDouble unchanged.
     */
    private Double oldPrice = 0.0;
    private Double price = 0.0;
    private Integer width = 0;
    private Integer height = 0;
    private Integer userId = 0;
    private String nickname = "";
    private Integer sales = 0;
    private Integer apv = 0;        //浏览量
    private Integer categoryId = 0; //所属模块
    private Integer activityId = 0; //活动ID
    private Boolean isSale = false; //已经出售（1-已出售，0-未出售）
    private Integer activityNo = 0; //活动编号
    private String auditStatus = "";
    private Integer praiseCount = 0;//点赞数
    /**
     * The time fields are plain strings copied through unchanged, and nothing here parses them.
     */
    private String overTime = "";    
    private String addTime = "";
    private String modifyTime = "";
    /**
     * selected and rank have no default, so both stay null until their setters run, and neither is
     * written to a Parcel.
     */
    private Boolean selected;//选中状态
    private Integer rank;
    
    /**
     * Copies a subset of fields into a new ProductModel. praiseCount and userId are turned into
     * text, so the owner name holds the numeric user id, and userId 42 gives "42".
     */
    public ProductModel tansferToModel(){
        ProductModel model = new ProductModel();
        model.setImg(pic);
        model.setLikeCount(Integer.toString(praiseCount));
        model.setProductionId(id);
        model.setName(title);
        model.setTime(addTime);
        model.setOwnerName(Integer.toString(userId));
        return model;
    }
    

	/**
	 * Builds a fresh instance from a cart entry. sales, apv, isSale, auditStatus, praiseCount and
	 * modifyTime are not copied and keep their defaults, such as 0, false and the empty string.
	 */
	public static ProductionInfo toProductionInfo(ShopCartProductionInfo sc){
		ProductionInfo productionInfo = new ProductionInfo();
		productionInfo.setId(sc.getId());
		productionInfo.setTitle(sc.getTitle());
		productionInfo.setPic(sc.getPic());
		productionInfo.setPicSize(sc.getPicSize());
		productionInfo.setOldPrice(sc.getOldPrice());
		productionInfo.setPrice(sc.getPrice());
		productionInfo.setWidth(sc.getWidth());
		productionInfo.setHeight(sc.getHeight());
		productionInfo.setUserId(sc.getUserId());
		productionInfo.setNickname(sc.getNickname());
		productionInfo.setCategoryId(sc.getCategoryId());
		productionInfo.setActivityId(sc.getActivityId());
		productionInfo.setActivityNo(sc.getActivityNo());
		productionInfo.setOverTime(sc.getOverTime());
		productionInfo.setAddTime(sc.getAddTime());		
		return productionInfo;
	}
    
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getPic() {
        return pic;
    }
    public void setPic(String pic) {
        this.pic = pic;
    }
    public Long getPicSize() {
        return picSize;
    }
    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }
    public double getOldPrice() {
        return oldPrice;
    }
    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }
    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getSales() {
        return sales;
    }
    public void setSales(int sales) {
        this.sales = sales;
    }
    public int getApv() {
        return apv;
    }
    public void setApv(int apv) {
        this.apv = apv;
    }
    public int getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    public int getActivityId() {
        return activityId;
    }
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
    public boolean getIsSale() {
        return isSale;
    }
    public void setIsSale(boolean isSale) {
        this.isSale = isSale;
    }
    public String getAuditStatus() {
        return auditStatus;
    }
    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
    public int getPraiseCount() {
        return praiseCount;
    }
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
    public String getOverTime() {
        return overTime;
    }
    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }
    public String getAddTime() {
        return addTime;
    }
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public String getModifyTime() {
        return modifyTime;
    }
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }


    public String getNickname() {
        return nickname;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


	public int getActivityNo() {
		return activityNo;
	}


	public void setActivityNo(int activityNo) {
		this.activityNo = activityNo;
	}


	@Override
	public int describeContents() {
		// Returning 0 means the parcel holds no file descriptors.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the wire format, so createFromParcel must read the same fields in
		// the same order and types or values shift into the wrong fields. Swapping width and
		// height here without doing the same there would exchange them on read.
		dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeLong(this.picSize);
        dest.writeDouble(this.oldPrice);
        dest.writeDouble(this.price);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.userId);
        dest.writeString(this.nickname);
        dest.writeInt(this.sales);
        dest.writeInt(this.apv);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.activityId);
        // isSale goes out as a single byte, 1 for true and 0 for false, which the == 1 test
        // matches on read.
        dest.writeByte((byte) (this.isSale ? 1 : 0));
        dest.writeInt(this.activityNo);
        dest.writeString(this.auditStatus);
        dest.writeInt(this.praiseCount);
        dest.writeString(this.overTime);
        dest.writeString(this.addTime);
        dest.writeString(this.modifyTime);		
	}

	/**
	 * Static factory that Android uses to rebuild instances. It starts from a default object and
	 * fills each field through its setter.
	 */
	public static final Creator<ProductionInfo> CREATOR = new Creator<ProductionInfo>() {
		@Override
		public ProductionInfo createFromParcel(Parcel source) {
			ProductionInfo newInfo = new ProductionInfo();
	        newInfo.setId(source.readInt());
	        newInfo.setTitle(source.readString());
	        newInfo.setPic(source.readString());
	        newInfo.setPicSize(source.readLong());
	        newInfo.setOldPrice(source.readDouble());
	        newInfo.setPrice(source.readDouble());
	        newInfo.setWidth(source.readInt());
	        newInfo.setHeight(source.readInt());
	        newInfo.setUserId(source.readInt());
	        newInfo.setNickname(source.readString());
	        newInfo.setSales(source.readInt());
	        newInfo.setApv(source.readInt());
	        newInfo.setCategoryId(source.readInt());
	        newInfo.setActivityId(source.readInt());
	        // Any byte other than 1 reads back as false.
	        newInfo.setIsSale(source.readByte() == 1);
	        newInfo.setActivityNo(source.readInt());
	        newInfo.setAuditStatus(source.readString());
	        newInfo.setPraiseCount(source.readInt());
	        newInfo.setOverTime(source.readString());
	        newInfo.setAddTime(source.readString());
	        newInfo.setModifyTime(source.readString());
	        return newInfo;
		}

		@Override
		public ProductionInfo[] newArray(int size) {
			// Returns an array of nulls of the requested size for Parcel array reads.
			return new ProductionInfo[size];
		}
	};


	/**
	 * A null selected counts as not selected, so a null is never unboxed.
	 */
	public boolean isSelected() {
		// not set until setSelected is called
		return selected != null && selected;
	}


	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	/**
	 * Returns null when rank was never set, since the field has no default.
	 */
	public Integer getRank() {
		return rank;
	}


	public void setRank(Integer rank) {
		this.rank = rank;
	}


	/**
	 * Every instance reports the fixed item type 2, whatever its data.
	 */
	@Override
	public int getType() {
		return 2;
	}
   
}
