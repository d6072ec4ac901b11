package com.belsadex.yingcaipthutouse.utils;

import android.util.Log;

/**
 * 日志工具: the app's debug log, under one tag unless the caller gives its own.
 */
public class LogUtil {

    private static final String TAG = "LogShitou";

    public static void LogShitou(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void LogShitou(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
