package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class SearchResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        public static class ListBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
