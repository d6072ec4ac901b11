package com.belsadex.yingcaipthutouse.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.OpenDoorAdapter;
import com.belsadex.yingcaipthutouse.bean.DeployWifi;
import com.belsadex.yingcaipthutouse.bean.LEDeviceDoor;
import com.belsadex.yingcaipthutouse.bean.YuanChenEntity;
import com.belsadex.yingcaipthutouse.permission.PermissionsActivity;
import com.belsadex.yingcaipthutouse.permission.PermissionsChecker;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择门禁
 */
public class MyOpenDoorActivity extends BaseActivity {

    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.door_gridview)
    GridView door_gridview;
    @BindView(R.id.mLanya)
    RadioButton mLanya;
    @BindView(R.id.mYuanChen)
    RadioButton mYuanChen;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    private OpenDoorAdapter adapter;
    private LockCallBack lockCallback;
    private OneKeyInterface blueLockPub;
    private ACache mAcache;
    private final int DEVICE_LIST_REQUEST_CODE = 1;
    private ArrayList<LEDeviceDoor.DataBean> dataBeanList = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker;
    private static final int REQUEST_CODE = 0;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN
    };
    LEDevice ledevice;
    LEDeviceDoor ledeviceDoor;
    MediaPlayer mediaPlayer = null;
    //保存原厂的服务器ip

    String sourceStr;
    private String DeId;
    private String Depwd;
    /**
     * true 远程开门 false 蓝牙开门
     */
    private boolean type = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_open_door);
        mediaPlayer = MediaPlayer.create(MyOpenDoorActivity.this, R.raw.open_door_sound);
        ledevice = new LEDevice();
        mPermissionsChecker = new PermissionsChecker(this);//权限获取
        getIP("daHao_ip_port", 1);
        mAcache = ACache.get(this);
        ButterKnife.bind(this);
        initView();
        //退出键
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOpenDoorActivity.this.finish();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.mLanya) {
                    type = false;
                    mLanya.setTextColor(getResources().getColor(R.color.colorRed));
                    mYuanChen.setTextColor(getResources().getColor(R.color.white));
                    if (Build.VERSION.SDK_INT >= 23 && mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        startPermissionsActivity();
                    } else {
                        ToastUtil.showToast("您选择了蓝牙开门");
                    }
                } else {
                    type = true;
                    mYuanChen.setTextColor(getResources().getColor(R.color.colorRed));
                    mLanya.setTextColor(getResources().getColor(R.color.white));
                    ToastUtil.showToast("您选择了远程开门");
                }
            }
        });
    }


    void initView() {
        adapter = new OpenDoorAdapter(this, dataBeanList);
        door_gridview.setAdapter(adapter);
        lockCallback = new LockCallBack();
        blueLockPub = BlueLockPub.bleLockInit(this);
        int result = ((BlueLockPub) this.blueLockPub).bleInit(this); //初始化蓝牙
        ((BlueLockPub) this.blueLockPub).setLockMode(2, null, false);
        if (-5 == result) {
            Intent mIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            this.startActivity(mIntent);
        }
        if (-4 == result) {
            this.finish();
        }
        if (mAcache.getAsObject("ledeviceDoor") != null && !mAcache.getAsObject("ledeviceDoor").equals("")) {
            ledeviceDoor = (LEDeviceDoor) mAcache.getAsObject("ledeviceDoor");
            dataBeanList.clear();
            dataBeanList.addAll(ledeviceDoor.getData());
            Log.e("yfuwi -- ", "" + dataBeanList.size());
            adapter.notifyDataSetChanged();
            door_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Object mObject = adapterView.getItemAtPosition(i);
                    if (mObject != null && mObject instanceof LEDeviceDoor.DataBean) {
                        LEDeviceDoor.DataBean mBean = (LEDeviceDoor.DataBean) mObject;
                        MyOpenDoorActivity.this.ledevice.setDeviceAddr(mBean.getMac());
                        MyOpenDoorActivity.this.ledevice.setDeviceId(mBean.getEqId());
                        MyOpenDoorActivity.this.ledevice.setDevicePsw(mBean.getEqPswd());
                        DeId = mBean.getEqId();
                        Depwd = mBean.getEqPswd();
                        if (type) {
                            farOpenDoor();
                        } else {
                            blueLockPub.oneKeyOpenDevice(MyOpenDoorActivity.this.ledevice, mBean.getEqId(), mBean.getEqPswd());
                        }
                    }
                }
            });
            return;
        }
        addDoor();
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    private void addDoor() {
        RequestParams params = new RequestParams("https://www.app-host.example/appEstateDoor/get/getOpenDoorInfo");
        if (!TextUtils.isEmpty(ACache.get(this).getAsString("sn")) && !TextUtils.isEmpty(ACache.get(this).getAsString("id"))) {
            params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
            params.addBodyParameter("spId", "201706050922514346");
            params.addBodyParameter("memberId", mAcache.getAsString("id"));
            params.addBodyParameter("returnDataType", "2");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("resule", s);
                    if (AppUtils.jsonCheckHttpCode(s, MyOpenDoorActivity.this)) {
                        ledeviceDoor = new Gson().fromJson(s, LEDeviceDoor.class);
                        if (ledeviceDoor.getHttpCode() == 200) {
                            mAcache.put("ledeviceDoor", ledeviceDoor);
                            dataBeanList.clear();
                            dataBeanList.addAll(ledeviceDoor.getData());
                            adapter.notifyDataSetChanged();
                            door_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Object mObject = adapterView.getItemAtPosition(i);
                                    if (mObject != null && mObject instanceof LEDeviceDoor.DataBean) {
                                        LEDeviceDoor.DataBean mBean = (LEDeviceDoor.DataBean) mObject;
                                        MyOpenDoorActivity.this.ledevice.setDeviceAddr(mBean.getMac());
                                        MyOpenDoorActivity.this.ledevice.setDeviceId(mBean.getEqId());
                                        MyOpenDoorActivity.this.ledevice.setDevicePsw(mBean.getEqPswd());
                                        DeId = mBean.getEqId();
                                        Depwd = mBean.getEqPswd();
                                        if (type) {
                                            farOpenDoor();
                                        } else {
                                            blueLockPub.oneKeyOpenDevice(MyOpenDoorActivity.this.ledevice, mBean.getEqId(), mBean.getEqPswd());
                                        }
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), ledeviceDoor.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    ToastUtil.showToast("获取门禁列表失败,请检查网络");
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.LogShitou("这里经过finish");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        overridePendingTransition(0, R.anim.activity_bottom_close);
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void playOpenDoorSound() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(MyOpenDoorActivity.this, R.raw.open_door_sound);
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                mediaPlayer = null;
            }
        });
        mediaPlayer.start();
    }

    /**
     * 1为打开设备ip和port
     * 2为打开服务器ip
     *
     * @param digKey
     */
    private void getIP(String digKey, int type) {
        RequestParams params = new RequestParams("https://www.app-host.example/appEstateDoor/get/getDaHaoUrl_IpAndPort");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("dictKey", digKey);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (AppUtils.jsonCheckHttpCode(s, MyOpenDoorActivity.this)) {
                    DeployWifi mDeWifi = new Gson().fromJson(s, DeployWifi.class);
                    if (mDeWifi.getHttpCode() == 200) {
                        sourceStr = mDeWifi.getData();
                        if (type == 1) {
                            sourceStr = sourceStr + "/" + "dhpkgcomm_v1.0.9";
                        }
                        if (type == 2) {
                            farOpenDoor2();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), mDeWifi.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.showToast("获取服务器地址失败,请检查网络");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 远程开门,从原厂获取
     */
    private void farOpenDoor() {
        RequestParams params = new RequestParams("http://" + sourceStr + "/app/openRemoteDeviceLock");
        params.addBodyParameter("DEVICE_ID", DeId);
        params.addBodyParameter("DEVICEPSW", Depwd);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                YuanChenEntity mEntity = new Gson().fromJson(s, YuanChenEntity.class);
                LogUtil.LogShitou("远程开门返回转台码" + mEntity.getResult());
                int status = mEntity.getResult();
                if (status == 0) {
                    ToastUtil.showToast("远程开门成功!");
                    playOpenDoorSound();
                } else if (status == 203) {
                    getIP("daHao_service_url", 2);
                    ToastUtil.showToast("远程开门,设备不在线");
                } else if (status == 206) {
                    ToastUtil.showToast("开门中...");
                    playOpenDoorSound();
                } else {
                    ToastUtil.showToast("远程开门信息已发送!");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.showToast("远程开门失败,请检查网络");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 为了在失败之后再一次打开
     */
    private void farOpenDoor2() {
        RequestParams params = new RequestParams("http://" + sourceStr + "/app/openRemoteDeviceLock");
        params.addBodyParameter("DEVICE_ID", DeId);
        params.addBodyParameter("DEVICEPSW", Depwd);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                YuanChenEntity mEntity = new Gson().fromJson(s, YuanChenEntity.class);
                LogUtil.LogShitou("远程开门返回转台码" + mEntity.getResult());
                int status = mEntity.getResult();
                if (status == 0) {
                    ToastUtil.showToast("远程开门成功!");
                    playOpenDoorSound();
                } else if (status == 203) {
                    ToastUtil.showToast("远程开门,设备不在线");
                } else if (status == 206) {
                    ToastUtil.showToast("开门中...");
                    playOpenDoorSound();
                } else {
                    ToastUtil.showToast("远程开门信息已发送!");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (-1 == resultCode && DEVICE_LIST_REQUEST_CODE == requestCode) {
            ledeviceDoor = (LEDeviceDoor) data.getExtras().getParcelable("extra_leDevice_obj");
        }


        if (requestCode == REQUEST_CODE && requestCode == DEVICE_LIST_REQUEST_CODE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class LockCallBack extends BlueLockPubCallBackBase {

        @Override
        public void openCloseDeviceCallBack(int resultCode, int status, String... arg2) {
            LogUtil.LogShitou("蓝牙开锁回调" + resultCode);
            if (resultCode == 0) {
                ToastUtil.showToast("蓝牙开门成功!");
                playOpenDoorSound();
            } else {
                ToastUtil.showToast("蓝牙开门失败,请选择远程开门!");
                farOpenDoor();
            }
        }


        @Override
        public void connectDeviceCallBack(int resultCode, int status) {
            super.connectDeviceCallBack(resultCode, status);
            if (-6 == status) {
                ToastUtil.showToast("蓝牙开门超时,请选择远程开门");
            }
        }
    }
}
