/*
 * Empty marker interface that view contracts such as MainViewInterface extend.
 */
package com.belsadex.yingcaipthutouse.myInterface.baseInterface;

public interface BaseViewInterface {
}
