/*
 * Order creation response that carries only the pay number.
 */
package com.galriro.shangpai.net.model;

/**
 * 下单结果，payNo为本次所有作品的支付单号
 */
public class CreateOrderResultInfo {

    private String payNo;

    public String getPayNo() {
        return payNo;
    }
}
