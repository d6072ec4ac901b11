package com.belsadex.yingcaipthutouse.Interface;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belsadex.yingcaipthutouse.model.Key;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MyApp;

/**
 * 百度定位回调: keeps the located city (without "市") in ACache "area", where the city list
 * (SelectCityActivity) and the home tab's weather read it, and tells the home tab to load the
 * weather again.
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
            LogUtil.LogShitou("定位失败");
            return;
        }
        LogUtil.LogShitou("定位 -- " + location.getCity() + " " + location.getAddrStr());
        String city = location.getCity();
        if (!TextUtils.isEmpty(city)) {
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            ACache.get(MyApp.mContext).put(Key.AREA, city);
        }
        LocalBroadcastManager.getInstance(MyApp.mContext).sendBroadcast(new Intent("weather"));
    }
}
