/*
 * Holds token reply fields; underscored names mirror the sample keys, and expires_in is an int,
 * 7200 in the sample.
 */
package com.belsadex.yingcaipthutouse.bean;

/**
 *
 * "access_token":"ACCESS_TOKEN",
 * "expires_in":7200,
 * "refresh_token":"REFRESH_TOKEN",
 * "openid":"OPENID",
 * "scope":"SCOPE",
 * "unionid":"o6_bmasdasdsad6_2sgVt7hMZOPfL"
 */

public class WXAccessTokenInfo {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
