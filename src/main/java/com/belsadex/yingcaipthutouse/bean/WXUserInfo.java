package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * JSON解析微信用户信息
 * <p>
 * 成功返回
 * {
 * "openid":" OPENID",
 * " nickname": NICKNAME,
 * "sex":"1",
 * "province":"PROVINCE"
 * "city":"CITY",
 * "country":"COUNTRY",
 * "headimgurl":    "http://wx.qlogo.cn/mmopen/420",
 * "privilege":[
 * "PRIVILEGE1"
 * "PRIVILEGE2"
 * ],
 * "unionid":  "o6_bmasdasdsad6_2sgVt7hMZOPfL"
 * }
 * <p>
 * 失败返回
 * { "errcode":40003,"errmsg":"invalid openid"}
 */
public class WXUserInfo implements Serializable {
    public String openid;
    public String nickname;
    public int sex;
    public String city;
    public String country;
    public String province;
    public List<?> privilege;
    public String headimgurl;
    public String unionid;
    public String language;
}
