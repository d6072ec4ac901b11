/*
 * Maps a cart reply listing items with ids, name, prices, count and points; the outer class and
 * DataBean are both Serializable.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCarBean implements Serializable{
    /**
     * httpCode : 200
     * msg : success
     * timestamp : 1529392462125
     */

    public int httpCode;
    public String msg;
    public long timestamp;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * spuId : 1
         * brandId : 1
         * classId : 1
         * skuId : 20151013100000000024
         * commodityName : 茶杯
         * salePrice : 99.0
         * price : 998.0
         * id : 1
         * number : 10
         * integral : 20
         * status : 1
         * spId : 1
         * sta : 1
         */

        public String sfcName;
        public String spuId;
        public String brandId;
        public String classId;
        public String skuId;
        public String commodityName;
        /**
         * Prices are floats; the sample gives salePrice 99.0 and price 998.0.
         */
        public float salePrice;
        public float price;
        public String id;
        public int number;
        public int integral;
        public String img;
        public int status;
        public String spId;
        public int sta;
        /**
         * A boxed Boolean that starts false on construction and is not part of the sample payload;
         * it can be set to null, so unbox it with care.
         */
        public Boolean isCheck = false;
    }
}
