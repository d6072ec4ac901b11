/*
 * Response holder whose data payload is one plain String.
 */
package com.belsadex.yingcaipthutouse.bean;

public class AlipayBean {
    public long timestamp;
    public String data;//支付宝返回
    public int httpCode;
    public String msg;
}
