/*
 * Extends BaseEntity with one boolean payload, read through isData and false when never set.
 */
package com.belsadex.yingcaipthutouse.bean;

public class IsLoginEntity extends BaseEntity {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
