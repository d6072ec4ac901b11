/*
 * Extends BaseEntity with a paged list of entries, each holding an id, a commodityId and a
 * ProCommodity that gives a name, an image and a lowPrice. Its getters substitute new empty
 * objects, empty lists or empty strings for null fields, so getData().getList() always returns a
 * non-null list.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCollectionEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        // The fallback Data is created fresh on each call and never stored, so anything set on it
        // is lost by the next getData().
        return data == null ? new Data() : data;
    }

    public class Data {
       private int pageNum;
        private int pages;
        private List<AllCollection> list;

        public List<AllCollection> getList() {
            // Likewise the empty ArrayList is not kept, so adding to it does not change this Data.
            return list == null ? new ArrayList<>() : list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public class AllCollection implements Serializable {

            private String id;
            private String commodityId;
             private ProCommodity proCommodity;

            public String getId() {
                return id == null ? "" : id;
            }

            public String getCommodityId() {
                return commodityId == null ? "" : commodityId;
            }

            public ProCommodity getProCommodity() {
                return proCommodity == null ? new ProCommodity() : proCommodity;
            }

            public class ProCommodity {
                private String commodityName;
                private String commodityImg;
                private float lowPrice;

                public String getCommodityName() {
                    return commodityName == null ? "" : commodityName;
                }

                public String getCommodityImg() {
                    return commodityImg == null ? "" : commodityImg;
                }

                public float getLowPrice() {
                    return lowPrice;
                }
            }
        }
    }
}
