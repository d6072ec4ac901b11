/*
 * Shows Bluetooth locks found by a scan in a list, with no server lookup and no handling of row
 * taps. onCreate binds views with ButterKnife, builds the handler, sets up the adapter and lock
 * library and posts a delayed scan message, then reads the beacon flag. Because the scan message
 * is delivered 500 ms later on the main thread, initView has set isScanIbeacon before the handler
 * reads it. BlueLockPubCB receives results only between onResume and onPause and adds each device
 * to DeviceAdapterTwo on the UI thread; onDestroy stops the scan.
 */
package com.belsadex.yingcaipthutouse.openDoor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.BlueLockPubImp;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.DeviceAdapterTwo;
import com.belsadex.yingcaipthutouse.utils.ACache;

import org.xutils.http.RequestParams;

/**
 * DeviceListActivity
 * 搜索已激活的设备列表选择的设备列表
 */
public class DeviceListActivityTwo extends Activity {

    /**
     * What code the handler treats as "start scanning".
     */
    private final int MST_WHAT_START_SCAN_DEVICE = 1;
    private Handler mHandler;
    @BindView(R.id.deviceListView)
    ListView deviceListView;
    private DeviceAdapterTwo adapter;
    private BlueLockPubImp blueLockPub;
    private BlueLockPubCB blueLockCallBack;
    /**
     * Read from the INCLUDE_BEACON extra in initView; true switches the handler to
     * scanBeaconDevice.
     */
    private boolean isScanIbeacon = false;
    private ACache aCache;
    private final String TAG = "DeviceListActivityTwo";
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.titleView)
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list_two);
        aCache = ACache.get(this);
        // Must run before initDatas, which calls setAdapter on the bound deviceListView.
        ButterKnife.bind(this);
        // The handler has to exist before initDatas posts the scan message to it.
        initHandler();
        initDatas();
        initView();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MST_WHAT_START_SCAN_DEVICE:
                        // The beacon scan needs the BlueLockPub cast because blueLockPub is
                        // declared as BlueLockPubImp.
                        if (isScanIbeacon) {
                            ((BlueLockPub) blueLockPub).scanBeaconDevice(10000,isScanIbeacon);
                            Log.e(TAG, "isScanIbeacon: " + isScanIbeacon);
                        } else {
                            blueLockPub.scanDevice(10000);
                        }
                        break;
                }
            }
        };
    }


    //初始化数据
    void initDatas() {
        adapter = new DeviceAdapterTwo(this);
        deviceListView.setAdapter(adapter);
        blueLockPub = BlueLockPub.bleLockInit(this.getApplicationContext());
        // The scan starts 500 ms later through mHandler rather than immediately.
        mHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE, 500);
        blueLockCallBack = new BlueLockPubCB();
        int loginPwd = 2;
        blueLockPub.setLockMode(loginPwd, null, false);
        RequestParams requestParams = new RequestParams("https://www.lockapp.example/appEstateDoor/read/getDoorInfoByEq");
        requestParams.addBodyParameter("spId", aCache.getAsString("sqId"));
    }

    private void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing extras leave the default false, so a plain device scan runs.
            isScanIbeacon = getIntent().getExtras().getBoolean("INCLUDE_BEACON");
        }
    }

    public class BlueLockPubCB extends BlueLockPubCallBackBase {

        @Override
        public void scanDeviceCallBack(final LEDevice leDevices, int result, int rssi) {
            // Logs each result before the UI update; leDevices is used directly here, so the
            // library must pass a non-null device.
            Log.e(TAG, leDevices.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                            // Runs on the UI thread; failures are logged instead of thrown so
                            // later results still arrive.
                            adapter.addDevice(leDevices);
                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                    }
                }
            });
        }

        @Override
        public void scanDeviceEndCallBack(int result) {
            // Only logs the end code; unlike the first list screen, no empty-state view is shown.
            super.scanDeviceEndCallBack(result);
            Log.e("lokj", "" + result);
        }

        @Override
        public void connectDeviceCallBack(int result, int status) {

        }

        @Override
        public void disconnectDeviceCallBack(int result, int status) {

        }

        @Override
        public void connectingDeviceCallBack(int result) {

        }

        @Override
        public void openCloseDeviceCallBack(int result, int battery, String... params) {

        }
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        blueLockPub.stopScanDevice();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Removing the callback on pause and adding it back in onResume limits scan results to the
        // visible screen.
        blueLockPub.removeResultCallBack(blueLockCallBack);
        adapter.stopUpdateView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Adapter updates resume before the callback is registered so incoming devices can be
        // shown.
        adapter.startUpdateView();
        blueLockPub.addResultCallBack(blueLockCallBack);

        super.onResume();
    }
}
