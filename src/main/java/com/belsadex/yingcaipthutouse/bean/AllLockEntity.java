package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Doors of the community; each row is the same door record as LEDeviceDoor.DataBean.
 */
public class AllLockEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends LEDeviceDoor.DataBean {
    }
}
