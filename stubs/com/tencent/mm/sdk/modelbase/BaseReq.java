// Stand-in for the old WeChat SDK's BaseReq: a plain stand-in written from the app's calls.
// A request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
