package com.belsadex.yingcaipthutouse.view.alertview;

/**
 * 描述：AlertView弹出框点击事件的回调接口
 */
public interface OnItemClickListener {

    /**
     * 点击的回调
     *
     * @param position 点击的位置
     */
    void onItemClick(Object object, int position);

}
