package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * The complaints of one state for a house, a page at a time (laid out like RepairFragment1Bean).
 */
public class ComplainsRecordsFragment1Bean {
    public int httpCode;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public OpinionSuggestionStateAndhouseIdBean opinionSuggestionStateAndhouseId;

        public static class OpinionSuggestionStateAndhouseIdBean {
            public boolean isLastPage;
            public List<ListBean> list;

            public static class ListBean {
                public String id;
                public String equipmentName;
                public String content;
                public long recoveryTime;
                public String houseId;
                public List<OpinionEvaluaBean> opinionEvalua;

                public static class OpinionEvaluaBean {
                    public String replyDetails;
                }
            }
        }
    }
}
