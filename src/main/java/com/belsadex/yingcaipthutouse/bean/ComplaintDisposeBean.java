package com.belsadex.yingcaipthutouse.bean;

public class ComplaintDisposeBean extends BaseEntity {
}
