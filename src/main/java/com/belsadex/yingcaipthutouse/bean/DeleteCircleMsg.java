package com.belsadex.yingcaipthutouse.bean;

public class DeleteCircleMsg extends BaseEntity {
}
