// Stand-in for the EZVIZ open SDK's EZPlayer: a plain stand-in for a camera's live stream, written
// from the app's calls. startRealPlay posts 102 (playing) to the app's Handler, or 103 with an
// ErrorInfo when the device fails or asks for a verify code it was not given. No video: while
// playing, the stream-flow counter grows with the time played at a rate set by the video level.
package com.videogo.openapi;

import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

public class EZPlayer {

    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_REALPLAY_PLAY_FAIL = 103;
    /** The device is encrypted and no verify code was given. */
    static final int ERROR_VERIFY_CODE_NEEDED = 400035;
    /** The verify code given is wrong. */
    static final int ERROR_VERIFY_CODE_WRONG = 400036;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private String verifyCode;
    private long flow;
    private long playingSince = -1;
    private long bytesPerSecond;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public synchronized boolean startRealPlay() {
        int error = sdk.deviceError(deviceSerial);
        String needed = sdk.deviceVerifyCode(deviceSerial);
        if (error == 0 && needed != null) {
            if (verifyCode == null || verifyCode.length() == 0) {
                error = ERROR_VERIFY_CODE_NEEDED;
            } else if (!needed.equals(verifyCode)) {
                error = ERROR_VERIFY_CODE_WRONG;
            }
        }
        if (error == 0 && playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
            bytesPerSecond = 32 * 1024 * (1 + sdk.videoLevel(deviceSerial, cameraNo));
        }
        if (handler == null) {
            return error == 0;
        }
        if (error == 0) {
            handler.sendEmptyMessage(MSG_REALPLAY_PLAY_SUCCESS);
        } else {
            ErrorInfo info = new ErrorInfo();
            info.errorCode = error;
            handler.sendMessage(handler.obtainMessage(MSG_REALPLAY_PLAY_FAIL, info));
        }
        return error == 0;
    }

    public synchronized boolean stopRealPlay() {
        flow = getStreamFlow();
        playingSince = -1;
        return true;
    }

    public boolean openSound() {
        return true;
    }

    public boolean closeSound() {
        return true;
    }

    /** Bytes received since the player was made. */
    public synchronized long getStreamFlow() {
        if (playingSince < 0) {
            return flow;
        }
        return flow + (SystemClock.elapsedRealtime() - playingSince) * bytesPerSecond / 1000;
    }

    public void release() {
        stopRealPlay();
        handler = null;
    }
}
