package com.dh.bluelock.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lock as the SDK knows it: its Bluetooth address, its 4-byte id (8 hex digits), its password,
 * the name and type it advertises (1 = lock with network, 2 = Bluetooth-only lock) and the signal
 * strength it was last seen with. Screens pass it on as a Parcelable extra.
 */
public class LEDevice implements Parcelable {

    private String deviceAddr;
    private String deviceId;
    private String devicePsw;
    private String deviceName;
    private String deviceType;
    private int rssi;

    public LEDevice() {
    }

    protected LEDevice(Parcel in) {
        deviceAddr = in.readString();
        deviceId = in.readString();
        devicePsw = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        rssi = in.readInt();
    }

    public static final Creator<LEDevice> CREATOR = new Creator<LEDevice>() {
        @Override
        public LEDevice createFromParcel(Parcel in) {
            return new LEDevice(in);
        }

        @Override
        public LEDevice[] newArray(int size) {
            return new LEDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceAddr);
        dest.writeString(deviceId);
        dest.writeString(devicePsw);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeInt(rssi);
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevicePsw() {
        return devicePsw;
    }

    public void setDevicePsw(String devicePsw) {
        this.devicePsw = devicePsw;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "LEDevice{deviceAddr=" + deviceAddr + ", deviceId=" + deviceId + ", deviceName=" + deviceName
                + ", deviceType=" + deviceType + ", rssi=" + rssi + "}";
    }
}
