package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Comments on a circle post. spUserId and spUserNick name the member replied to; both are
 * null on a top-level comment.
 */
public class QueryCommentsByPage extends BaseEntity {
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
                private String cirMsgId;
                private String userId;
                private String userNick;
                private String headImg;
                private String content;
                private long createTime;
                private Object spUserId;
                private Object spUserNick;

                public String getId() {
                    return id;
                }

                public String getCirMsgId() {
                    return cirMsgId;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUserNick() {
                    return userNick;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getContent() {
                    return content;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public Object getSpUserId() {
                    return spUserId;
                }

                public Object getSpUserNick() {
                    return spUserNick;
                }
            }
        }
    }
}
