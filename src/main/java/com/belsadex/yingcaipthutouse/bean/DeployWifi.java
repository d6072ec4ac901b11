package com.belsadex.yingcaipthutouse.bean;

public class DeployWifi extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }
}
