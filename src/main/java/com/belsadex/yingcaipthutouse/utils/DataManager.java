package com.belsadex.yingcaipthutouse.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 摄像头验证码缓存: the verify code to play each device with, by device serial, for the life of the app.
 */
public class DataManager {

    private static DataManager instance;

    private final Map<String, String> mDeviceSerialVerifyCodeMap = new HashMap<String, String>();

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * 获取设备验证码, null when none is kept
     */
    public synchronized String getDeviceSerialVerifyCode(String deviceSerial) {
        return mDeviceSerialVerifyCodeMap.get(deviceSerial);
    }

    /**
     * 保存设备验证码; null forgets it
     */
    public synchronized void setDeviceSerialVerifyCode(String deviceSerial, String verifyCode) {
        if (verifyCode == null) {
            mDeviceSerialVerifyCodeMap.remove(deviceSerial);
        } else {
            mDeviceSerialVerifyCodeMap.put(deviceSerial, verifyCode);
        }
    }
}
