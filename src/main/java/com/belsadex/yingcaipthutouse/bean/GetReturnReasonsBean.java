/*
 * Response holder whose data lists reasons, each entry carrying a reason text, an id and a long
 * createTime.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class GetReturnReasonsBean {
    public long timestamp;
    public List<DataBean> data;
    public int httpCode;
    public String msg;

    public static class DataBean {
        public String reason;
        public long createTime;
        public String id;
    }
}
