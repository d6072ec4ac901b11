package com.belsadex.yingcaipthutouse.view;

import android.content.Context;

import com.belsadex.yingcaipthutouse.flowlayoututil.TagCloudLayout;

/**
 * 规格选项的流式容器: the spec sheet adds its option chips one by one with addView; they run along
 * a row and wrap to the next when the row is full (the rows come from TagCloudLayout).
 */
public class UnknowContentlengthView extends TagCloudLayout {

    public UnknowContentlengthView(Context context) {
        super(context);
    }
}
