/*
 * Single callback asking an implementer to refresh its page data.
 */
package com.belsadex.yingcaipthutouse.Interface;

public interface ShoppingClassifyRightViewUpData {
    /** 更新页面数据* */
    void  upData();
}
