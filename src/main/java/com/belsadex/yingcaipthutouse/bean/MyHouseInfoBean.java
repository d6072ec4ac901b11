package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's houses. A row is Serializable: the list is handed on in a Bundle.
 */
public class MyHouseInfoBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String houseId;
        private String houseName;
        private String spId;
        private String spName;

        public String getHouseId() {
            return houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getSpId() {
            return spId;
        }

        public String getSpName() {
            return spName;
        }
    }
}
