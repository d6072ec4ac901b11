/*
 * Response holder listing a postage amount per agencyId; unlike most beans here, timestamp is a
 * String.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * @description: 运费
 */
public class CarriageEntity {
    public String timestamp;
    public List<Carriage> data;
    public int httpCode;
    public String msg;

    public class Carriage {
        public String agencyId;//店铺id
        public float postage;//运费
    }
}
