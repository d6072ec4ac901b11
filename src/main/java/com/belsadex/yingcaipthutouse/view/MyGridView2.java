package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 MyGridView 相同，显示全部内容的 GridView
 */
public class MyGridView2 extends MyGridView {

    public MyGridView2(Context context) {
        super(context);
    }

    public MyGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
