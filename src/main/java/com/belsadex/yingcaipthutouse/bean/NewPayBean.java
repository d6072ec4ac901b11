/*
 * Response holder whose payload carries two strings, json and url, alongside timestamp, httpCode
 * and msg.
 */
package com.belsadex.yingcaipthutouse.bean;

/**
 * @description: 新支付
 */
public class NewPayBean {


    public long timestamp;
    public DataBean data;
    public int httpCode;
    public String msg;

    public static class DataBean {
        public String json;
        public String url;
    }
}
