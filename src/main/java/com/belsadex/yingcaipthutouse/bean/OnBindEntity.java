package com.belsadex.yingcaipthutouse.bean;

public class OnBindEntity extends BaseEntity {
}
