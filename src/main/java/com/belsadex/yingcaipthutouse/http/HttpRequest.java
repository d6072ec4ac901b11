/*
 * Binds a response entity class once, so callers can post parameters through a fresh HttpClient
 * with just a callback.
 */
package com.belsadex.yingcaipthutouse.http;

import com.belsadex.yingcaipthutouse.bean.BaseEntity;

import org.xutils.http.RequestParams;

public class HttpRequest {
    private Class<? extends BaseEntity> clazz;
    public HttpRequest(Class<? extends BaseEntity> clazz) {
        this.clazz = clazz;
    }
    public void post(RequestParams params, HttpCallBack callBack) {
        HttpClient.getInstance().post(params, clazz, callBack);
    }
}
