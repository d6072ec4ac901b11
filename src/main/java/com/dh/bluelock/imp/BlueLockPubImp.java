package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.object.LEDevice;

import java.util.List;

/**
 * The SDK's Bluetooth side: set-up, the lock mode, scanning and the answer callbacks.
 */
public interface BlueLockPubImp {

    /** 0: ready; -4: the host has no Bluetooth LE; -5: Bluetooth is off. */
    int bleInit(Context context);

    /**
     * 2: manual (commands only); 3: auto-open with the given keys; 4: auto-open off.
     * With replaceKeys the key list becomes the given one (none for null); otherwise it is kept.
     */
    void setLockMode(int mode, List<LEDevice> keys, boolean replaceKeys);

    /** Scans for locks for the given milliseconds: scanDeviceCallBack per lock, then scanDeviceEndCallBack. */
    void scanDevice(int millis);

    void stopScanDevice();

    void addResultCallBack(BlueLockPubCallBackBase callBack);

    void removeResultCallBack(BlueLockPubCallBackBase callBack);
}
