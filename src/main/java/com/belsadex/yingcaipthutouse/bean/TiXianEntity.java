package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * The member's withdrawals, a page at a time.
 */
public class TiXianEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private double amount;
                private String payeeAccount;
                private long createTime;

                public double getAmount() {
                    return amount;
                }

                public String getPayeeAccount() {
                    return payeeAccount;
                }

                public long getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
