package com.belsadex.yingcaipthutouse.bean;

public class AddEquipmentRepairPersonnelBean extends BaseEntity {
}
