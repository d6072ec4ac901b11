/*
 * Wraps one int message, set only at construction and read back through getMsg.
 */
package com.belsadex.yingcaipthutouse.bean;

public class EventBusEntity {

    private int mMsg;

    public EventBusEntity(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
