// Stand-in for the Baidu location SDK's BDLocationListener: a plain stand-in written from the app's
// calls. LocationClient hands each fix to it.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
