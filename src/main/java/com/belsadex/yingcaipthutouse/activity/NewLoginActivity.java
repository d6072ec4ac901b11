/*
 * Shown when an account signs in on a new device. It reads the phone number and password from the
 * launching intent and displays a masked number. The login button asks the server to text a
 * verification code; on success it hands phone and password to NewSureLogin, broadcasts
 * com.dragon.modifyUserInfor and finishes. A com.dragon.closeActivity broadcast finishes it at any
 * time. A countdown thread shares the counter i with the main-thread handler, which draws the
 * seconds left on gain_Code and resets the state when the count ends, while onDestroy unregisters
 * the receiver, interrupts the thread and drops queued messages.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.PhoneCodeEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewLoginActivity extends BaseActivity {


    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.new_login)
    Button newLogin;
    @BindView(R.id.code_EditText)
    EditText codeEditText;
    @BindView(R.id.gain_Code)
    TextView gain_Code;
    @BindView(R.id.mac_code)
    LinearLayout macCode;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.top_Text)
    TextView top_Text;
    /**
     * Taken from the "phone" and "pwd" intent extras and passed on unchanged to NewSureLogin when
     * the code is sent.
     */
    String phone;
    String psw;
    /**
     * Filled by getIMEI; keeps its previous value, initially null, if reading the device id
     * throws.
     */
    String imei;
    String maskNumber;
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlogin);

        ButterKnife.bind(this);
        init();
        mCache = ACache.get(this);
        getIMEI(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        psw = intent.getStringExtra("pwd");
        // Needs a non-null phone of at least 7 characters or substring throws; for 13800001234 it
        // keeps the first three characters and everything from index 7, giving 138****1234.
        maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        setting();
    }

    void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dragon.closeActivity");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    void setting() {
        function.setVisibility(View.INVISIBLE);
        title.setVisibility(View.INVISIBLE);
        back.setText("返回");
        back.setTextColor(0xfff23f3f);
        top_Text.setText("系统检测到你当前在新设备上登录账号,为保障账号安全，请输入手机(" + maskNumber + ")接收到的短信验证码。");
    }

    @OnClick({R.id.back, R.id.gain_Code, R.id.new_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The code request runs only when AppUtils.isFastClick() returns true.
            case R.id.new_login:
                if (AppUtils.isFastClick()) {
                    String phoneNums = phone;
                    // Starts the countdown on gain_Code; if a countdown is already running, the
                    // call returns at once.
                    registerTask();
                    if (!judgePhoneNums(phoneNums)) {
                        showToast("手机号码格式不正确");
                        return;
                    }
                    //创建一个RequestParams的参数，参数为服务器接口地址
                    RequestParams requestParams = new RequestParams("https://www.appserver.example/appmember/lcmenber/codes");
                    //添加参数
                    requestParams.addBodyParameter("phone", phoneNums);
                    requestParams.addBodyParameter("type", "2");
                    requestParams.addBodyParameter("spId", "YOUR_SP_ID");
                    //开始请求服务器数据
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFinished() {


                        }

                        @Override
                        public void onSuccess(String result) {
                            LogUtil.LogShitou("发送验证码" + result);
                            // The reply is parsed with Gson; httpCode 200 moves on to
                            // NewSureLogin, and any other code only toasts the server's msg and
                            // stays on this screen.
                            PhoneCodeEntity phoneCodeEntity = new Gson().fromJson(result, PhoneCodeEntity.class);
                            if (phoneCodeEntity.getHttpCode() == 200) {
                                Toast.makeText(getApplicationContext(), phoneCodeEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(NewLoginActivity.this, NewSureLogin.class);
                                intent.putExtra("phone", phoneNums);
                                intent.putExtra("pwd", psw);
                                startActivity(intent);
                                // Sends com.dragon.modifyUserInfor, then finish removes this
                                // screen from the back stack, so going back from NewSureLogin
                                // skips it.
                                sendBroadcast();
                                finish();
                            } else {

                                Toast.makeText(getApplicationContext(), phoneCodeEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }
                break;
        }
    }

    void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dragon.modifyUserInfor");
        sendBroadcast(intent);
    }

    /**
     * Reads the device id into imei and returns that field. Any exception, such as a
     * SecurityException when the phone-state permission is missing, is caught and shown as a
     * toast.
     */
    String getIMEI(Context context) {
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "请打开读取手机权限", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * Seconds left in the countdown. The countdown thread decrements it, and the handler displays
     * it and resets it to 60.
     */
    int i = 60;
    /**
     * Non-null while a countdown runs: registerTask uses it as a guard and the -8 handler branch
     * clears it.
     */
    Thread countdownThread;

    void registerTask() {
        if (countdownThread != null) {
            return;
        }
        gain_Code.setClickable(false);
        gain_Code.setText("重新发送(" + i + ")");
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts -9 once per second while i is above zero, so the label steps through 60,
                // 59 … 1 over about a minute, then posts -8.
                for (; i > 0; i--) {
                    handler.sendEmptyMessage(-9);
                    if (i <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy ends the thread here without posting -8.
                        return;
                    }
                }

                handler.sendEmptyMessage(-8);
            }
        });
        countdownThread.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch gain_Code.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == -9) {

                gain_Code.setText("重新发送(" + i + ")");
                gain_Code.setEnabled(false);
            } else if (msg.what == -8) {
                gain_Code.setText("获取验证码");
                gain_Code.setEnabled(true);
                gain_Code.setClickable(true);
                // Resetting i and clearing countdownThread let the next registerTask start a fresh
                // 60-second thread.
                i = 60;
                countdownThread = null;

            }


        }
    };
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dragon.closeActivity")) {
                finish();
            }
        }
    };

    //判断手机号码是否合理
    private boolean judgePhoneNums(String phoneNums) {
        // Both checks must pass: 13800001234 passes, while 12800001234 has 11 characters but fails
        // the pattern because its second digit 2 is not 3, 5, 7 or 8.
        if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // Interrupting wakes the thread from sleep so it returns; removeCallbacksAndMessages(null)
        // then discards any -9 or -8 already queued.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 验证手机号码格式
     */
    public static boolean isMobileNO(String mobileNums) {
        /**
         * 判断字符串是否符合手机号码格式
         * 第一位必定为1，第二位为3、5、7、8中的一个，其他位置的可以为0-9
         */
        String telRegex = "[1][3578]\\d{9}";//"[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // String.matches needs the whole string to fit the pattern, so only exactly 11 digits are
        // accepted.
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }


    /**
     * 判断字符串长度是否等于指定长度
     */
    public static boolean isMatchLength(String str, int length) {
        // str.isEmpty() throws on null, so a null phone raises NullPointerException here instead
        // of returning false.
        if (str.isEmpty()) {
            return false;
        }
        if (str.length() == length) {
            return true;
        }
        return false;
    }
}
