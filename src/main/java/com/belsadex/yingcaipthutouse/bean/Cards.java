package com.belsadex.yingcaipthutouse.bean;

/**
 * The member's withdrawal account; aliWithdrawalConfig is null while none is bound.
 */
public class Cards extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AliWithdrawalConfigBean aliWithdrawalConfig;

        public AliWithdrawalConfigBean getAliWithdrawalConfig() {
            return aliWithdrawalConfig;
        }

        public static class AliWithdrawalConfigBean {
            private String payeeAccount;

            public String getPayeeAccount() {
                return payeeAccount;
            }
        }
    }
}
