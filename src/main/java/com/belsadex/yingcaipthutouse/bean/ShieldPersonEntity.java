package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Members whose circle posts the user has blocked.
 */
public class ShieldPersonEntity extends BaseEntity {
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
                private String id;
                private String nickName;
                private String imgHead;

                public String getId() {
                    return id;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getImgHead() {
                    return imgHead;
                }
            }
        }
    }
}
