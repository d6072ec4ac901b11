package com.belsadex.yingcaipthutouse.pay;

/**
 * 支付方式的枚举类
 */
public enum PayWay {

    /**
     * 支付宝支付
     */
    ALIPAY,
    /**
     * 微信支付
     */
    WEIXIN,
    /**
     * 银联支付
     */
    YINLIAN
}
