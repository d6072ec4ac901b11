package com.belsadex.yingcaipthutouse.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 验证手机格式: 第一位为1，第二位为3、5、7、8中的一个，共11位
     */
    public static boolean isMobileNo(String mobileNums) {
        String telRegex = "[1][3578]\\d{9}";
        if (TextUtils.isEmpty(mobileNums))
            return false;
        else
            return mobileNums.matches(telRegex);
    }

    /**
     * 毫秒时间转换为 yyyy-MM-dd HH:mm:ss (declares ParseException, which its callers catch)
     */
    public static String ygz_longToString(long currentTime) throws ParseException {
        return longToString(currentTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒时间转换为 yyyy-MM-dd
     */
    public static String longToDate(long currentTime) throws ParseException {
        return longToString(currentTime, "yyyy-MM-dd");
    }

    /**
     * 字符串按格式转换为Date
     */
    public static Date ygz_StringToDate(String strTime, String formatType) throws ParseException {
        return new SimpleDateFormat(formatType).parse(strTime);
    }

    /**
     * 去掉价格末尾多余的0, e.g. 12.0 -> "12", 12.50 -> "12.5"
     */
    public static String ignoreFloatZero(float f) {
        return new BigDecimal(String.valueOf(f)).stripTrailingZeros().toPlainString();
    }

    private static String longToString(long currentTime, String formatType) {
        return new SimpleDateFormat(formatType).format(new Date(currentTime));
    }
}
