/*
 * Sets a six-digit keypad password on a Bluetooth lock passed in through the launching intent.
 * initView creates the BlueLockPub instance and the LockCallBack, and onResume and onPause add and
 * remove that callback, so lock results only arrive while the screen is in the foreground.
 * Pressing the set button first asks the lock to delete its existing password and card keys. The
 * delete callback then adds the typed password with an expiry one hundred years ahead, and the add
 * callback reports the result. A separate date picker fills the date label with a day no earlier
 * than today.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class HandDoorActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.img_dele)
    ImageView img_dele;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.back_hand_pwd)
    Button backHandPwd;
    /**
     * Holds the last picked date and seeds the picker; it starts at the current time.
     */
    private Calendar calendar;
    @BindView(R.id.date_bind)
    CalendarView date_bind;
    @BindView(R.id.hand_date)
    LinearLayout handDate;
    /**
     * year, month and day hold the picked date, and mYear, mMonth and mDay hold today's date, all
     * with 1-based months, for the comparison in the picker callback.
     */
    private int mDay, year, month, day;
    private int mYear;
    private int mMonth;
    @BindView(R.id.back)
    TextView back;
    Intent intent;
    LEDevice leDevice;
    @BindView(R.id.keyPswEditTextStr)
    EditText keyPswEditTextStr;
    /***************
     * 蓝牙锁
     ***********/
    private OneKeyInterface blueLockPub;//蓝牙锁操作实例
    private LockCallBack lockCallback;//蓝牙锁操作回调
    /**
     * Key type passed to both the delete and the add call; it is set to 2 again before each
     * delete.
     */
    int cardPswType = 2;
    /**
     * Device password sent with each lock command and stored through MyApp.setPswInfo on every
     * click.
     */
    String devicePswEditTextStr = "12345678";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handdoor);
        ButterKnife.bind(this);
        intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry the LEDevice under this key, because every lock command
        // uses leDevice.
        leDevice = extras.getParcelable("extra_leDevice_obj");
        calendar = Calendar.getInstance();
        Setting();
        initView();
    }

    void Setting() {
        title.setText("按键开门");
        function.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // blueLockPub and lockCallback are created in initView during onCreate, which runs before
        // the first onResume, so this cast always sees a live instance.
        BlueLockPub blueLockPub_ = (BlueLockPub)blueLockPub;
        blueLockPub_.removeResultCallBack(lockCallback);
        super.onPause();
    }
    @Override
    protected void onResume() {
        BlueLockPub blueLockPub_ = (BlueLockPub)blueLockPub;
        blueLockPub_.addResultCallBack(lockCallback);
        super.onResume();
    }

    void initView() {
        lockCallback = new LockCallBack();
        // Init result codes are handled below; the lock mode is set right after init, before
        // either check.
        blueLockPub = BlueLockPub.bleLockInit(this);
        BlueLockPub blueLockPub_ = (BlueLockPub)blueLockPub;
        int result = blueLockPub_.bleInit(this);
        ((BlueLockPub) blueLockPub).setLockMode(2, null, false);
        // -5: Bluetooth is off, ask the user to enable it
        if(-5 == result){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBtIntent);
        }
        // -4: the device does not support BLE
        if (-4 == result) {
            finish();
        }
    }


    @OnClick({R.id.back, R.id.img_dele, R.id.back_hand_pwd, R.id.date, R.id.hand_date})
    public void onClick(View view) {
        // Runs for every click, including back, before the switch.
        MyApp.setPswInfo(this, devicePswEditTextStr);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.hand_date:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int yeary, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, yeary);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        //再获取当前时间
                        Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH) + 1;
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        //具体时间
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH) + 1;
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        //判断选择的时间不能小于当前时间
                        if (year > mYear || (year == mYear && (month > mMonth || (month == mMonth && day >= mDay)))) {
                            date.setText(DateFormat.format("yyyy-MM-dd", calendar));
                        } else {
                            ToastUtil.showToast("请选择大于当前时间");
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.img_dele:
                keyPswEditTextStr.setText("");
                break;
            case R.id.back_hand_pwd:
                if (keyPswEditTextStr.getText().toString().length() == 6 && !keyPswEditTextStr.getText().toString().equals("")) {
                    cardPswType = 2;
                    // This only deletes existing keys; the new password is added in
                    // deletePaswdAndCardKeyCallBack once the lock answers.
                    blueLockPub.oneKeyDeletePaswdAndCardKey(leDevice, leDevice.getDeviceId(), devicePswEditTextStr, cardPswType, "88768327");
                } else {

                    Toast.makeText(getApplicationContext(), "请设置6位数按键密码", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Receives lock results on the activity's behalf; only the delete and add callbacks drive the
     * password flow.
     */
    class LockCallBack extends BlueLockPubCallBackBase {

        @Override
        public void openCloseDeviceCallBack(int result, int power, String... infoParam) {//操作开关门锁回调
        }

        @Override
        public void deletePaswdAndCardKeyCallBack(int result) {
            super.deletePaswdAndCardKeyCallBack(result);
            // Both 0 and 1 count as a finished delete and continue to the add step; any other code
            // stops the flow without a message.
            if (result == 1 || result == 0) {
                Toast.makeText(getApplicationContext(), "按键密码添加中请稍后......", Toast.LENGTH_SHORT).show();
                // This local Date hides the date TextView field within this method. Date.getYear
                // counts from 1900, so adding 100 moves the date a century ahead, while setMonth
                // and setDate keep the current values. The lock receives the raw getYear, getMonth
                // and getDate values: the year as an offset from 1900 and the month counted from
                // 0.
                Date date = new Date();
                date.setYear(date.getYear() + 100);
                date.setMonth(date.getMonth());
                date.setDate(date.getDate());
                blueLockPub.oneKeyAddPaswdAndCardKey(leDevice, leDevice.getDeviceId(), devicePswEditTextStr, cardPswType, "88768327",
                        keyPswEditTextStr.getText().toString(), date.getYear(), date.getMonth(), date.getDate());
            }
        }

        @Override
        public void addPaswdAndCardKeyCallBack(int result) {
            super.addPaswdAndCardKeyCallBack(result);
            // Only 0 counts as success and closes the screen; any other code keeps it open so the
            // user can try again.
            if (result == 0) {
                Toast.makeText(getApplicationContext(), "按键密码设置成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "按键密码设置失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void readClockCallBack(int result, int year, int month, int day, int hour, int minute, int second) {
            super.readClockCallBack(result, year, month, day, hour, minute, second);
        }
    }
}
