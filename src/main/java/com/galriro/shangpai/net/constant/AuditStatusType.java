/*
 * Audit states whose toString gives the numeric code as text, so UNPASS becomes "2".
 */
package com.galriro.shangpai.net.constant;

public enum AuditStatusType {
	WAIT(0),    	//待审核
	AUDIT(1),   	//审核成功
	UNPASS(2);  	//审核失败
	
	private int index;
	
	AuditStatusType(int index)
	{
		this.index = index;
	}
	
	@Override
	public String toString()
	{
		return Integer.toString(index);
	}
}
