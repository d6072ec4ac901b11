package com.belsadex.yingcaipthutouse.view;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.ChooseTheStoried_buildingBean;

/**
 * 选择楼栋单元的浮层
 */
public class SelectRoomInfo extends SelectInfoDialog<ChooseTheStoried_buildingBean.DataBean> {

    public SelectRoomInfo(Context context, OnSendListener listener) {
        super(context, "选择楼栋单元", listener);
    }

    @Override
    protected String nameOf(ChooseTheStoried_buildingBean.DataBean item) {
        return item.getName();
    }

    public interface OnSendListener extends Listener<ChooseTheStoried_buildingBean.DataBean> {
    }
}
