package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Flash-sale products of one time slot. A row is Serializable: it is handed to the product
 * screen in a Bundle.
 */
public class GetNowSeckills extends BaseEntity {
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

        public static class ListBean implements Serializable {
            private String spuId;
            private String img;
            private String commodityName;
            private double price;
            private double salePrice;
            private int totalCount;
            private int saleCount;
            private int number;

            public String getSpuId() {
                return spuId;
            }

            public String getImg() {
                return img;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public double getPrice() {
                return price;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
