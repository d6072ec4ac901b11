// Stand-in for the old WeChat SDK's BaseResp: a plain stand-in written from the app's calls.
// WeChat's answer to a request; errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
