/*
 * Status part of an API response; only getters are declared, so callers can only read it.
 */
package com.galriro.shangpai.net;

/**
 * 接口返回状态，statusCode为200表示成功，否则statusDesc为失败原因
 */
public class HttpStatus {

    private int statusCode;
    private String statusDesc;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
