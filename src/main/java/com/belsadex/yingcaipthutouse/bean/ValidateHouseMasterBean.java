package com.belsadex.yingcaipthutouse.bean;

public class ValidateHouseMasterBean extends BaseEntity {
}
