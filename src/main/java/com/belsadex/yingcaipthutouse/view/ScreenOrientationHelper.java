package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;

import com.videogo.widget.CheckTextButton;

/**
 * 播放画面的横竖屏切换: the full-screen button turns the screen to landscape and back, the
 * title-bar back button of the full screen returns to portrait, and while the sensor is enabled
 * the screen follows the way the phone is held.
 */
public class ScreenOrientationHelper {

    private final Activity activity;
    private final CheckTextButton fullScreenButton;
    private final CheckTextButton fullScreenTitleBarBackButton;
    private final OrientationEventListener orientationListener;

    public ScreenOrientationHelper(Activity activity, CheckTextButton fullScreenButton, CheckTextButton fullScreenTitleBarBackButton) {
        this.activity = activity;
        this.fullScreenButton = fullScreenButton;
        this.fullScreenTitleBarBackButton = fullScreenTitleBarBackButton;
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ScreenOrientationHelper.this.fullScreenButton.isChecked()) {
                    landscape();
                } else {
                    portrait();
                }
            }
        });
        fullScreenTitleBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portrait();
            }
        });
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                    landscape();
                } else if (degrees < 30 || degrees > 330) {
                    portrait();
                }
            }
        };
    }

    public void enableSensorOrientation() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void disableSensorOrientation() {
        orientationListener.disable();
    }

    /**
     * The activity has stopped: the sensor is no longer followed.
     */
    public void postOnStop() {
        orientationListener.disable();
    }

    public void portrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreenButton.setChecked(false);
        fullScreenTitleBarBackButton.setChecked(false);
    }

    private void landscape() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        fullScreenButton.setChecked(true);
        fullScreenTitleBarBackButton.setChecked(true);
    }
}
