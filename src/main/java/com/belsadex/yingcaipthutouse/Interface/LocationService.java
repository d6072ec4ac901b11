package com.belsadex.yingcaipthutouse.Interface;

import android.content.Context;

import com.baidu.location.LocationClientOption;

/**
 * 百度定位参数: the options MainActivity gives its LocationClient.
 */
public class LocationService {

    private LocationClientOption mOption;

    public LocationService(Context context) {
    }

    /**
     * 默认定位参数: high accuracy, bd09ll coordinates, one fix (no scan span), with the address,
     * so that the listener gets the city.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setOpenGps(true);
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }
}
