package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 滚动时回调当前横向滚动位置的 ViewPager
 */
public class MyScrollViewPager extends ViewPager {

    private OnScollChangeListener onScollChangeListener;

    public MyScrollViewPager(Context context) {
        super(context);
    }

    public MyScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScollChangeListener(OnScollChangeListener onScollChangeListener) {
        this.onScollChangeListener = onScollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScollChangeListener != null) {
            onScollChangeListener.scroll(l);
        }
    }

    public interface OnScollChangeListener {
        void scroll(int x);
    }
}
