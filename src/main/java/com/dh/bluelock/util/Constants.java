package com.dh.bluelock.util;

/**
 * SDK-wide switches.
 */
public final class Constants {

    /** When true, BlueLockCodec.logDebug writes its traces to the log. */
    public static boolean DEBUGGABLE = false;

    private Constants() {
    }
}
