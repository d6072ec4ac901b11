/*
 * Single-method callback interface whose textChange receives one boolean result from its caller.
 */
package com.belsadex.yingcaipthutouse.utils;

public interface IEditTextChangeListener {
    void textChange(boolean result);

}
