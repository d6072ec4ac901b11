package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * The member's wallet (the JSON key is "MemberAcount") and its history, a page at a time.
 */
public class MyMoneyBean {
    public int httpCode;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public MemberAcountBean MemberAcount;
        public PageBean page;

        public static class MemberAcountBean {
            public String id;
            public double mamount;
        }

        public static class PageBean {
            public int size;
            public boolean isLastPage;
            public List<ListBean> list;

            public static class ListBean {
                public int TYPE;
                public double amount;
                public String remark;
                public long createTime;
            }
        }
    }
}
