/*
 * Picks a PayMoney implementation for a PayWay and forwards pay calls to it. Only ALIPAY creates
 * an implementation, built with the caller's Handler; the other ways leave payMoney unset.
 */
package com.belsadex.yingcaipthutouse.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付工具类
 */
public class PayFactory {

    private PayMoney payMoney;

    public static PayFactory create(PayWay payWay,Handler handler){

        return new PayFactory(payWay,handler);
    }

    public PayFactory(PayWay payWay, Handler handler){

        switch (payWay){

            case ALIPAY:
                payMoney = new Alipay(handler);
                break;
            default:
                break;
        }
    }

    /**
     * 支付操作
     * @param <T>
     * @param activity
     * @param tn 流水号
     */
    public <T extends Activity>void pay(T activity,String tn){
        // Delegates to whichever implementation the constructor chose, passing the activity and
        // serial number through unchanged.
        payMoney.pay(activity,tn);
    }
}
