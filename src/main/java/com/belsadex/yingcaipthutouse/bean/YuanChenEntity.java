package com.belsadex.yingcaipthutouse.bean;

/**
 * Reply of the remote door opening; result is its status code.
 */
public class YuanChenEntity {
    private int result;

    public int getResult() {
        return result;
    }
}
