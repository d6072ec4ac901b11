package com.belsadex.yingcaipthutouse.view;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.SelectRoomNumberBean;

/**
 * 选择楼层的浮层
 */
public class SelectFloorInfo extends SelectInfoDialog<SelectRoomNumberBean.DataBean> {

    private final OnSendListener listener;

    public SelectFloorInfo(Context context, OnSendListener listener) {
        super(context, "选择楼层");
        this.listener = listener;
    }

    @Override
    protected String nameOf(SelectRoomNumberBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected void onSure(SelectRoomNumberBean.DataBean item) {
        listener.onSureClick(item);
    }

    @Override
    protected void onCancel() {
        listener.onCancelClick();
    }

    public interface OnSendListener {
        void onSureClick(SelectRoomNumberBean.DataBean dataBean);

        void onCancelClick();
    }
}
