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
            }
        }
    }
}
