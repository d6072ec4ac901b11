/*
 * Holds a list of item entries, each with ids, a name, an image and order references, all as
 * strings; the outer class and ListBean are both Serializable.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishAppraiseBean implements Serializable {

    /**
     * id : 400887230571634688
     * skuId :
     * spuId :
     * spId :
     * name :
     * img :
     * orderId :
     * orderNu :
     */

    public List<ListBean> list;
    /**
     * Starts list empty, so a new instance never has a null list.
     */
    public PublishAppraiseBean() {
        this.list = new ArrayList<>();
    }

    public static class ListBean implements Serializable{
        public String id;
        public String skuId;
        public String spuId;
        public String spId;
        public String name;
        public String img;
        public String orderId;
        public String orderNu;
    }


}
