package com.galriro.shangpai.appevent;

/**
 * 用户信息改变事件
 */
public class UserInfoChangedEvent {
}
