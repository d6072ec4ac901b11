package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 商品详情页头部的指示视图
 */
public class IndicatorView extends View {

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
