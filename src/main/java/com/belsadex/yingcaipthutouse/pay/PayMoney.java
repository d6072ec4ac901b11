package com.belsadex.yingcaipthutouse.pay;

import android.app.Activity;

/**
 * 支付方式的抽象父类
 */
public abstract class PayMoney{

    /**
     *  支付操作的主要函数
     *
     * @param <T>
     * @param activity  activity上下文
     * @param tn    流水号
     */
    abstract <T extends Activity>void pay(T activity,String tn);

}
