package com.belsadex.yingcaipthutouse.bean;

public class SendCode extends BaseEntity {
}
