package com.belsadex.yingcaipthutouse.bean;

/**
 * The member's type in the chosen house (data), stored like LoginEntity's memType.
 */
public class GetMemeBerTypeBean extends BaseEntity {
    private int data;

    public int getData() {
        return data;
    }
}
