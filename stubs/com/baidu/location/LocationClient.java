// Stand-in for the Baidu location SDK's LocationClient: a plain stand-in for the device's location
// service, written from the app's calls. start() hands one BDLocation, read from location.properties
// beside this file (loaded from the classpath), to the registered listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final BDLocation location = readFix(option.isNeedAddress());
        final List<BDLocationListener> to = new ArrayList<BDLocationListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : to) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readFix(boolean withAddress) {
        BDLocation location = new BDLocation();
        InputStream in = LocationClient.class.getResourceAsStream("/com/baidu/location/location.properties");
        if (in == null) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        Properties fix = new Properties();
        try {
            fix.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("location.properties: " + e);
        }
        location.locType = Integer.parseInt(fix.getProperty("locType", String.valueOf(BDLocation.TypeNetWorkLocation)));
        location.latitude = Double.parseDouble(fix.getProperty("latitude"));
        location.longitude = Double.parseDouble(fix.getProperty("longitude"));
        if (withAddress) {
            location.city = fix.getProperty("city");
            location.addrStr = fix.getProperty("addrStr");
        }
        return location;
    }
}
