package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Products the member has looked at, a page at a time.
 */
public class FootMarkBean {
    public int httpCode;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean isLastPage;
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String commodityImg;
            public String commodityName;
            public float lowPrice;
        }
    }
}
