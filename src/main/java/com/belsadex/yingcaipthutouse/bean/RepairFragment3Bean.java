/*
 * Maps a flat list of repair records under data, each carrying content lines, evaluations and
 * images, with httpCode, msg and timestamp beside it. The sample's state is 2; apart from that it
 * has the same fields as RepairFragment2Bean and 4Bean.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class RepairFragment3Bean {

    /**
     * httpCode : 200
     * msg : success
     * timestamp : 1530242622465
     */

    public int httpCode;
    public String msg;
    public long timestamp;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 426110638134243328
         * spId : 201706050922514346
         * houseId : 417016596271017984
         * name : myname
         * state : 2
         * choice : 1
         * description : null
         * processingTime : 1529916156000
         * repairContent : [{"content":"卧室马桶堵了"},{"content":"厨房水管也爆了"}]
         * repairEvalua : []
         */

        public String id;
        public String spId;
        public String houseId;
        public String name;
        /**
         * phone and repairImg are absent from the sample record, so check them for null.
         */
        public String phone;
        public int state;
        public int choice;
        /**
         * description may be null, as the sample shows.
         */
        public String description;
        public long processingTime;
        public List<RepairContentBean> repairContent;
        public List<RepairEvaluaBean> repairEvalua;
        public List<RepairImgBean> repairImg;

        public static class RepairContentBean {
            /**
             * content : 卧室马桶堵了
             */

            public String content;
        }

        public static class RepairEvaluaBean {
            public String id;
            public String repairId;
            public String evaluaContent;

        }

        public static class RepairImgBean {
            /**
             * id : 426110638202279936
             * repairId : 426110638134243328
             */

            public String id;
            /**
             * In the sample, repairId equals the record id, linking the image to its record.
             */
            public String repairId;
            public String img;
        }
    }
}
