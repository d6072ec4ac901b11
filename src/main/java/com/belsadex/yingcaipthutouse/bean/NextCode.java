package com.belsadex.yingcaipthutouse.bean;

public class NextCode extends BaseEntity {
}
