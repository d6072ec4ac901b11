package com.belsadex.yingcaipthutouse.bean;

/**
 * The server's reply envelope: httpCode and msg come from the JSON, success is set by the
 * http clients when httpCode is 200.
 */
public class BaseEntity {

    private int httpCode;
    private String msg;
    private boolean success;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
