/*
 * A TextView that only adds two public fields, a selected flag and a position, for callers to set
 * and read; the constructors just pass through.
 */
package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClassifyTextView extends TextView {

    public ClassifyTextView(Context context) {
        super(context);
    }

    public ClassifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClassifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts unselected, and nothing in this class changes it or pos.
     */
    public boolean isCheck = false;// 标签 选中的
    public int pos = 0;

}
