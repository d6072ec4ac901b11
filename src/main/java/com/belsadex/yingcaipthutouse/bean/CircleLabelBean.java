package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class CircleLabelBean extends BaseEntity {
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
                private String labelName;
                private String type;

                public ListBean() {
                }

                /** A label the circle adds of its own, e.g. "全部" (type "": every label). */
                public ListBean(String labelName, String type) {
                    this.labelName = labelName;
                    this.type = type;
                }

                public String getLabelName() {
                    return labelName;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
