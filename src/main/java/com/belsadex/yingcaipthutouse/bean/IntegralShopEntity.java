package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Points shop page. integralPrice is the cash part of a price and integral the points part.
 */
public class IntegralShopEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String spuId;
            private String commodityImg;
            private String commodityName;
            private float integralPrice;
            private int integral;
            private int number;

            public String getSpuId() {
                return spuId;
            }

            public String getCommodityImg() {
                return commodityImg;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public float getIntegralPrice() {
                return integralPrice;
            }

            public int getIntegral() {
                return integral;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
