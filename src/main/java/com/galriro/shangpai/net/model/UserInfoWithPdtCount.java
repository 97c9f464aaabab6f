/*
 * Adds a boxed product count to UserInfo, which stays null until setPdtCount runs.
 */
package com.galriro.shangpai.net.model;

public class UserInfoWithPdtCount extends UserInfo {

	private Integer pdtCount;

	public Integer getPdtCount() {
		return pdtCount;
	}

	public void setPdtCount(Integer pdtCount) {
		this.pdtCount = pdtCount;
	}
	
}
