package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Regions (cities) under a parent region.
 */
public class SelectCityBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String parentId;
        private String regionName;

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public String getRegionName() {
            return regionName;
        }
    }
}
