/*
 * Extends BaseEntity with a String payload that getData reports as empty rather than null.
 */
package com.belsadex.yingcaipthutouse.bean;

/**
 * @description: 前往支付
 */
public class GoToPayEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data == null ? "" : data;
    }
}
