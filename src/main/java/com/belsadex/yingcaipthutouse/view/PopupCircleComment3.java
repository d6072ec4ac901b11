package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belsadex.yingcaipthutouse.R;

/**
 * 圈子 操作弹出窗: 删除 / 回复 (callers relabel it, e.g. 屏蔽, 取消屏蔽) / 取消, at the bottom of the screen
 */
public class PopupCircleComment3 extends PopupWindow implements View.OnClickListener {
    Context context;
    View layout;
    public Button btn_delete, btn_reply, btn_cancel;
    OnSendListener onSendListener;

    public PopupCircleComment3(Context context, OnSendListener onSendListener) {
        super(context);
        this.context = context;
        this.onSendListener = onSendListener;
        layout = LayoutInflater.from(context).inflate(R.layout.popup_circle_comment3, null);
        btn_delete = (Button) layout.findViewById(R.id.btn_delete);
        btn_reply = (Button) layout.findViewById(R.id.btn_reply);
        btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        btn_delete.setOnClickListener(this);
        btn_reply.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(layout);
    }

    public void show() {
        setAnimationStyle(R.style.Animation);
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(
                android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                onSendListener.onDeleteClick();
                break;
            case R.id.btn_reply:
                onSendListener.onApplyClick();
                break;
            case R.id.btn_cancel:
                onSendListener.onCancelClick();
                break;
        }
    }

    public interface OnSendListener {
        void onDeleteClick();

        void onCancelClick();

        void onApplyClick();
    }
}
