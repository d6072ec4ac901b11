// Stand-in for the EZVIZ open SDK's ErrorInfo: a plain stand-in written from the app's calls.
// The obj of a failed-play message.
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
}
