/*
 * Immutable event object carrying one int message set at construction.
 */
package com.belsadex.yingcaipthutouse.model;

public class ShoppingCarEvent {
    private int mMsg;

    public ShoppingCarEvent(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
