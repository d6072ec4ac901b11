package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belsadex.yingcaipthutouse.R;

/**
 * 开锁方式选择: a bottom popup offering the cloud (ly_yuancheng) or the Bluetooth (ly_lanya) way for a lock.
 * Both choices go to the given listener; a tap outside closes it.
 */
public class SelectPicPopupWindowTwo extends PopupWindow {

    public SelectPicPopupWindowTwo(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_open_way, null);
        view.findViewById(R.id.ly_yuancheng).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ly_lanya).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
