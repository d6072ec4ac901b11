package com.belsadex.yingcaipthutouse.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: hands the order string the server signed to the Alipay SDK on a worker thread (the SDK
 * blocks while it pays), then posts what=100 with the result text to the caller's Handler.
 */
public class Alipay extends PayMoney {

    private Handler handler;

    public Alipay(Handler handler) {
        this.handler = handler;
    }

    @Override
    <T extends Activity> void pay(final T activity, final String tn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(tn, true);
                Message msg = new Message();
                msg.what = 100;
                msg.obj = resultText(result.get("resultStatus"));
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 9000 paid, 8000 waiting for the bank or Alipay to confirm; anything else is not paid.
     */
    private static String resultText(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            return "支付成功";
        } else if ("8000".equals(resultStatus)) {
            return "支付结果待确认中";
        }
        return "支付失败";
    }
}
