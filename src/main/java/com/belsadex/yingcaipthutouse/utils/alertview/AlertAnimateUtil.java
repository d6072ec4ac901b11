/*
 * Maps a layout gravity to the enter or exit animation resource used when a view is shown or
 * hidden, returning -1 when the gravity has no animation pair.
 */
package com.belsadex.yingcaipthutouse.utils.alertview;

import android.view.Gravity;

import com.belsadex.yingcaipthutouse.R;

/**
 * 动画资源选择工具类
 */
public class AlertAnimateUtil {
    /**
     * Returned for any gravity other than BOTTOM, CENTER or LEFT.
     */
    private static final int INVALID = -1;

    /**
     * 根据布局的位置需要加载显示时入场和隐藏时出场的动画Id。
     *
     * @param gravity         布局显示的位置。
     * @param isInAnimation 进入时为true，隐藏时为false。
     * @return 需要加载的动画id
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Compares the exact gravity value, so a combined value such as BOTTOM|CENTER_HORIZONTAL
        // matches no case and falls through to INVALID.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
            case Gravity.LEFT:
                return isInAnimation ? R.anim.slide_in_left : R.anim.slide_out_left;

        }
        return INVALID;
    }

}
