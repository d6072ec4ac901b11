/*
 * A TextView that only adds public fields for callers to store indices, a status flag and two id
 * strings; the constructors just pass through.
 */
package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QualityTextView extends TextView {
    public QualityTextView(Context context) {
        super(context);
    }

    public QualityTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QualityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int i, j;
    /**
     * Starts at 0, and both id strings start null; nothing in this class changes them.
     */
    public int isOk = 0;
    public String QualityNameId = null;
    public String QualityValueId = null;
}
