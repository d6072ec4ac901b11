package com.belsadex.yingcaipthutouse.utils;

import android.view.Gravity;
import android.widget.Toast;

/**
 * 全局Toast: shows a short, centred toast on the application context, so it needs no Activity.
 * Same toast as utils.webviewutils.ToastUtil.show(Object); the app's callers use this class.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast toast = Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
