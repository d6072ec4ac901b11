/*
 * Adds no members to BaseEntity and only gives it a separate type name.
 */
package com.belsadex.yingcaipthutouse.adapter;

import com.belsadex.yingcaipthutouse.bean.BaseEntity;

public class DoorIsBindEntity extends BaseEntity {
}
