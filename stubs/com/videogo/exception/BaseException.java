// Stand-in for the EZVIZ open SDK's BaseException: a plain stand-in written from the app's calls.
// Thrown when a device request fails; the message carries the error code.
package com.videogo.exception;

public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
