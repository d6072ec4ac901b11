/*
 * Holds a list of review entries, each pairing a member, product and order with an image URL and
 * comment text, all as strings.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishAppraiseJsonBean {

    /**
     * memberId : 1239
     * spuId : 400882859391094784
     * skuId : 400882859450714112
     * imgUrl :
     * commentContent :
     * orderId : 40082379643052032
     * orderItemId : ojbqXIRqpx
     */

    public List<ListBean> list;

    /**
     * Starts list empty so callers can add entries at once; only ListBean, not this outer class,
     * is Serializable.
     */
    public PublishAppraiseJsonBean() {
        this.list = new ArrayList<>();

    }

    public static class ListBean implements Serializable {
        public String memberId;
        public String spuId;
        public String skuId;
        public String imgUrl;
        public String commentContent;
        public String orderId;
        public String orderItemId;

    }
}
