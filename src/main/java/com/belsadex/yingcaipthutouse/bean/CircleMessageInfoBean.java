package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class CircleMessageInfoBean extends BaseEntity {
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
                private String createBy;
                private String imgHead;
                private String content;
                private long createTime;
                private String labelName;
                private List<ImagesBean> images;
                private boolean praise;
                private int totalPraise;
                private int totalComments;
                /** Whether the member asking follows the author. */
                private boolean attention;

                public String getId() {
                    return id;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getCreateBy() {
                    return createBy;
                }

                public String getImgHead() {
                    return imgHead;
                }

                public String getContent() {
                    return content;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public String getLabelName() {
                    return labelName;
                }

                public List<ImagesBean> getImages() {
                    return images;
                }

                public boolean getPraise() {
                    return praise;
                }

                public int getTotalPraise() {
                    return totalPraise;
                }

                public int getTotalComments() {
                    return totalComments;
                }

                public boolean getAttention() {
                    return attention;
                }

                public static class ImagesBean {
                    private String imgUrl;

                    public String getImgUrl() {
                        return imgUrl;
                    }
                }
            }
        }
    }
}
