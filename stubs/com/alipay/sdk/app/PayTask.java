// Stand-in for the Alipay SDK's PayTask: a plain stand-in written from the app's calls. The served SDK
// (com.alipay.sdk:alipaysdk-android) calls Alipay's gateway (mobilegw.alipay.com) from payV2, so it is
// not used here. There is no Alipay app and no payment page on this host: an order is checked for the
// fields Alipay's app-pay order string carries and then answered as not paid (4000); a malformed order
// string answers 4001. Nothing here ever answers paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String[] ORDER_FIELDS = {"app_id", "method", "biz_content", "sign"};

    public PayTask(Activity activity) {
    }

    /** The result map of the SDK: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("result", "");
        if (hasOrderFields(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else {
            result.put("resultStatus", "4001");
            result.put("memo", "订单参数错误");
        }
        return result;
    }

    private static boolean hasOrderFields(String orderInfo) {
        if (orderInfo == null) {
            return false;
        }
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        for (String name : ORDER_FIELDS) {
            if (!fields.containsKey(name)) {
                return false;
            }
        }
        return true;
    }
}
