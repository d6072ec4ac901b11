package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class AddCardEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private int size;

        public List<ListBean> getList() {
            return list;
        }

        public int getSize() {
            return size;
        }

        public static class ListBean {
            private String cardNum;

            public String getCardNum() {
                return cardNum;
            }
        }
    }
}
