package com.belsadex.yingcaipthutouse.bean;

public class UpdateLockEntity extends BaseEntity {
}
