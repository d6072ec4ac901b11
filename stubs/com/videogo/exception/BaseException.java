// Stand-in for the EZVIZ open SDK's BaseException: a plain stand-in written from the app's calls.
// Thrown when a device request fails; the message carries the error code.
package com.videogo.exception;

public class BaseException extends Exception {

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
    }
}
