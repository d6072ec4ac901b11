package com.belsadex.yingcaipthutouse.utils;

import java.io.File;

/**
 * 获取文件大小
 */
public class GetFileSizeUtil {

    private static GetFileSizeUtil instance;

    public static synchronized GetFileSizeUtil getInstance() {
        if (instance == null) {
            instance = new GetFileSizeUtil();
        }
        return instance;
    }

    /**
     * 文件或文件夹(含子文件)的大小, in bytes; 0 when it does not exist
     */
    public long getFileSizes(File f) {
        if (!f.exists()) {
            return 0;
        }
        if (!f.isDirectory()) {
            return f.length();
        }
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileSizes(child);
            }
        }
        return size;
    }
}
