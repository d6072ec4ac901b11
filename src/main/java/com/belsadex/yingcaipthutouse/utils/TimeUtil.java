package com.belsadex.yingcaipthutouse.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布时间显示
 */
public class TimeUtil {

    /**
     * 秒级时间戳转换为显示文字: 刚刚 / N分钟前 / N小时前 within a day, otherwise the date
     */
    public static String converFromSecondTime(long time) {
        long now = System.currentTimeMillis() / 1000;
        long diff = now - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
    }
}
