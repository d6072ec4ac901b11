package com.belsadex.yingcaipthutouse.bean;

public class TxEntity extends BaseEntity {
}
