package com.belsadex.yingcaipthutouse.utils;

/**
 * One image of an IImageList.
 */
public interface IImage {
}
