package com.belsadex.yingcaipthutouse.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class AppUtils {

    /**
     * 两次点击间隔不能少于1000ms
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 防止重复点击: true when at least MIN_CLICK_DELAY_TIME has passed since the last call, so the
     * click may go ahead; false for a repeated click.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * 判断缓存的id是否有效(不为空)
     */
    public static boolean checkId(String id) {
        return !TextUtils.isEmpty(id);
    }

    /**
     * 判断返回的字符串是否为json
     */
    public static boolean jsonCheck(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 检查服务器返回: true when the body is a json object that carries an httpCode, so the caller
     * can parse it and read the code; otherwise tells the user the reply could not be read.
     */
    public static boolean jsonCheckHttpCode(String json, Context context) {
        if (jsonCheck(json)) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("httpCode")) {
                    object.getInt("httpCode");
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 取出返回json中的data字段
     */
    public static String getData(String json) {
        try {
            return new JSONObject(json).getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 网络错误提示: the message for a timeout or a failed connection, null for any other error
     * (the caller then shows nothing)
     */
    public static String Err(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络异常";
        }
        return null;
    }

    /**
     * 金额保留两位小数, e.g. 12.5 -> "12.50"
     */
    public static String stringDouble(double d) {
        return new BigDecimal(String.valueOf(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * float四舍五入保留两位小数
     */
    public static float coarsefloat(float f) {
        return new BigDecimal(String.valueOf(f)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * double四舍五入保留两位小数
     */
    public static double coarseDouble(double d) {
        return new BigDecimal(String.valueOf(d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取屏幕宽高: [0] 宽, [1] 高 (px)
     */
    public static int[] getScreenHW(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 判断手机是否安装了某个应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取CPU核心数
     */
    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
