/*
 * Maps a repair-record reply whose data holds one paged result under
 * getEquipmentRepairRecordAndhouseId. Paging numbers such as total, pageNum and pageSize sit
 * beside list, the records of the current page, and each record carries its own lists of content
 * lines, evaluations and images. Unlike RepairFragment2Bean to 4Bean, which hold records directly
 * in data, this class nests them one level deeper and adds expectationTime and createTime to each
 * record. Every field is public and mutable, with no checks or defaults beyond Java's own.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class RepairFragment1Bean {

    /**
     * httpCode : 200
     * msg : success
     * timestamp : 1530238942430
     */

    public DataBean data;
    public int httpCode;
    public String msg;
    public long timestamp;

    public static class DataBean {

        /**
         * Null until filled, so check it before reading the paging fields or list.
         */
        public GetEquipmentRepairRecordAndhouseIdBean getEquipmentRepairRecordAndhouseId;

        public static class GetEquipmentRepairRecordAndhouseIdBean {
            /**
             * total : 1
             * pages : 1
             * pageNum : 1
             * pageSize : 10
             * size : 2
             * startRow : 0
             * endRow : 1
             * firstPage : 1
             * lastPage : 1
             * prePage : 0
             * nextPage : 0
             * isFirstPage : true
             * isLastPage : true
             * hasPreviousPage : false
             * hasNextPage : false
             * navigatePages : 8
             * navigatepageNums : [1]
             */

            public int total;
            /**
             * size and total are separate counts: the sample has size 2 beside total 1.
             */
            public int pages;
            public int pageNum;
            public int pageSize;
            public int size;
            public int startRow;
            public int endRow;
            public int firstPage;
            public int lastPage;
            public int prePage;
            public int nextPage;
            public boolean isFirstPage;
            public boolean isLastPage;
            public boolean hasPreviousPage;
            public boolean hasNextPage;
            public int navigatePages;
            /**
             * Page numbers for a navigator, just [1] in the single-page sample.
             */
            public List<Integer> navigatepageNums;
            public List<ListBean> list;

            public static class ListBean {
                /**
                 * id : 426110638134243328
                 * spId : 201706050922514346
                 * houseId : 417016596271017984
                 * name : myname
                 * state : 0
                 * choice : 1
                 * description : null
                 * processingTime : 1529916156000
                 * expectationTime : 1529916158000
                 * createTime : 1529916159000
                 * repairContent : [{"content":"卧室马桶堵了"},{"content":"厨房水管也爆了"}]
                 * repairEvalua : []
                 */

                public String id;
                public String spId;
                public String houseId;
                public String name;
                /**
                 * phone, like repairImg, is not in the sample record and stays null when a reply
                 * omits it.
                 */
                public String phone;
                public int state;
                public int choice;
                /**
                 * description may be null, as in the sample.
                 */
                public String description;
                public long processingTime;
                public long expectationTime;
                public long createTime;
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

                /**
                 * In the sample, repairId equals the owning record's id, linking each image back
                 * to its record.
                 */
                public static class RepairImgBean {
                    /**
                     * id : 426110638202279936
                     * repairId : 426110638134243328
                     */

                    public String id;
                    public String repairId;
                    public String img;
                }
            }
        }
    }
}
