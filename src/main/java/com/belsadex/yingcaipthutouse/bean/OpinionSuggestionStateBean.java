package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Complaints and suggestions of one state, a page at a time, each with its images and replies.
 */
public class OpinionSuggestionStateBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OsBean os;

        public OsBean getOs() {
            return os;
        }

        public static class OsBean {
            private List<ListBean> list;
            private int pages;

            public List<ListBean> getList() {
                return list;
            }

            public int getPages() {
                return pages;
            }

            public static class ListBean {
                private String id;
                private String equipmentName;
                private String content;
                private long recoveryTime;
                private String houseId;
                private List<OpinionImgBean> opinionImg;
                private List<OpinionEvaluaBean> opinionEvalua;

                public String getId() {
                    return id;
                }

                public String getEquipmentName() {
                    return equipmentName;
                }

                public String getContent() {
                    return content;
                }

                public long getRecoveryTime() {
                    return recoveryTime;
                }

                public String getHouseId() {
                    return houseId;
                }

                public List<OpinionImgBean> getOpinionImg() {
                    return opinionImg;
                }

                public List<OpinionEvaluaBean> getOpinionEvalua() {
                    return opinionEvalua;
                }

                public static class OpinionImgBean {
                    private String img;

                    public String getImg() {
                        return img;
                    }
                }

                public static class OpinionEvaluaBean {
                    private String replyDetails;

                    public String getReplyDetails() {
                        return replyDetails;
                    }
                }
            }
        }
    }
}
