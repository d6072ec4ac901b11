package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Flash-sale time slots (list) and the banner shown above them (seckillCenterList).
 */
public class GetSecKillTimesBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SeckillCenterListBean> seckillCenterList;
        private List<ListBean> list;

        public List<SeckillCenterListBean> getSeckillCenterList() {
            return seckillCenterList;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class SeckillCenterListBean {
            private String img;

            public String getImg() {
                return img;
            }
        }

        public static class ListBean {
            private int flag;
            private String startTime;
            private String endTime;

            public int getFlag() {
                return flag;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
