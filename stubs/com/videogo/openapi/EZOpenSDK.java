// Stand-in for the EZVIZ open SDK's EZOpenSDK: a plain stand-in for the camera cloud and its
// devices, written from the app's calls. The devices are described in devices.properties beside
// this file (loaded from the classpath): a serial may carry the error every play of it reports and
// the verify code it asks for. Any other serial plays. No video is sent.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class EZOpenSDK {

    private static EZOpenSDK instance;

    private final Properties devices = new Properties();
    private final Map<String, Integer> videoLevels = new HashMap<String, Integer>();

    private EZOpenSDK() {
        InputStream in = EZOpenSDK.class.getResourceAsStream("/com/videogo/devices.properties");
        if (in != null) {
            try {
                devices.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            } catch (IOException e) {
                throw new IllegalStateException("devices.properties: " + e);
            }
        }
    }

    public static boolean initLib(Application application, String appKey, String libPath) {
        getInstance();
        return true;
    }

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    public void setAccessToken(String accessToken) {
        // The stand-in cloud accepts any token.
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        int error = deviceError(deviceSerial);
        if (error != 0) {
            throw new BaseException("setVideoLevel " + deviceSerial + " failed", error);
        }
        synchronized (videoLevels) {
            videoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
        }
    }

    /** The error the device reports for every request, 0 for none. */
    int deviceError(String deviceSerial) {
        return Integer.parseInt(devices.getProperty(deviceSerial + ".error", "0"));
    }

    /** The verify code the device asks for, or null when it is not encrypted. */
    String deviceVerifyCode(String deviceSerial) {
        return devices.getProperty(deviceSerial + ".verifyCode");
    }

    int videoLevel(String deviceSerial, int cameraNo) {
        synchronized (videoLevels) {
            Integer level = videoLevels.get(deviceSerial + "/" + cameraNo);
            return level == null ? EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel() : level;
        }
    }
}
