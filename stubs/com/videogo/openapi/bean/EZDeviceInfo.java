// Stand-in for the EZVIZ open SDK's EZDeviceInfo: a plain stand-in written from the app's calls.
// A device is online (status 1) and not encrypted (0) until told otherwise.
package com.videogo.openapi.bean;

public class EZDeviceInfo {

    private int status = 1;
    private int isEncrypt;

    public int getStatus() {
        return status;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }
}
