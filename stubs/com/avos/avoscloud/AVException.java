// Stand-in for LeanCloud's AVException: a small working replacement written from the app's calls.
// Its message carries the cloud's error code (or the HTTP status) and text.
package com.avos.avoscloud;

public class AVException extends Exception {

    /** The cloud could not be reached. */
    static final int CONNECTION_FAILED = 100;

    public AVException(int code, String message) {
        super(code + ": " + message);
    }
}
