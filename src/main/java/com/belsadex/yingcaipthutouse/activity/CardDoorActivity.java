/*
 * Card-door screen. It reads three door ids and a LEDevice from the launching intent, initialises
 * the BlueLockPub Bluetooth lock library, and has a button that passes the same four values on to
 * AddCardActivity. The lock callback is added in onResume and removed in onPause, so it gets
 * results only while the screen is in the foreground.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.belsadex.yingcaipthutouse.R;

/**
 * 卡片开门
 */
public class CardDoorActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.add_card)
    RelativeLayout addCard;
    @BindView(R.id.mdelete_card)
    RelativeLayout mdeleteCard;
    /**
     * One callback instance is made, so the same object that is added on resume is removed on
     * pause.
     */
    private LockCallBack lockCallback;
    private String door_id;
    private String door_spId;
    private String door_unitId;
    private AlertDialog dialog;

    /**
     * Declared as OneKeyInterface but cast to BlueLockPub for the init, mode and callback calls.
     */
    private OneKeyInterface blueLockPub;
    private long startTime = 0l;
    Intent intent;
    LEDevice leDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carddoor);
        ButterKnife.bind(this);
        intent = getIntent();
        door_id = intent.getStringExtra("door_id");
        door_spId = intent.getStringExtra("door_spId");
        door_unitId = intent.getStringExtra("door_unitId");
        // The launching intent must carry extras that include a parcelable under
        // extra_leDevice_obj; the value is forwarded unchanged to AddCardActivity.
        leDevice = intent.getExtras().getParcelable("extra_leDevice_obj");
        Setting();
        initView();
    }

    /**
     * 设置标题栏
     */
    void Setting() {
        title.setText("卡片开门");
        function.setVisibility(View.INVISIBLE);
    }

    /**
     * 配置锁
     */
    void initView() {
        lockCallback = new LockCallBack();
        blueLockPub = BlueLockPub.bleLockInit(this);
        // The int returned by bleInit decides the follow-up steps below.
        int ret = ((BlueLockPub) blueLockPub).bleInit(this);
        ((BlueLockPub) blueLockPub).setLockMode(2, null, false);

        // 蓝牙未开启时请求开启
        if (-5 == ret) {
            // Started without waiting for a result, so setup goes on whatever the user chooses.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBtIntent);
        }
        // A return of -4 closes the screen straight away; other values let it stay open.
        if ((-4 == ret)) {
            finish();
        }
    }

    @OnClick({R.id.back, R.id.add_card, R.id.mdelete_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_card:
                // Forwards all four values read in onCreate, so AddCardActivity works on the same
                // door and device.
                Intent intent1 = new Intent(this, AddCardActivity.class);
                intent1.putExtra("door_id", door_id);
                intent1.putExtra("door_spId", door_spId);
                intent1.putExtra("door_unitId", door_unitId);
                intent1.putExtra("extra_leDevice_obj", leDevice);
                startActivity(intent1);
                break;
        }
    }

    /**
     * The callback is detached before super.onPause, pairing with the attach in onResume.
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

    class LockCallBack extends BlueLockPubCallBackBase {

        @Override
        public void openCloseDeviceCallBack(int Status, int battery, String... controlTag) {
            // Whole seconds since startTime, truncated by the integer division.
            long stopTime = System.currentTimeMillis();
            long totalTime = (stopTime - startTime) / 1000;

            // Parses the device type string as an int and compares it with 2. A null leDevice
            // skips the parse.
            if (null != leDevice && 2 == Integer.parseInt(leDevice.getDeviceType())) {
            }

        }

        @Override
        public void setClockCallBack(int Status) {
            // Keeps the base class behaviour for clock results.
            super.setClockCallBack(Status);
        }
    }

}
