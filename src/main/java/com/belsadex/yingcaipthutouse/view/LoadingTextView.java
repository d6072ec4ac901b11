package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 视频加载时显示的文字
 */
public class LoadingTextView extends TextView {

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
