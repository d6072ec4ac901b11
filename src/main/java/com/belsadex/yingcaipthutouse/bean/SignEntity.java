package com.belsadex.yingcaipthutouse.bean;

public class SignEntity extends BaseEntity {
}
