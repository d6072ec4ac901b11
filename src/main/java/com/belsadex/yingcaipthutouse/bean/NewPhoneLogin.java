package com.belsadex.yingcaipthutouse.bean;

public class NewPhoneLogin extends BaseEntity {
}
