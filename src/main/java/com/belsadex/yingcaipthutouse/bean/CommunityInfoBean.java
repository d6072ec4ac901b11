package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class CommunityInfoBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pageNum;
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String agencyName;

            public String getId() {
                return id;
            }

            public String getAgencyName() {
                return agencyName;
            }
        }
    }
}
