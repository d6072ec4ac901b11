package com.belsadex.yingcaipthutouse.bean;

/**
 * JSON解析返回错误信息
 * <p/>
 * 失败返回
 * {"errcode":40029,"errmsg":"invalid code"}
 */
public class WXErrorInfo {
    public int errcode;
    public String errmsg;
}
