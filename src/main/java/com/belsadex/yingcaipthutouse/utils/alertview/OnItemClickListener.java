/*
 * Callback reporting a clicked item, with its source object and position.
 */
package com.belsadex.yingcaipthutouse.utils.alertview;

/**
 * item点击监听器
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
