/*
 * A TextView that turns its background light grey while pressed or dragged and white again on
 * release or cancel. It returns the superclass result, so normal click handling still runs.
 */
package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;

/**
 * 点击时 背景变灰 TextView
 */
public class OnclickBGToGreyTextView extends TextView {
	public OnclickBGToGreyTextView(Context context) {
		super(context);
	}

	public OnclickBGToGreyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnclickBGToGreyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Move events keep reapplying the grey, so the background stays grey until the
				// touch ends.
				this.setBackgroundResource(R.color.lightgrey);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.setBackgroundResource(R.color.white);
				break;
		}

		return super.onTouchEvent(event);
	}
}
