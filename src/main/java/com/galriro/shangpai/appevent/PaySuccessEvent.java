package com.galriro.shangpai.appevent;

/**
 * 支付成功
 */
public class PaySuccessEvent {
}
