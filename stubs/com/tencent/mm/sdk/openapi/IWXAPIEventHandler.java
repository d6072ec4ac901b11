// Stand-in for the old WeChat SDK's IWXAPIEventHandler: a plain stand-in written from the app's calls.
// Receives what WeChat hands back to the app's wxapi callback screens.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
