package com.belsadex.yingcaipthutouse.view.alertview;

/**
 * 描述：AlertView弹出框消失的监听接口
 */
public interface OnDismissListener {

    /**
     * 消失事件
     */
    void onDismiss(Object object);

}
