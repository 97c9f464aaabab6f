/*
 * Upload categories that store their code as a string, which toString returns, so OTHER gives "2".
 */
package com.galriro.shangpai.net.constant;

public enum ImageUploadType {
	PRODUCTION("1"),   //动态模块
	OTHER("2");   //其他模块
	
	private String typeIndex;
	
	ImageUploadType(String index)
	{
		this.typeIndex = index;
	}
	
	@Override
	public String toString()
	{
		return typeIndex;
	}
}
