package com.belsadex.yingcaipthutouse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调: 微信授权后打开此页面, 授权码交给LoginActivity(事件10), 拒绝或取消时发送事件12
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            LoginActivity.code = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(new ShoppingCarEvent(10));
        } else {
            EventBus.getDefault().post(new ShoppingCarEvent(12));
        }
        finish();
    }
}
