package com.galriro.shangpai.appevent;

/**
 * 购买注单完成
 */
public class BuyTaskCompleteEvent {
}
