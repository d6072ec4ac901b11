/*
 * Maps a reply listing order items with return data: ids, names and order numbers as strings,
 * money amounts as doubles, and quantities and status codes as ints.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class ReturnOfGoodsBean {

    /**
     * httpCode : 200
     * msg : success
     * timestamp : 1531727011648
     */

    public int httpCode;
    public String msg;
    public long timestamp;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 422797253226524672
         * spId :
         * classId : 1
         * brandId : 1
         * spuId : 200873800627204096
         * skuId : 200873800825917440
         * name : 商品地方
         * orderId : 421926037169254400
         * orderNu : 400029201806250109048011
         * orderSource : 0
         * attr : 新款,韩版
         * Quantity : 2
         * salesPrice : 78
         * freight : 1.1
         * totalAmount : 177.1
         * promotionType : 1
         * orderStatus : 402
         * returnState : 2
         */

        public String id;
        public String spId;
        public String classId;
        public String brandId;
        /**
         * serviceName and img do not appear in the sample, so they stay null when a reply omits
         * them.
         */
        public String serviceName;
        public String spuId;
        public String skuId;
        public String name;
        public String orderId;
        public String orderNu;
        public String orderSource;
        public String attr;
        public String img;
        /**
         * The capital Q keeps the same spelling as the Quantity key in the sample.
         */
        public int Quantity;
        public double salesPrice;
        public double freight;
        public double totalAmount;
        public int promotionType;
        /**
         * Status fields are plain integer codes, such as orderStatus 402 and returnState 2 in the
         * sample.
         */
        public int orderStatus;
        public int returnState;
    }
}
