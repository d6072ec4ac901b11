/*
 * Extends BaseEntity with a timestamp and a list of door entries, each giving doorId, doorName,
 * eqId, unitId and an int tag, behind plain getters and setters.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class ISBindDoor extends BaseEntity {
    private long timestamp;
    private List<DataBean> data;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shares doorId, doorName and eqId with LEDeviceDoor.DataBean but is a separate,
     * non-Serializable type, so entries must be copied field by field to move between them.
     */
    public static class DataBean {
        private String doorId;
        private String doorName;
        private String eqId;
        private String unitId;
        /**
         * tag is a primitive int, so an entry that never sets it reads 0.
         */
        private int tag;

        public String getDoorId() {
            return doorId;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getDoorName() {
            return doorName;
        }

        public void setDoorName(String doorName) {
            this.doorName = doorName;
        }

        public String getEqId() {
            return eqId;
        }

        public void setEqId(String eqId) {
            this.eqId = eqId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
