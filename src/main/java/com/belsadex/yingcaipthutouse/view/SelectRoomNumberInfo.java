package com.belsadex.yingcaipthutouse.view;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.SelectRoomBean;

/**
 * 选择房间号的浮层
 */
public class SelectRoomNumberInfo extends SelectInfoDialog<SelectRoomBean.DataBean> {

    public SelectRoomNumberInfo(Context context, OnSendListener listener) {
        super(context, "选择房间号", listener);
    }

    @Override
    protected String nameOf(SelectRoomBean.DataBean item) {
        return item.getName();
    }

    public interface OnSendListener extends Listener<SelectRoomBean.DataBean> {
    }
}
