package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class ChooseTheStoried_buildingBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String spId;
        private String name;

        public String getId() {
            return id;
        }

        public String getSpId() {
            return spId;
        }

        public String getName() {
            return name;
        }
    }
}
