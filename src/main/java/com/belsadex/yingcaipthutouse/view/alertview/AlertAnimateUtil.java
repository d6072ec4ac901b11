/*
 * Maps a popup's gravity to its enter or exit animation resource, returning -1 for any gravity
 * other than BOTTOM, CENTER or LEFT.
 */
package com.belsadex.yingcaipthutouse.view.alertview;

import android.view.Gravity;

import com.belsadex.yingcaipthutouse.R;

public class AlertAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取动画对应的资源id
     * @param gravity       位置
     * @param isInAnimation 是入场动画还是出场动画
     * @return 动画资源id
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Gravity is matched exactly, so combined flags such as BOTTOM | CENTER_HORIZONTAL fall
        // through to the default.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
            case Gravity.LEFT:
                return isInAnimation ? R.anim.slide_in_left : R.anim.slide_out_left;
            default:
                return INVALID;
        }
    }

}
