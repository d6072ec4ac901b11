package com.belsadex.yingcaipthutouse.utils;

/**
 * 正则校验
 */
public class RegexMatcherUtils {

    /**
     * 是否为手机号 (the same rule as StringUtils.isMobileNo)
     */
    public static boolean isTel(String tel) {
        return StringUtils.isMobileNo(tel);
    }
}
