/*
 * Background service that tries to open stored door locks over Bluetooth when the screen turns on.
 * onCreate registers a screen-off receiver, starts the lock library and loads the cached
 * "ledeviceDoor" keys into it with setLockMode(3, list, true). onStartCommand also registers for
 * screen-on, once per service instance, when the cached "ischeck" value is "on". On screen-on the
 * receiver adds the callback, reloads keys and starts a one-key open; on screen-off or
 * user-present it removes the callback, and screen-off also sets mode 4. The callback marks
 * hasScannedDaHaoLock on each scan result and clears it after an open or close report; two
 * static-free hex helpers follow.
 */
package com.belsadex.yingcaipthutouse.openDoor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.belsadex.yingcaipthutouse.bean.LEDeviceDoor;
import com.belsadex.yingcaipthutouse.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class LightScreenLockService extends Service {
    private List<LEDeviceDoor.DataBean> dataBeanList = new ArrayList<>();
    private String data;
    LEDevice tempDev;
    LEDeviceDoor ledeviceDoor;
    private BlueLockPub blueLockPub;
    private LockCallBack lockCallback;
    /**
     * Set by scanDeviceCallBack and cleared by openCloseDeviceCallBack.
     */
    private boolean hasScannedDaHaoLock;
    /**
     * Guards against registering the screen-on filter more than once when onStartCommand is called
     * repeatedly.
     */
    private boolean screenOnRegistered;
    private ACache aCache;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        aCache = ACache.get(this);
        IntentFilter mScreenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Screen-off is always registered; screen-on depends on the "ischeck" setting checked in
        // onStartCommand.
        registerReceiver(mScreenOReceiver, mScreenOffFilter);
        initView();
        initData();


    }

    private void initData() {
        lockCallback = new LockCallBack();
        initMyLockKeyList();
    }


    private void initView() {
        blueLockPub = BlueLockPub.bleLockInit(this);
        blueLockPub.bleInit(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //屏幕点亮时向下扫描
        if (!TextUtils.isEmpty(aCache.getAsString("ischeck"))) {
            // The isEmpty check above keeps equals from being called on a null cache value.
            if (aCache.getAsString("ischeck").equals("on") && !screenOnRegistered) {
                IntentFilter mScreenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                registerReceiver(mScreenOReceiver, mScreenOnFilter);
                screenOnRegistered = true;
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void initMyLockKeyList() {
//        用户门禁钥匙列表数据
        List<LEDevice> list = new ArrayList<>();

        // With no cached key object the list stays empty and setLockMode is skipped, so the
        // library receives no keys.
        if (aCache.getAsObject("ledeviceDoor") == null || aCache.getAsObject("ledeviceDoor").equals("")) {

        } else {
            ledeviceDoor = (LEDeviceDoor) aCache.getAsObject("ledeviceDoor");
            int dataSize = ledeviceDoor.getData().size();
            for (int i = 0; i < dataSize; i++) {
                dataBeanList.add(ledeviceDoor.getData().get(i));
                tempDev = new LEDevice();
                // Each cached entry becomes an LEDevice that carries only the id and password from
                // the server data.
                tempDev.setDeviceId(ledeviceDoor.getData().get(i).getEqId());
                tempDev.setDevicePsw(ledeviceDoor.getData().get(i).getEqPswd());
                // Every key starts with the same signal value of -100 before any scan.
                tempDev.setRssi(-100);//设置信号
                list.add(tempDev);
            }

        }
        if (list == null || list.size() == 0) {

        } else {
            blueLockPub.setLockMode(3, list, true);
        }
    }

    class LockCallBack extends BlueLockPubCallBackBase {

        @Override
        public void openCloseDeviceCallBack(int result, int battery, String... params) {
            if (params != null && params.length > 0) {
                // params[0] is parsed as hexadecimal; for example "1A" gives "26".
                String d = Long.parseLong(params[0], 16) + "";
            }
            // Cleared after every open or close report, whatever the result.
            hasScannedDaHaoLock = false;
        }

        @Override
        public void disconnectDeviceCallBack(int result, int status) {

        }

        @Override
        public void scanDeviceCallBack(LEDevice ledevice, int result, int rssi) {
            Log.i("ledevice", "ledevice  " + ledevice.getDeviceId());
            hasScannedDaHaoLock = true;

        }

    }

    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                //亮屏
                blueLockPub.addResultCallBack(lockCallback);
                initMyLockKeyList();
                blueLockPub.oneKeyOpenDeviceUserId(null, null, null, "", "");
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                //灭屏
                blueLockPub.removeResultCallBack(lockCallback);
                // Screen-off removes the callback before switching the library to mode 4 with no
                // key list.
                blueLockPub.setLockMode(4, null, false);
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                //解锁
                blueLockPub.removeResultCallBack(lockCallback);
            }
        }
    };


    // 获取长度为len的16进制字符串
    public static String Int2HexStr(long val, int len) {
        // 转化为16进制字符串 不一定组成要求长度
        String result = Long.toHexString(val).toUpperCase();
        // 字符串长度
        int r_len = result.length();

        // 组成要求长度 多余的进行截取
        if (r_len > len) {
            // Keeps the last len digits; Int2HexStr(0x1ABCD, 4) gives "1ABCD", which has 5 digits,
            // so it returns "ABCD".
            result = result.substring(r_len - len, r_len);
        }
        // 不足的 前面用0补齐
        else if (r_len != len) {
            // Pads on the left; Int2HexStr(255, 4) gives "FF", which becomes "00FF". A negative
            // val is converted as its 16-digit two's complement and then cut or padded the same
            // way.
            StringBuffer strBuff = new StringBuffer(result);
            char zerochar = '0';
            for (int i = 0; i < len - r_len; i++) {
                strBuff.insert(0, zerochar);
            }
            result = strBuff.toString();
        }
        return result;
    }

    /**
     * 10进制转16进制
     *
     * @param n 10进制数
     * @return 16进制数
     */
    public String intToHex(long n) {
        // 用于保存 转换结果
        char[] ch = new char[20];
        // 用于计算当前位
        int nIndex = 0;

        // Divides by 16 until the quotient is 0, saving remainders least significant first; for
        // 300 these are C, 2, 1, which are reversed into "12C". An input of 0 gives "0".
        while (true) {
            // 取商 用于下次计算
            long m = n / 16;
            // 取余 用于本次计算
            long k = n % 16;

            // 计算出16进制字符
            if (k == 15) {
                ch[nIndex] = 'F';
            } else if (k == 14) {
                ch[nIndex] = 'E';
            } else if (k == 13) {
                ch[nIndex] = 'D';
            } else if (k == 12) {
                ch[nIndex] = 'C';
            } else if (k == 11) {
                ch[nIndex] = 'B';
            } else if (k == 10) {
                ch[nIndex] = 'A';
            } else {
                // 48 is the code of '0', so remainders 0 to 9 map to the characters '0' to '9'.
                ch[nIndex] = (char) (48 + k);
            }

            nIndex++;

            // 保存最后位数字
            if (m == 0) {
                // 用缓冲类 copy ch
                StringBuffer sb = new StringBuffer();
                sb.append(ch, 0, nIndex);
                // 倒转
                sb = sb.reverse();
                // 转成字符串
                String strHex = new String("");
                strHex += sb.toString();
                return strHex;
            }

            // 末尾 重新计算下次的值
            n = m;
        }
    }


    @Override
    public void onDestroy() {
        //注销广播
        blueLockPub.removeResultCallBack(lockCallback);
        // The callback is removed first, then mode 4 is set, then the receiver is unregistered.
        blueLockPub.setLockMode(4, null, true);
        super.onDestroy();
        unregisterReceiver(mScreenOReceiver);
    }
}
