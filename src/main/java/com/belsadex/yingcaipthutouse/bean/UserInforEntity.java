package com.belsadex.yingcaipthutouse.bean;

public class UserInforEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String memberSign;
        private int memType;
        private String houseId;
        private String houseName;
        private String spId;
        private String img;

        public String getNickName() {
            return nickName;
        }

        public String getMemberSign() {
            return memberSign;
        }

        public int getMemType() {
            return memType;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getSpId() {
            return spId;
        }

        public String getImg() {
            return img;
        }
    }
}
