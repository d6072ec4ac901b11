/*
 * Groups commodities, each with an id, a number and a price, per spId under one memberId and
 * sendAddressId; all nested types are inner classes.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * @description: 运费
 */
public class FreightEntity {
    public String memberId;
    public String sendAddressId;
    public List<Freight> data;

    public class Freight {
        public String spId;//店铺ID
        public List<Commodity> commodityArray;
    }

    public class Commodity {
        public String id;//商品ID
        public int number;//商品数量
        public float price;//商品价格
    }
}
