package com.belsadex.yingcaipthutouse.bean;

/**
 * The member's wallet; memberAcount is null until the member has one.
 */
public class UserWallet extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MemberAcountBean memberAcount;

        public MemberAcountBean getMemberAcount() {
            return memberAcount;
        }

        public static class MemberAcountBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
