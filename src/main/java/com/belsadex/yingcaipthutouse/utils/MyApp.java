package com.belsadex.yingcaipthutouse.utils;

import android.app.Application;
import android.content.Context;

import com.dh.bluelock.pub.BlueLockPub;
import com.videogo.openapi.EZOpenSDK;

import org.xutils.x;

/**
 * 应用入口: sets up the app-wide context, xUtils and the camera SDK.
 */
public class MyApp extends Application {

    /**
     * App key of the camera open platform (萤石开放平台); the real key is not part of the code.
     */
    private static final String EZ_APP_KEY = "YOUR_EZ_APP_KEY";

    public static Context mContext;
    /**
     * 状态栏高度 (px)
     */
    public static int STATU_HEIGHT;

    private static MyApp instance;

    /**
     * 蓝牙门锁 SDK
     */
    public BlueLockPub blueLockPub;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        STATU_HEIGHT = getStatusBarHeight();
        // xUtils
        x.Ext.init(this);
        // 摄像头 SDK
        EZOpenSDK.initLib(this, EZ_APP_KEY, "");
        // 蓝牙门锁 SDK 初始化
        blueLockPub = BlueLockPub.bleLockInit(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 摄像头 SDK 实例
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /**
     * 保存门锁设备密码
     */
    public static void setPswInfo(Context context, String devicePsw) {
        ACache.get(context).put("devicePsw", devicePsw);
    }

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
