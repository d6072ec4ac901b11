package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class MustBuyBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBeanX> list;
        private PageInfoBean pageInfo;

        public List<ListBeanX> getList() {
            return list;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class ListBeanX {
            private String id;
            private String commodityName;
            private String commodityImg;
            private float lowPrice;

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
        }

        public static class PageInfoBean {
            private boolean isLastPage;
            private List<ListBean> list;

            public boolean isIsLastPage() {
                return isLastPage;
            }

            public List<ListBean> getList() {
                return list;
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
}
