/*
 * Holds a bill listing. The data part gives an spName, a total fee, a house name and two bill
 * lists of separate types with identical fields. Each bill carries a price, billing month and
 * year, type, bill number, name, createTime and a selection flag.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class BillTablesBean implements Serializable {
    public long timestamp;
    public DataBean data;
    public int httpCode;
    public String msg;

    public static class DataBean implements Serializable {
        public String spName;
        public float totalFee ;//总金额
        public String houseName ;//房屋
        public List<PayBillTableBean> payBillTable;
        public List<NoPayBillTableBean> noPayBillTable;

        /**
         * PayBillTableBean and NoPayBillTableBean declare the same fields but are unrelated types,
         * so an entry of one list cannot go into the other without copying each field.
         */
        public static class PayBillTableBean implements Serializable {
            public String id;
            public String spId;
            public float totalPrice;//价格
            public int billMonth;//计费月份
            public int billYear;
            public int billType;
            public int ispayment;
            public String billNu;//订单号
            public String billName;//费用类型名称
            public long createTime;//详情时间
            /**
             * isCheck is a boxed Boolean that starts at false; if it is ever set to null, unboxing
             * it to a boolean throws NullPointerException.
             */
            public Boolean isCheck = false;
        }

        /**
         * Like PayBillTableBean, this type is Serializable, so an unpaid bill can be serialized
         * on its own.
         */
        public static class NoPayBillTableBean implements Serializable{
            public String id;
            public String spId;
            public float totalPrice;
            public int billMonth;
            public int billYear;
            public int billType;
            public int ispayment;
            public String billNu;
            public String billName;
            public long createTime;
            public Boolean isCheck = false;
        }
    }
}
