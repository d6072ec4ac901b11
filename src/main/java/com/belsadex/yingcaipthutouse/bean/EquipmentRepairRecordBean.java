package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class EquipmentRepairRecordBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private EquipmentRepairBean equipmentRepair;

        public EquipmentRepairBean getEquipmentRepair() {
            return equipmentRepair;
        }

        public static class EquipmentRepairBean {
            private List<ListBean> list;
            private int pages;

            public List<ListBean> getList() {
                return list;
            }

            public int getPages() {
                return pages;
            }

            public static class ListBean {
                private String id;
                private String houseId;
                private String description;
                private String name;
                private String phone;
                private long createTime;
                private long expectationTime;
                private List<RepairContentBean> repairContent;
                private List<RepairEvaluaBean> repairEvalua;
                private List<RepairImgBean> repairImg;

                public String getId() {
                    return id;
                }

                public String getHouseId() {
                    return houseId;
                }

                public String getDescription() {
                    return description;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public long getExpectationTime() {
                    return expectationTime;
                }

                public List<RepairContentBean> getRepairContent() {
                    return repairContent;
                }

                public List<RepairEvaluaBean> getRepairEvalua() {
                    return repairEvalua;
                }

                public List<RepairImgBean> getRepairImg() {
                    return repairImg;
                }

                public static class RepairContentBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }

                public static class RepairEvaluaBean {
                    private String evaluaContent;

                    public String getEvaluaContent() {
                        return evaluaContent;
                    }
                }

                public static class RepairImgBean {
                    private String img;

                    public String getImg() {
                        return img;
                    }
                }
            }
        }
    }
}
