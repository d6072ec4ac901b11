/*
 * Wraps a list of region records, each with code, name, level and parent id, and never hands out
 * null: getData swaps a null list for an empty one and each getter swaps null for an empty string.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryAddressEntity extends BaseEntity{

    private List<QueryAddress> data;

    /**
     * A fresh list is built on every call while data is null, so items added to the returned list
     * are not kept.
     */
    public List<QueryAddress> getData() {
        return data == null ? new ArrayList<QueryAddress>() :data;
    }

    public class QueryAddress {

        private String createBy;

        private long createTime;

        private boolean enable;

        private String id;

        private String parentId;

        private String regionCode;

        private String regionLevel;

        private String regionName;

        private String regionOrder;

        private String regionPy;

        private String regionShortname;

        private String remark;

        private String updateBy;

        private long updateTime;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getRegionCode() {
            return regionCode == null ? "" :regionCode ;
        }

        public String getRegionName() {
            return regionName == null ? "" :regionName ;
        }

        public String getParentId() {
            return parentId == null ? "" : parentId;
        }

        public String getRegionLevel() {
            return regionLevel == null ? "" : regionLevel;
        }
    }
}
