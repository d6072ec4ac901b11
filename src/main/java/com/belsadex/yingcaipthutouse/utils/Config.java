/*
 * Holds app-wide constants: HTTP connect and read timeouts in milliseconds (10 000 and 30 000),
 * cache directory paths, and the image crop size and aspect ratio.
 */
package com.belsadex.yingcaipthutouse.utils;

public class Config {


	public static final int CONNECTION_TIMEOUT = 1000 * 10; // 设置请求超时10秒钟
	public static final int SO_TIMEOUT = 1000 * 30; // 设置等待数据超时时间30秒钟
	// 图片裁剪标记，跟系统拍照、相册功能相关的
	public static final String TEMPIMGFILE = "TEMPIMGFILE";
	public static final String Cookies = "cookies";
	public final static String CACHE_ROOT = "/temp/";
	public final static String CACHE_FILEDIR_PIC = "/temp/pic/";
	public static final int KITKAT_LESS = 0;
	public static final int KITKAT_ABOVE = 1;
	public static final int w = 180;//切图的长宽
	public static final int h = 180;
	/**
	 * These two are static but not final, so a change here is seen by every later reader.
	 */
	public static int aspectX = 1;//切图比例 如果要自定义切图形状可以直接设置X Y轴的比例
	public static int aspectY = 1;

}
