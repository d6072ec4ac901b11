/*
 * Single no-argument success callback, called by MainModel.mActivity.
 */
package com.belsadex.yingcaipthutouse.myInterface;

public interface OnMainListener {
    void onSuccess();
}
