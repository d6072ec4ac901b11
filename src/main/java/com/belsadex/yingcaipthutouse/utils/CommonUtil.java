package com.belsadex.yingcaipthutouse.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源获取工具: reads the app's resources through the application context (MyApp.mContext), so it
 * can be used from field initialisers and adapters that hold no Context.
 */
public class CommonUtil {

    public static int getColor(int colorId) {
        return ContextCompat.getColor(MyApp.mContext, colorId);
    }

    /**
     * dimen资源的像素值
     */
    public static int getDimens(int dimenId) {
        return MyApp.mContext.getResources().getDimensionPixelSize(dimenId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(MyApp.mContext, drawableId);
    }

    public static String[] getStringArray(int arrayId) {
        return MyApp.mContext.getResources().getStringArray(arrayId);
    }

    public static String getString(int stringId) {
        return MyApp.mContext.getResources().getString(stringId);
    }
}
