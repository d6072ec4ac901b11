/*
 * Pairs a user id with a list of GoodsNumberEntity items.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class UserShoppingCarEntity implements Serializable {

    public String user_id;
    public List<GoodsNumberEntity> add_goods_list;
}
