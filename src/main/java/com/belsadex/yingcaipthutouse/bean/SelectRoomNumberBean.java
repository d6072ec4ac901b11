package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class SelectRoomNumberBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private List<HousesBean> houses;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<HousesBean> getHouses() {
            return houses;
        }

        public static class HousesBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
