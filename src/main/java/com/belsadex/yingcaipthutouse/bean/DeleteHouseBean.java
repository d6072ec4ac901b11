package com.belsadex.yingcaipthutouse.bean;

public class DeleteHouseBean extends BaseEntity {
}
