/*
 * Response holder whose payload gives a success flag plus a shareUrl and a registerUrl.
 */
package com.belsadex.yingcaipthutouse.bean;

public class H5ShareUrlBean {
    public long timestamp;
    public DataBean data;
    public int httpCode;
    public String msg;

    public static class DataBean {
        public boolean success;
         public String shareUrl;
        public String registerUrl;
    }
}
