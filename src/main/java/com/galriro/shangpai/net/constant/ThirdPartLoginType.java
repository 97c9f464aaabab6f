/*
 * Login providers with no codes, so toString gives the constant name itself.
 */
package com.galriro.shangpai.net.constant;

public enum ThirdPartLoginType {
	WEIXIN,
	WEIBO,
	QQ
}
