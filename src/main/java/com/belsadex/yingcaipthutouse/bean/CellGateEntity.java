package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class CellGateEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String doorId;
        private String spId;
        private String unitId;
        private String unitNum;
        private String communityNum;
        private String doorName;

        public String getDoorId() {
            return doorId;
        }

        public String getSpId() {
            return spId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUnitNum() {
            return unitNum;
        }

        public String getCommunityNum() {
            return communityNum;
        }

        public String getDoorName() {
            return doorName;
        }
    }
}
