/*
 * Sort orders whose toString returns the numeric code, so PRODUCTIONCOUNT prints as "1" rather
 * than its name.
 */
package com.galriro.shangpai.net.constant;

public enum UserSortType {
	CREATETIME(0),    	//创建时间
	PRODUCTIONCOUNT(1);   	//热门程度（作品数量按照降序排列，降序排列）
	
	private int index;
	
	UserSortType(int index)
	{
		this.index = index;
	}
	
	@Override
	public String toString()
	{
		return Integer.toString(index);
	}
}
