package com.belsadex.yingcaipthutouse.bean;

public class CameraEntity extends BaseEntity {
}
