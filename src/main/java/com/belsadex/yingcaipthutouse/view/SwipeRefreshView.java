package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新控件，页面只使用 SwipeRefreshLayout 自身的刷新功能
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
