/*
 * Keeps one modal progress dialog in a static field. show() closes any current one, builds a new
 * AlertDialog, shows it, and replaces its content with the progressdialog layout on a transparent
 * background dimmed to 0.5. dismissDialog() closes the current dialog.
 */
package com.belsadex.yingcaipthutouse.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belsadex.yingcaipthutouse.R;

public class LoadingUtil {
    /**
     * One static dialog; each show() dismisses the previous one and replaces it with a new one.
     */
    protected static AlertDialog mProgressDialog;

    public static void show(Context context) {
        dismissDialog();
        mProgressDialog = createProgressDialog(context);
        if (mProgressDialog != null && !mProgressDialog.isShowing())
            try {
                mProgressDialog.setInverseBackgroundForced(true);
                // The content view is set after show(), because AlertDialog installs its own
                // layout when it is first shown; setting ours earlier would be overwritten.
                mProgressDialog.show();

                View v = LayoutInflater.from(context).inflate(R.layout.progressdialog,null);
                Window window = mProgressDialog.getWindow();
                window.setBackgroundDrawableResource(R.drawable.trans);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;      // 透明度
                lp.dimAmount = 0.5f;  // 黑暗度
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
                window.setContentView(v);
                mProgressDialog.setOnKeyListener(MyKeyListener);

            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
    }

    protected static AlertDialog createProgressDialog(Context pContext) {
        AlertDialog.Builder builder=new AlertDialog.Builder(pContext);
        AlertDialog progressDialog=builder.create();
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static DialogInterface.OnKeyListener MyKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes only the search key. Back still reaches the dialog's default
            // cancel handling, since only outside-touch cancelling is turned off.
            return keyCode == KeyEvent.KEYCODE_SEARCH;
        }
    };

    public static void setCancle(boolean b){
        // This applies only while the current dialog exists and is not showing. It always makes
        // the dialog non-cancelable, whatever b is.
        if (mProgressDialog != null && !mProgressDialog.isShowing()){
            mProgressDialog.setCanceledOnTouchOutside(b);
            mProgressDialog.setCancelable(false);
        }
    }

    public static void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The field keeps the dismissed dialog until the next show() replaces it.
            mProgressDialog.dismiss();
        }
    }
}
