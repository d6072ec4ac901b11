/*
 * Callback fired when a view is dismissed, passing the dismissed object.
 */
package com.belsadex.yingcaipthutouse.utils.alertview;

public interface OnDismissListener {
    void onDismiss(Object object);
}
