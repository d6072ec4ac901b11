package com.belsadex.yingcaipthutouse.view;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.ChooseTheStoried_buildingBean;

/**
 * 选择楼栋单元的浮层
 */
public class SelectRoomInfo extends SelectInfoDialog<ChooseTheStoried_buildingBean.DataBean> {

    private final OnSendListener listener;

    public SelectRoomInfo(Context context, OnSendListener listener) {
        super(context, "选择楼栋单元");
        this.listener = listener;
    }

    @Override
    protected String nameOf(ChooseTheStoried_buildingBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected void onSure(ChooseTheStoried_buildingBean.DataBean item) {
        listener.onSureClick(item);
    }

    @Override
    protected void onCancel() {
        listener.onCancelClick();
    }

    public interface OnSendListener {
        void onSureClick(ChooseTheStoried_buildingBean.DataBean dataBean);

        void onCancelClick();
    }
}
