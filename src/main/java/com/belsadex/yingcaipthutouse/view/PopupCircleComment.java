/*
 * Bottom input bar with a text field, a send button and a like icon. The constructor inflates and
 * wires the views, then sizes the window to full width and a twelfth of the second value from
 * AppUtils.getScreenHW. Typing toggles the send button. A send tap passes the text to
 * OnSendListener.onChoice, and a like tap calls onPraiseClick. show resizes the window for the
 * soft keyboard and leaves the Activity undimmed, and dismiss resets alpha to 1.
 */
package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

/**
 * 圈子 点击某条 评论 弹出窗
 */
public class PopupCircleComment extends PopupWindow implements View.OnClickListener {
    Context context;
    View layout;


    public PopupCircleComment(Context context, OnSendListener onSendLister) {
        super(context);
        this.context = context;
        this.onSendListener = onSendLister;
        initView();
        // Must follow initView, which creates tv_send and ico_heart.
        initEvent();
        setWidth(-1);
        setHeight(AppUtils.getScreenHW((Activity) context)[1] / 12);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(layout);
    }

    private void initEvent() {
        tv_send.setOnClickListener(this);
        ico_heart.setOnClickListener(this);
    }

    public void setData() {
    }

    public ImageView iv_face, ico_heart;
    public TextView tv_send;
    public EditText edt_input;
    OnSendListener onSendListener;

    void initView() {
        layout = LayoutInflater.from(context).inflate(R.layout.popup_circle_comment_input, null);
        iv_face = (ImageView) layout.findViewById(R.id.iv_face);
        edt_input = (EditText) layout.findViewById(R.id.edt_input);
        tv_send = (TextView) layout.findViewById(R.id.tv_send);
        // Hidden until the field holds text.
        tv_send.setVisibility(View.GONE);
        // Bound to the ico_like id, which onClick matches for the like action.
        ico_heart = (ImageView) layout.findViewById(R.id.ico_like);

        // Caps the input at 50 characters.
        edt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's own text, so the button shows for any non-empty input and
                // hides again once the field is cleared.
                if (edt_input.getText().length() == 0) {
                    tv_send.setVisibility(View.GONE);
                } else {
                    tv_send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void show() {
        setAnimationStyle(R.style.Animation);
        // Resizes the window when the keyboard opens so the bar stays above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(
                android.R.id.content), Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Alpha is fixed at 1, so the check below clears FLAG_DIM_BEHIND and the Activity is not
        // dimmed.
        lp.alpha = 1f;
        if (lp.alpha == 1.0f) {
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // The text is sent only when AppUtils.isFastClick returns true, and the field is
                // not cleared here.
                if (AppUtils.isFastClick()) {
                    onSendListener.onChoice(edt_input.getText().toString());
                }
                break;
            case R.id.ico_like:
                onSendListener.onPraiseClick();
                break;
        }
    }

    public interface OnSendListener {
        void onPraiseClick();

        void onChoice(String wd);
    }
}
