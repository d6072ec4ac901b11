package com.belsadex.yingcaipthutouse.bean;

public class GetInviteCode extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }
}
