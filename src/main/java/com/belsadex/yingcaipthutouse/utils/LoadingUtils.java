/*
 * Shows one shared ProgressDialog with a message. The static instance is reused while it exists,
 * and cancelling it or calling dissmissLoading() drops it, so the next showLoading builds a new
 * one from the context passed then.
 */
package com.belsadex.yingcaipthutouse.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoadingUtils {
    private static ProgressDialog progressDialog;//刚开始没有进程

    public static void showLoading(Context context, String msg) {
        if (progressDialog == null) {//如果没有进程
            // A reused dialog keeps the context it was first built with; later calls only change
            // its message and listener.
            progressDialog = new ProgressDialog(context);//创建进程
        }
        progressDialog.setMessage(msg);//设置进程消息
        progressDialog.setCancelable(true); // 点两次返回键隐藏progress
        // 按返回健和两次返回健的监听
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.LogShitou("dialog_onCancle.......");
                if (null != progressDialog)
                    progressDialog.dismiss();
                // The field is nulled on cancel, so a later dissmissLoading or setCancelable does
                // nothing until showLoading runs again.
                progressDialog = null;
            }
        });
        if (progressDialog != null | !progressDialog.isShowing()) {
            progressDialog.show();//显示进程
        }

    }

    public static void dissmissLoading(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * This affects only a dialog that is currently showing, and the next showLoading sets
     * cancelable back to true.
     */
    public static void setCancelable(boolean boo){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.setCancelable(boo);
        }
    }
}
