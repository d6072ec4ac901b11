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
            private String commodityName;
            private String commodityImg;
            private float lowPrice;
            private int sales;

            public String getId() {
                return id;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public String getCommodityImg() {
                return commodityImg;
            }

            public float getLowPrice() {
                return lowPrice;
            }

            public int getSales() {
                return sales;
            }
        }
    }
}
