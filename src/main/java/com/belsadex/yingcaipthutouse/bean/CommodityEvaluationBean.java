package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * A product's comments, a page at a time. A comment is the same record as
 * ProductEntity.DataBean.ProCommentBean.
 */
public class CommodityEvaluationBean {
    public int httpCode;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean isLastPage;
        public List<ListBean> list;

        public static class ListBean extends ProductEntity.DataBean.ProCommentBean {
        }
    }
}
