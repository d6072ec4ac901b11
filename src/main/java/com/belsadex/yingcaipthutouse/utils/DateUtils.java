package com.belsadex.yingcaipthutouse.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class DateUtils {

    /** 时间日期格式化到年月日时分秒 */
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    /** 时间日期格式化到年月日时分 */
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    /** 时 */
    public static final String dateFormatHOUR = "HH";
    /** 分 */
    public static final String dateFormatMinute = "mm";
    /** 秒 (倒计时用) */
    public static final String dateFormatRecLen = "ss";

    /**
     * 毫秒时间按格式输出
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format).format(new Date(milliseconds));
    }

    /**
     * 时间字符串按格式输出: the string is either milliseconds or a yyyy-MM-dd HH:mm:ss date;
     * null when it is neither
     */
    public static String getStringByFormat(String strDate, String format) {
        if (TextUtils.isEmpty(strDate)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(strDate)) {
            return getStringByFormat(Long.parseLong(strDate), format);
        }
        try {
            Date date = new SimpleDateFormat(dateFormatYMDHMS).parse(strDate);
            return new SimpleDateFormat(format).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
