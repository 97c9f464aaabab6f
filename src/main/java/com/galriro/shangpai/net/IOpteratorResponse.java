/*
 * Read-only view of a response's success flag, description and PageInfo.
 */
package com.galriro.shangpai.net;

public interface IOpteratorResponse {
	boolean getRespSuccess();
	String getRespDesc();
	PageInfo getPageInfo();
}
