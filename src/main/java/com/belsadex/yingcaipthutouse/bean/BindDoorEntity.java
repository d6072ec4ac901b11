package com.belsadex.yingcaipthutouse.bean;

public class BindDoorEntity extends BaseEntity {
}
