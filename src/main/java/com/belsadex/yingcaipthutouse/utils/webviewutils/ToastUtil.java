/*
 * Shows a short toast centred on screen, built from the application instance rather than an
 * Activity.
 */
package com.belsadex.yingcaipthutouse.utils.webviewutils;

import android.view.Gravity;
import android.widget.Toast;

import com.belsadex.yingcaipthutouse.utils.MyApp;

public class ToastUtil {

    public static void show(Object msg) {
        // Concatenating with an empty string accepts any object, so a null message shows as the
        // text "null".
        Toast toast=Toast.makeText(MyApp.getInstance(),msg+"",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
