/*
 * Extends BaseEntity with a public Data payload describing an account: id, userAccount, nickName,
 * phone, macState, sn, memType and a public weixinopenId.
 */
package com.belsadex.yingcaipthutouse.bean;

public class LoginEntity extends BaseEntity {

    /**
     * data is a public field with no null guard, so callers must check it before use, unlike the
     * defaulting getters in MyCollectionEntity.
     */
    public Data data;

    /**
     * Data is an inner class, so creating one requires an enclosing LoginEntity instance, e.g.
     * login.new Data().
     */
    public class Data {
        private String id;
        private String userAccount;
        private String nickName;
        private String phone;
        /**
         * macState and memType are primitives that read false and 0 when never set, while the
         * String fields stay null.
         */
        private boolean macState;
        private String sn;
        private int memType;
        public String weixinopenId;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setMacState(boolean macState) {
            this.macState = macState;
        }

        public void setMemType(int memType) {
            this.memType = memType;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean isMacState() {
            return macState;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getMemType() {
            return memType;
        }
    }
}
