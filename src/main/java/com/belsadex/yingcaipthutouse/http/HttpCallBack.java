/*
 * Single-method callback that receives the parsed response entity once a request completes.
 */
package com.belsadex.yingcaipthutouse.http;

public interface HttpCallBack {
    void update(Object obj);
}
