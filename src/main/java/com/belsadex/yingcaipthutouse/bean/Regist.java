package com.belsadex.yingcaipthutouse.bean;

public class Regist extends BaseEntity {
}
