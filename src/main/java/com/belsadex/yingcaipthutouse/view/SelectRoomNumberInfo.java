package com.belsadex.yingcaipthutouse.view;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.SelectRoomBean;

/**
 * 选择房间号的浮层
 */
public class SelectRoomNumberInfo extends SelectInfoDialog<SelectRoomBean.DataBean> {

    private final OnSendListener listener;

    public SelectRoomNumberInfo(Context context, OnSendListener listener) {
        super(context, "选择房间号");
        this.listener = listener;
    }

    @Override
    protected String nameOf(SelectRoomBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected void onSure(SelectRoomBean.DataBean item) {
        listener.onSureClick(item);
    }

    @Override
    protected void onCancel() {
        listener.onCancelClick();
    }

    public interface OnSendListener {
        void onSureClick(SelectRoomBean.DataBean dataBean);

        void onCancelClick();
    }
}
