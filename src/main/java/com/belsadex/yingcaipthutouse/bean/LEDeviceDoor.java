/*
 * Serializable response holder whose data lists door entries. httpCode, msg, timestamp and data
 * are private fields behind plain getters and setters, and each DataBean does the same for its
 * eqId, doorId, mac, doorName, spId, eqPswd, inputPswd, spName and eqName strings.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 门禁
 */
public class LEDeviceDoor implements Serializable {
    private int httpCode;
    private String msg;
    private long timestamp;
    /**
     * Serializing this object also serializes data, which works only when the runtime List
     * implementation is itself serializable, as ArrayList is.
     */
    private List<DataBean> data;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData keeps the caller's list reference rather than copying it, so later changes to that
     * list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike ISBindDoor.DataBean, which shares doorId, doorName and eqId, this type implements
     * Serializable and has no unitId or tag. Its getters return fields as stored, so any unset
     * String reads null.
     */
    public static class DataBean implements Serializable {
        private String eqId;
        private String doorId;
        private String mac;
        private String doorName;
        private String spId;
        private String eqPswd;
        private String inputPswd;
        private String spName;
        private String eqName;

        public String getDoorId() {
            return doorId;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public String getSpName() {
            return spName;
        }

        public void setSpName(String spName) {
            this.spName = spName;
        }

        public String getEqPswd() {
            return eqPswd;
        }

        public void setEqPswd(String eqPswd) {
            this.eqPswd = eqPswd;
        }

        public String getInputPswd() {
            return inputPswd;
        }

        public void setInputPswd(String inputPswd) {
            this.inputPswd = inputPswd;
        }

        public String getDoorName() {
            return doorName;
        }

        public void setDoorName(String doorName) {
            this.doorName = doorName;
        }

        public String getSpId() {
            return spId;
        }

        public void setSpId(String spId) {
            this.spId = spId;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getEqName() {
            return eqName;
        }

        public void setEqName(String eqName) {
            this.eqName = eqName;
        }

        public String getEqId() {
            return eqId;
        }

        public void setEqId(String eqId) {
            this.eqId = eqId;
        }
    }
}
