/*
 * Response holder whose data is one plain String value.
 */
package com.belsadex.yingcaipthutouse.bean;

/**
 * @description: 订单号
 */
public class NumberBean {
    public long timestamp;
    public String data;
    public int httpCode;
     public String msg;
}
