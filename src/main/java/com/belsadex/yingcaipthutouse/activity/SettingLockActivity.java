/*
 * Drives setup of one Bluetooth door lock and its server-side binding to a door. Tapping the sync
 * button starts a chain in which each lock result callback in LockCallBack starts the next
 * command: clock sync, then the server address fetched over HTTP, then community and unit numbers,
 * then ids 0 to 255 sent in frames of fifteen, and finally a service configuration. Separate HTTP
 * calls bind the lock to the door or remove that binding. A successful bind unlocks the key
 * authorization and unbind rows. The lock callback is added in onResume and removed in onPause.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.BindDoorEntity;
import com.belsadex.yingcaipthutouse.bean.DeployWifi;
import com.belsadex.yingcaipthutouse.bean.OnBindEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingLockActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.regist)
    Button regist;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.key_accredit)
    RelativeLayout keyAccredit;
    @BindView(R.id.delete_bind)
    RelativeLayout delete_bind;
    @BindView(R.id.sure_bind)
    Button sure_bind;
    @BindView(R.id.top)
    LinearLayout top;
    /**
     * Non-empty when the caller passed a tag extra or after a successful bind; together with
     * taginfo it gates key authorization and unbinding.
     */
    String tag;

    /**
     * Both are set only when the caller supplies both extras; bind() parses them as integers and
     * skips the lock command when either is empty.
     */
    private String unitNum;
    private String communityNum;
    /**
     * SDK handle created in initView; every lock command on this screen goes through it, and
     * results arrive on lockCallback.
     */
    private OneKeyInterface blueLockPub;
    LEDevice leDevice;
    private LockCallBack lockCallback;
    private final int DEVICE_LIST_REQUEST_CODE = 1;
    private String door_id;
    private String door_spId;
    private String door_unitId;
    /**
     * Read from the intent with default 1; the value 2 switches setting() to the bind-only layout.
     */
    private int type;
    /**
     * Set to 1 after the server accepts the bind and to 0 after it removes the binding.
     */
    private int taginfo;
    private ACache mAcache;

    /**
     * Largest number of ids sent to the lock in one oneKeyConfCommunityUnit frame.
     */
    private int maxOneTime = 15;
    /**
     * Read cursor into bdIdList, shared by the two callbacks that send frames; it is reset to 0
     * when the list is rebuilt and advances by one for each id sent.
     */
    private int startPos;
    private List<Integer> bdIdList = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private AlertDialog dialog;
    Intent intent;
    private long startTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settinglock);
        // Must run before setting(), which changes the visibility of the bound views.
        ButterKnife.bind(this);
        mAcache = ACache.get(SettingLockActivity.this);
        intent = getIntent();
        // 传递过来的id
        door_id = intent.getStringExtra("door_id");
        door_spId = intent.getStringExtra("door_spId");
        door_unitId = intent.getStringExtra("door_unitId");
        type = intent.getIntExtra("type", 1);

        if (!TextUtils.isEmpty(intent.getStringExtra("unitNum")) && !TextUtils.isEmpty(intent.getStringExtra("communityNum"))) {
            // 获取单元信息
            unitNum = intent.getStringExtra("unitNum");
            communityNum = intent.getStringExtra("communityNum");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("tag"))) {
            tag = intent.getStringExtra("tag");
        }
        // The lock chosen on the previous screen; every lock command and both binding requests
        // read its id, name or address.
        leDevice = intent.getExtras().getParcelable("extra_leDevice_obj");
        setting();
        initView();
    }

    void setting() {

        // Bind-only mode hides the header, sync button, hint and key authorization row, and shows
        // the bind button at once instead of after the heartbeat configuration succeeds.
        if (type == 2) {
            top.setVisibility(View.GONE);
            regist.setVisibility(View.INVISIBLE);
            tishi.setVisibility(View.INVISIBLE);
            keyAccredit.setVisibility(View.GONE);
            sure_bind.setVisibility(View.VISIBLE);
        }
        title.setText("设置");
        function.setVisibility(View.GONE);
    }

    void initView() {
        lockCallback = new LockCallBack();
        // The casts to BlueLockPub below rely on bleLockInit returning that class.
        blueLockPub = BlueLockPub.bleLockInit(this);
        int result = ((BlueLockPub) blueLockPub).bleInit(this);
        ((BlueLockPub) blueLockPub).setLockMode(2, null, false);
        // A result of -5 opens the system request to turn Bluetooth on and -4 closes the screen;
        // any other value continues without action.
        if (-5 == result) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
        }
        if (-4 == result) {
            finish();
        }
    }

    @OnClick({R.id.back, R.id.key_accredit, R.id.regist, R.id.delete_bind, R.id.sure_bind})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.key_accredit:
                // Both operands of the non-short-circuit | are evaluated, with the same result as
                // ||: the row opens only once a tag is known or a bind succeeded here.
                if (!TextUtils.isEmpty(tag) | taginfo == 1) {
                    Intent intent = new Intent(SettingLockActivity.this, KeyPowerActivity.class);
                    intent.putExtra("door_id", door_id);
                    intent.putExtra("door_spId", door_spId);
                    intent.putExtra("door_unitId", door_unitId);
                    intent.putExtra("extra_leDevice_obj", leDevice);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请先绑定门", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.regist:
                // First step of the configuration chain; setClockCallBack replaces this label with
                // the outcome and, on success, continues with setIP().
                regist.setText("同步时间进行中...");
                blueLockPub.oneKeySetClock(leDevice, leDevice.getDeviceId(), "12345678", new Date());
                break;
            case R.id.sure_bind:
                sure_Bind();
                break;
            case R.id.delete_bind:
                // Same gate as key authorization, but unbinding asks for confirmation first.
                if (!TextUtils.isEmpty(tag) | taginfo == 1) {
                    showSetupPwdDialog();
                } else {
                    ToastUtil.showToast("尚未绑定该门");
                }
                break;
        }
    }

    /**
     * Fetches the lock server address from the backend and writes it to the lock;
     * configServerCallBack continues the chain from there.
     */
    private void setIP() {
        RequestParams params = new RequestParams("https://www.server.example/appEstateDoor/get/getDaHaoEqIpAndPortConfigure");
        params.addHeader("memberSn", ACache.get(SettingLockActivity.this).getAsString("sn"));
        params.addBodyParameter("dictKey", "daHao_ip_port");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("后台返回的ip地址：" + result);

                // When AppUtils.jsonCheckHttpCode returns false the response is not parsed and the
                // chain stops here.
                if (!AppUtils.jsonCheckHttpCode(result, SettingLockActivity.this)) {
                    return;
                }
                DeployWifi depWifi = new Gson().fromJson(result, DeployWifi.class);
                if (depWifi.getHttpCode() == 200) {
                    String sourceStr = depWifi.getData();
                    String[] sourceStrArray = sourceStr.split(":");
                    // Stays empty, so the lock receives only the numeric address and port.
                    String domain = "";
                    String ipString = sourceStrArray[0];
                    String[] ipOctets = ipString.split("\\.");
                    String ip1 = ipOctets[0];
                    String ip2 = ipOctets[1];
                    String ip3 = ipOctets[2];
                    String ip4 = ipOctets[3];
                    String serverPort = sourceStrArray[1];

                    LogUtil.LogShitou("serverPort+" + serverPort + "ip1" + ip1 + "ip2" + ip2 + "ip3" + ip3
                            + "ip4" + ip4 + "serverPort" + serverPort);
                    // The SDK takes the port first, then the four address parts in order.
                    blueLockPub.oneKeyConfigServer(leDevice, leDevice.getDeviceId(), "12345678",
                            Integer.parseInt(serverPort), Integer.parseInt(ip1), Integer.parseInt(ip2), Integer.parseInt(ip3), Integer.parseInt(ip4), domain);

                } else {
                    Toast.makeText(getApplicationContext(), depWifi.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError", ex.toString());
                Toast.makeText(getApplicationContext(), "配置IP失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Writes the community and unit numbers to the lock, and confDeviceIdAndUnitCallBack then
     * starts the id frames. Without both numbers only a toast appears and no later step runs.
     */
    private void bind() {
        if (!TextUtils.isEmpty(communityNum) && !TextUtils.isEmpty(unitNum)) {
            // 配置门的单元信息
            String newDeviceEditTextStr = "";
            LogUtil.LogShitou("楼栋信息communityNum" + communityNum + "unitNum" + unitNum);
            blueLockPub.oneKeyConfDeviceIdAndUnit(leDevice, leDevice.getDeviceId(), "12345678"
                    , Integer.parseInt(communityNum), Integer.parseInt(unitNum), newDeviceEditTextStr);
        } else {
            Toast.makeText(getApplicationContext(), "已经配置成功", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Registers the lock with the door on the server, sending the door id from the intent and the
     * lock's name, id and address.
     */
    private void sure_Bind() {
        RequestParams params = new RequestParams("https://www.server.example/appEstateDoor/update/updateEq");
        params.addHeader("memberSn", ACache.get(SettingLockActivity.this).getAsString("sn"));
        params.addBodyParameter("memberId", mAcache.getAsString("id"));
        params.addBodyParameter("doorId", intent.getStringExtra("door_id"));
        params.addBodyParameter("eqName", leDevice.getDeviceName());
        params.addBodyParameter("eqId", leDevice.getDeviceId());
        params.addBodyParameter("eqPswd", "12345678");
        params.addBodyParameter("inputPswd", "12345678");
        params.addBodyParameter("mac", leDevice.getDeviceAddr());
        params.addBodyParameter("objectStr", "123");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("SDSDSDSD", "" + result);

                if (!AppUtils.jsonCheckHttpCode(result, SettingLockActivity.this)) {
                    return;
                }
                BindDoorEntity bindDoorEntity = new Gson().fromJson(result, BindDoorEntity.class);
                if (bindDoorEntity.getHttpCode() == 200) {
                    // Setting both flags opens the key authorization and unbind rows without
                    // reopening the screen.
                    taginfo = 1;
                    tag = "1";
                    // The cached ledeviceDoor entry is emptied whether or not the server accepted
                    // the bind.
                    ACache.get(SettingLockActivity.this).put("ledeviceDoor", "");

                    Toast.makeText(getApplicationContext(), bindDoorEntity.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    ACache.get(SettingLockActivity.this).put("ledeviceDoor", "");

                    Toast.makeText(getApplicationContext(), bindDoorEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError", ex.toString());

            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("onCancelled", cex.toString());
            }

            @Override
            public void onFinished() {
                Log.e("onFinished", "onFinished");
            }
        });
    }

    /**
     * Pairs with onResume, so lock results reach lockCallback only while the screen is in the
     * foreground.
     */
    @Override
    protected void onPause() {
        ((BlueLockPub) blueLockPub).removeResultCallBack(lockCallback);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ((BlueLockPub) blueLockPub).addResultCallBack(lockCallback);
        super.onResume();
    }

    /**
     * Shows a two-button confirmation. Both buttons dismiss it first, and only confirm goes on to
     * removeBind.
     */
    protected void showSetupPwdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete_bind, null);
        builder.setView(view);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        dialog = builder.show();
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                removeBind();
            }
        });
    }

    /**
     * Asks the server to drop the link between the door and this lock. On code 200 taginfo returns
     * to 0 and the screen closes; otherwise it stays open and shows the server's message.
     */
    private void removeBind() {
        RequestParams params = new RequestParams("https://www.server.example/appEstateDoor/read/removeEqBinding");
        params.addBodyParameter("doorId", intent.getStringExtra("door_id"));
        params.addBodyParameter("eqId", leDevice.getDeviceId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                OnBindEntity onBindEntity = new Gson().fromJson(result, OnBindEntity.class);
                if (onBindEntity.getHttpCode() == 200) {
                    taginfo = 0;
                    ACache.get(SettingLockActivity.this).put("ledeviceDoor", "");
                    Toast.makeText(getApplicationContext(), onBindEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ACache.get(SettingLockActivity.this).put("ledeviceDoor", "");
                    Toast.makeText(getApplicationContext(), onBindEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError", ex.toString());

            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("onCancelled", cex.toString());
            }

            @Override
            public void onFinished() {
                Log.e("onFinished", "onFinished");
            }
        });
    }

    /**
     * Receives lock SDK results. Each configuration callback checks for result code 0 before
     * starting the next lock command, which fixes the order: clock, server, device id and unit, id
     * frames, service config.
     */
    class LockCallBack extends BlueLockPubCallBackBase {


        /**
         * 开关锁回调方法
         */
        @Override
        public void openCloseDeviceCallBack(int resultCode, int battery, String... phoneAndPwd) {


        }

        @Override
        public void configWifiHeartBeatCallBack(int resultCode) {
            super.configWifiHeartBeatCallBack(resultCode);
            LogUtil.LogShitou("配置心跳的回调返回码" + resultCode);
            // Code 0 reveals the bind button, so the server bind can be sent once the lock is
            // configured.
            if (resultCode == 0) {
                sure_bind.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "配置成功", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * 配置ip回调
         */
        @Override
        public void configServerCallBack(int resultCode) {
            super.configServerCallBack(resultCode);
            LogUtil.LogShitou("配置IP的回调" + resultCode);
            // Success continues with bind(); any other code ends the chain with a toast.
            if (resultCode == 0) {
                bind();
            } else {
                Toast.makeText(getApplicationContext(), "配置IP失败", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 配置单元回调
         */
        @Override
        public void confCommunityUnitCallBack(int resultCode) {
            super.confCommunityUnitCallBack(resultCode);
            // Runs after each id frame; a nonzero code stops the transfer and nothing further is
            // sent.
            if (resultCode != 0) {
                Toast.makeText(getApplicationContext(), "配置信息失败", Toast.LENGTH_SHORT).show();
                return;
            }

            /**
             * 分帧配置
             */
            List<Integer> tempList = new ArrayList<>();
            int transferCount;
            // Sends at most maxOneTime of the ids left after startPos. With 256 ids, seventeen
            // frames of 15 leave startPos at 255. The next call sends the single id 255, and the
            // call after that finds none left.
            if (bdIdList.size() - startPos > maxOneTime) {
                transferCount = maxOneTime;
            } else {
                transferCount = bdIdList.size() - startPos;
            }
            for (int curIdx = 0; curIdx < transferCount; curIdx++) {
                tempList.add(bdIdList.get(startPos++));
            }
            // With no ids left, the transfer is done and the lock gets its service configuration
            // instead.
            if (transferCount > 0) {
                blueLockPub.oneKeyConfCommunityUnit(leDevice, leDevice.getDeviceId(), "12345678", tempList);
            } else {
                // needUpload 1 and heartBeat 15 are passed to the SDK as they stand.
                int needUpload = 1;
                int heartBeat = 15;
                blueLockPub.oneKeyServiceConfigDevice(leDevice, leDevice.getDeviceId(), "12345678", needUpload, heartBeat);
            }
        }

        /**
         * 配置门的单元id回调
         *
         * @param resultCode 结果码
         */
        @Override
        public void confDeviceIdAndUnitCallBack(int resultCode) {
            super.confDeviceIdAndUnitCallBack(resultCode);

            Log.e("配置物业信息", resultCode + "");

            // Builds the full id list 0 to 255 and sends its first frame.
            // confCommunityUnitCallBack then sends one more frame per accepted result, eighteen
            // frames in all.
            if (resultCode == 0) {

                /**
                 * 分帧配置
                 */
                bdIdList.clear();
                int startBdId = 0;
                int endBdId = 255;
                for (int bdId = startBdId; bdId <= endBdId; bdId++) {
                    bdIdList.add(bdId);
                }
                List<Integer> tempList = new ArrayList<>();
                int transferCount;
                if (bdIdList.size() > maxOneTime) {
                    transferCount = maxOneTime;
                } else {
                    transferCount = bdIdList.size();
                }
                // Resetting the cursor lets a repeated chain start again from the first id.
                startPos = 0;
                for (int curIdx = 0; curIdx < transferCount; curIdx++) {
                    tempList.add(bdIdList.get(startPos++));
                }
                blueLockPub.oneKeyConfCommunityUnit(leDevice, leDevice.getDeviceId(), "12345678", tempList);
            } else {
                Toast.makeText(getApplicationContext(), "配置信息失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void setClockCallBack(int resultCode) {
            super.setClockCallBack(resultCode);
            // Success moves on to the server address step. Failure only updates the label, so the
            // user taps again to retry.
            if (resultCode == 0) {
                regist.setText("同步时间完成");
                setIP();
            } else {
                regist.setText("同步失败，请重新同步");
            }
        }
    }
}
