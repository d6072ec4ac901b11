package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class GetMemeberInviteMemeberBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String img;
        private String nickName;
        private int sex;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }
    }
}
