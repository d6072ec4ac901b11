/*
 * Response holder carrying one success flag; here httpCode is a String rather than an int.
 */
package com.belsadex.yingcaipthutouse.bean;

/**
 * @description:  收藏实体类
 */
public class CollectEntity {
    public String timestamp;
    public Collect data;
    public String httpCode;
    public String msg;

    public class Collect {
        public boolean success;
    }
}
