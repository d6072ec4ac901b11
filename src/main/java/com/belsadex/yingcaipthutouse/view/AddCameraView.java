/*
 * Callback reporting that adding a camera succeeded.
 */
package com.belsadex.yingcaipthutouse.view;

public interface AddCameraView {
    void addcameraSuccess();
}
