/*
 * Two delivery kinds whose toString yields the numeric code, so VIRTUAL prints as "1".
 */
package com.galriro.shangpai.net.constant;

public enum DeliveryAddressType {
	ACTURAL(0),  	//实体商品
	VIRTUAL(1);   	//虚拟商品
	
	private int index;
	
	DeliveryAddressType(int index)
	{
		this.index = index;
	}
	
	@Override
	public String toString()
	{
		return Integer.toString(index);
	}
}
