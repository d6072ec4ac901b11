/*
 * Response holder whose DataBeanX carries status, condition, state, message and other strings plus
 * a list of DataBean entries. Each entry has a location, a time and a context, all kept as
 * Strings, including time.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class LogisticsBean {
    public long timestamp;
    public DataBeanX data;
    public int httpCode;
    public String msg;

    public static class DataBeanX {
        public String status;
        public String condition;
        public String ischeck;
        public String com;
        public String nu;
        public String comurl;
        public String comcontact;
        public String message;
        public String state;
        public List<DataBean> data;

        public static class DataBean {
            public String location;
            public String time;
            public String context;
        }
    }
}
