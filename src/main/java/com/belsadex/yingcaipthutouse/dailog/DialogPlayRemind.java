package com.belsadex.yingcaipthutouse.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;

/**
 * 提示框: shows a question with 取消 and 确定; 确定 calls the listener, either button closes it.
 * getInstance shows it at once (closing one still open); the caller then sets the listener.
 */
public class DialogPlayRemind extends Dialog implements View.OnClickListener {

    private static DialogPlayRemind instance;

    private final String msg;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onSendListener();
    }

    private DialogPlayRemind(Activity activity, String msg) {
        super(activity);
        this.msg = msg;
    }

    public static DialogPlayRemind getInstance(Activity activity, String msg) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        instance = new DialogPlayRemind(activity, msg);
        instance.show();
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_remind);
        ((TextView) findViewById(R.id.remind_msg)).setText(msg);
        findViewById(R.id.remind_cancel).setOnClickListener(this);
        findViewById(R.id.remind_sure).setOnClickListener(this);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.remind_sure && onClickListener != null) {
            onClickListener.onSendListener();
        }
    }
}
