/*
 * Bottom popup offering three choices (take a photo, pick a photo or cancel) and forwarding each
 * tap to an OnChoiceListener. The constructor inflates the layout and sizes the window. show
 * slides the popup in at the bottom of the Activity content and dims the Activity window to half
 * alpha, and dismiss restores full alpha. The context must be an Activity.
 */
package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

/**
 * 拍照弹窗 选择
 */
public class PopupCameraSelect extends PopupWindow implements View.OnClickListener {
    Context context;
    View layout;
    OnChoiceListener onChoiceListener;

    public PopupCameraSelect(Context context, OnChoiceListener onChoiceListener) {
        super(context);
        this.context = context;
        this.onChoiceListener = onChoiceListener;
        initView();
        // -1 is MATCH_PARENT, so the popup spans the full width; the height is a third of the
        // second value from AppUtils.getScreenHW.
        setWidth(-1);
        setHeight(AppUtils.getScreenHW((Activity) context)[1] / 3);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets touches outside close the popup on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(layout);
    }

    public TextView tv_shoot, tv_select_photo, tv_cancel;

    void initView() {
        layout = LayoutInflater.from(context).inflate(R.layout.camera_list_info, null);
        tv_shoot = (TextView) layout.findViewById(R.id.tv_shoot);
        tv_select_photo = (TextView) layout.findViewById(R.id.tv_select_photo);
        tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_shoot.setOnClickListener(this);
        tv_select_photo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    public void show() {
        setAnimationStyle(R.style.Animation);
        // Anchored to the content view with BOTTOM gravity and zero offsets, so the popup sits
        // flush with the bottom edge.
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(
                android.R.id.content), Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
    @Override
    public void dismiss() {
        // Restores alpha after any dismissal, including outside touches, because those also go
        // through this override.
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1;
        ((Activity) context).getWindow().setAttributes(lp);
    }
    @Override
    public void onClick(View v) {
        // Each tap only calls the listener; the popup stays open until the caller dismisses it.
        switch (v.getId()) {
            case R.id.tv_shoot:
                onChoiceListener.onChoiceShoot();
                break;
            case R.id.tv_select_photo:
                onChoiceListener.onChoicePhoto();
                break;
            case R.id.tv_cancel:
                onChoiceListener.onChoiceCancel();
                break;
        }
    }

    public interface OnChoiceListener {
        void onChoiceShoot();

        void onChoicePhoto();

        void onChoiceCancel();
    }
}
