package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * The member's points (integral) and their history, a page at a time.
 */
public class MyIntegralBean {
    public int httpCode;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int integral;
        public PageBean page;

        public static class PageBean {
            public int size;
            public List<ListBean> list;

            public static class ListBean {
                public int type;
                public int integral;
                public String remark;
                public long createTime;
            }
        }
    }
}
