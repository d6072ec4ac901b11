package com.belsadex.yingcaipthutouse.view;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.SelectRoomNumberBean;

/**
 * 选择楼层的浮层
 */
public class SelectFloorInfo extends SelectInfoDialog<SelectRoomNumberBean.DataBean> {

    public SelectFloorInfo(Context context, OnSendListener listener) {
        super(context, "选择楼层", listener);
    }

    @Override
    protected String nameOf(SelectRoomNumberBean.DataBean item) {
        return item.getName();
    }

    public interface OnSendListener extends Listener<SelectRoomNumberBean.DataBean> {
    }
}
