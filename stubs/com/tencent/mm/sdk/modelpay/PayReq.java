// Stand-in for the old WeChat SDK's PayReq: a plain stand-in written from the app's calls.
// A payment request, filled from the backend's prepay answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
