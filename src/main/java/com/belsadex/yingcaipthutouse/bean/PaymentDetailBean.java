/*
 * Response holder listing line items, each with a templateName, a billNu and double price,
 * totalPrice and templateValue; the remaining seven fields are typed Object and need a cast before
 * use.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class PaymentDetailBean {
    public long timestamp;
    public List<DataBean> data;
    public int httpCode;
    public String msg;

    public static class DataBean {
        public String id;
          public String templateName;
        public double price;
        public double totalPrice;
        public String billNu;
        public double templateValue;

        public Object enable;
        public Object createBy;
        public Object createTime;
        public Object updateBy;
        public Object updateTime;
        public Object remark;
        public Object remarks;
    }
}
