/*
 * Maps an order-submission reply whose data lists order numbers with their totals.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderBean implements Serializable{


    /**
     * data : [{"totalAmount":8862.4,"orderNu":"102018072000686"}]
     * httpCode : 200
     * msg : success
     * timestamp : 1532070100116
     */

    public int httpCode;
    public String msg;
    public long timestamp;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * totalAmount : 8862.4
         * orderNu : 102018072000686
         */

        public float totalAmount;
        public String orderNu;
    }
}
