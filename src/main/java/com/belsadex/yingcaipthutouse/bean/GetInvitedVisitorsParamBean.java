package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * The doors a visitor may be let through, with the lock parameters a visit code is made from.
 */
public class GetInvitedVisitorsParamBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String doorName;
        private String communityNum;
        private String unitNum;
        private String deviceId;
        private String devicePsw;

        public String getDoorName() {
            return doorName;
        }

        public String getCommunityNum() {
            return communityNum;
        }

        public String getUnitNum() {
            return unitNum;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDevicePsw() {
            return devicePsw;
        }
    }
}
