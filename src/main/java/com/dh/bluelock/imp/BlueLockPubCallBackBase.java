package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

/**
 * The answers of the lock SDK, delivered on the main thread to every callback added with
 * addResultCallBack. Each does nothing here; a screen overrides those it needs.
 * A result of 0 means done; a negative one is a link failure (-6: the lock did not answer in
 * time), a positive one the lock's own refusal (2: wrong password).
 */
public class BlueLockPubCallBackBase {

    /** A door opened (0) or not; battery in percent; info[0] the user id (hex) and info[1] the lock id. */
    public void openCloseDeviceCallBack(int result, int battery, String... info) {
    }

    public void connectDeviceCallBack(int result, int status) {
    }

    public void disconnectDeviceCallBack(int result, int status) {
    }

    public void connectingDeviceCallBack(int result) {
    }

    /** A lock seen by scanDevice or scanBeaconDevice. */
    public void scanDeviceCallBack(LEDevice device, int result, int rssi) {
    }

    /** The scan window is over: 0 when a lock was seen. */
    public void scanDeviceEndCallBack(int result) {
    }

    public void setClockCallBack(int result) {
    }

    public void readClockCallBack(int result, int year, int month, int day, int hour, int minute, int second) {
    }

    public void configServerCallBack(int result) {
    }

    public void confDeviceIdAndUnitCallBack(int result) {
    }

    public void confCommunityUnitCallBack(int result) {
    }

    /** The answer to oneKeyServiceConfigDevice. */
    public void configWifiHeartBeatCallBack(int result) {
    }

    /** 0: the key was deleted; 1: the lock held no such key. */
    public void deletePaswdAndCardKeyCallBack(int result) {
    }

    public void addPaswdAndCardKeyCallBack(int result) {
    }

    public void flashAddKeyCallBack(int result) {
    }
}
