/*
 * Returns the last known position from LocationManager as a "lat:lng" string, or null. Separately,
 * checkSelfPermission sends a synchronous local "weather" broadcast on Android M and above. That
 * broadcast uses the context that getLocation stored in a static field, so getLocation must run
 * first; otherwise getInstance receives null.
 */
package com.belsadex.yingcaipthutouse.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import java.util.List;

public class LocationUtils {
    private static Context appContext;
    static LocalBroadcastManager localBroadcastManager;
    private static String TAG = "LocationUtils";

    public static String getLocation(Context context, int minTime, int minDis, LocationListener listener) {
        appContext = context;
        String location = null;
        //1.获取LocationManager
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.GPS_PROVIDER;
        //2.获取Location Provider
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
            //如果是Network
        }else {
            Toast.makeText(MyApp.mContext,"请检查网络或GPS是否打开",Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE},
                    1);
        }
        // Without fine-location permission, GPS falls back to the network provider, even when that
        // provider is not enabled.
        if (LocationManager.GPS_PROVIDER.equals(provider) && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        //3.获取上次的位置
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location1 = locationManager.getLastKnownLocation(provider);
            if (location1 != null) {
                double lat = location1.getLatitude();
                double lng = location1.getLongitude();
                // For example, latitude 31.2 and longitude 121.5 give "31.2:121.5".
                location = lat + ":" + lng;
            } else {
                return null;
            }
        }else {
            return null;
        }
        return location;
    }

    public static void checkSelfPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showContacts(context);
        }
    }

    private static void showContacts(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        Intent intent = new Intent();
        intent.setAction("weather");
        // sendBroadcastSync delivers to every registered local receiver on the calling thread
        // before it returns.
        localBroadcastManager.sendBroadcastSync(intent);

        LogUtil.LogShitou("loacacacacacaca---------1");
    }


}
