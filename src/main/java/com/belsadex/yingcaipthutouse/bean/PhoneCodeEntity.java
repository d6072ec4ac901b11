package com.belsadex.yingcaipthutouse.bean;

public class PhoneCodeEntity extends BaseEntity {
}
