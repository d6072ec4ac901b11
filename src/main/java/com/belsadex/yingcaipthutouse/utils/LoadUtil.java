/*
 * A Dialog that shows the avloading layout with its AVLoadingIndicatorView, styled with
 * CustomDialog unless a theme id is passed.
 */
package com.belsadex.yingcaipthutouse.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.belsadex.yingcaipthutouse.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadUtil extends Dialog {

	protected AVLoadingIndicatorView avi;

	public LoadUtil(@NonNull Context context,boolean IsCancle) {
		this(context, R.style.CustomDialog,IsCancle);
	}

	public LoadUtil(@NonNull Context context, @StyleRes int themeResId,boolean IsCancle) {
		super(context, themeResId);
		initView(IsCancle);
	}

	private void initView(boolean IsCancle) {
		setContentView(R.layout.avloading);
		avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
		// By default a touch outside cancels the dialog; a false flag turns off both outside-touch
		// and back-key cancelling.
		setCanceledOnTouchOutside(true);

		if (!IsCancle){
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		// hide() calls dismiss(), so the dialog is closed rather than only made invisible.
		super.dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
