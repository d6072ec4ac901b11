package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Regions (districts) under a city; a row is the same region record as SelectCityBean's.
 */
public class SelectAddressBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SelectCityBean.DataBean {
    }
}
