package com.belsadex.yingcaipthutouse.bean;

public class delMemeberInviteMemeberBean extends BaseEntity {
}
