/*
 * Second step of the new-device login. It gets phone and password from the intent, starts the
 * resend countdown at once and lets the user type the texted code or ask for a new one. Submitting
 * posts phone, code, spId and the device id for checking; only an httpCode 200 reply leads to
 * new_login, which posts phone, the password's MD5 and the device id for the real sign-in. A
 * successful sign-in stores the returned user fields in ACache and SharedPreferences, broadcasts
 * com.dragon.modifyUserInfor and finishes. The countdown thread and the main-thread handler share
 * the counter i.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.belsadex.yingcaipthutouse.bean.LoginEntity;
import com.belsadex.yingcaipthutouse.bean.NewPhoneLogin;
import com.belsadex.yingcaipthutouse.bean.PhoneCodeEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.IEditTextChangeListener;
import com.belsadex.yingcaipthutouse.utils.LoadingUtils;
import com.belsadex.yingcaipthutouse.utils.MD5Builder;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.WorksSizeCheckUtil;

import java.io.UnsupportedEncodingException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewSureLogin extends AppCompatActivity {

    @BindView(R.id.back)
    TextView back;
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
    /**
     * Filled from the "phone" and "pwd" extras that NewLoginActivity puts on the intent; both feed
     * the code check and new_login.
     */
    String phone;
    String psw;
    /**
     * Sent as macAddress in both the code check and new_login; it stays null if getIMEI caught an
     * exception.
     */
    String imei;
    /**
     * Set in onCreate; new_login writes the signed-in user's fields into it.
     */
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsure_login);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because init sets the text on back, registers the close
        // receiver and starts the countdown using gain_Code.
        init();
        setting();
        mCache = ACache.get(this);
        getIMEI(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        psw = intent.getStringExtra("pwd");

        // The listener watches codeEditText on behalf of newLogin. Its callback reports whether
        // there is content and colors the button white when a code is typed, or 0xffe67474 when
        // the field is empty.
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(newLogin);
        listener.addAllEditText(codeEditText);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    newLogin.setTextColor(0xffffffff);
                } else {
                    newLogin.setTextColor(0xffe67474);
                }
            }
        });
    }

    void init() {
        back.setText("返回");
        back.setTextColor(0xfff23f3f);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dragon.closeActivity");
        registerReceiver(broadcastReceiver, intentFilter);
        // The countdown starts as soon as the screen opens, since NewLoginActivity has just
        // requested a code before launching it.
        registerTask();
    }

    void setting() {
        function.setVisibility(View.INVISIBLE);
        title.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.back, R.id.gain_Code, R.id.new_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Resend: restarts the countdown and asks for a new code. Unlike NewLoginActivity it
            // stays on this screen and toasts the server's msg whatever the httpCode.
            case R.id.gain_Code:
                if (AppUtils.isFastClick()) {
                    String phoneNums = phone;
                    registerTask();
                    if (!judgePhoneNums(phoneNums)) {
                        ToastUtil.showToast("手机号码格式不正确");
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
                            Toast.makeText(getApplicationContext(), "验证码获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinished() {


                        }

                        @Override
                        public void onSuccess(String result) {
                            PhoneCodeEntity phoneCodeEntity = new Gson().fromJson(result, PhoneCodeEntity.class);
                            if (phoneCodeEntity.getHttpCode() == 200) {
                                Toast.makeText(getApplicationContext(), phoneCodeEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {

                                Toast.makeText(getApplicationContext(), phoneCodeEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }
                break;
            case R.id.new_login:
                if (AppUtils.isFastClick()) {
                    // Only a non-empty code is sent; an empty field gets the "please enter code"
                    // toast instead.
                    if (!codeEditText.getText().toString().equals("") && codeEditText.getText().toString() != null) {

                        // First request: the server checks the typed code against phone and spId,
                        // with the device id from getIMEI sent as macAddress.
                        RequestParams request = new RequestParams("https://www.appserver.example/appmember/loginMember/code");
                        request.addBodyParameter("phone", phone);
                        request.addBodyParameter("code", codeEditText.getText().toString());
                        request.addBodyParameter("spId", "YOUR_SP_ID");
                        request.addBodyParameter("macAddress", imei);
                        x.http().post(request, new Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String s) {
                                NewPhoneLogin newPhone_login = new Gson().fromJson(s, NewPhoneLogin.class);
                                // Only a 200 from the code check goes on to the password login in
                                // new_login; any other code toasts the server's msg and the user
                                // can type again.
                                if (newPhone_login.getHttpCode() == 200) {
                                    new_login();
                                } else {
                                    Toast.makeText(getApplicationContext(), newPhone_login.getMsg(), Toast.LENGTH_SHORT).show();
                                }


                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                Toast.makeText(getApplicationContext(), "验证失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * Announces com.dragon.modifyUserInfor after a successful login by calling the Context
     * sendBroadcast(Intent) overload.
     */
    void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dragon.modifyUserInfor");
        sendBroadcast(intent);
    }

    /**
     * Reads the device id into imei and returns it. A failure, such as a missing phone-state
     * permission, is caught and shown as a toast, and imei keeps its old value.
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
     * Lets another screen close this one by broadcasting com.dragon.closeActivity; it is
     * registered in init and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dragon.closeActivity")) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the thread last stored in countdownThread is interrupted. Clearing all handler
        // messages stops queued -9 or -8 updates from reaching views after destroy.
        unregisterReceiver(broadcastReceiver);
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 使用手机号和密码登录，成功后缓存用户信息
     */
    private void new_login() {
        // The loading dialog is shown first, so every exit below must dismiss it, including the
        // early return for an empty phone.
        LoadingUtils.showLoading(NewSureLogin.this, "登录中...");
        String phone_new = phone;
        String pwd_new = psw;

        RequestParams params_new = new RequestParams("https://www.appserver.example/appmember/lcmember/loginMember");
        params_new.addBodyParameter("phone", phone_new);
        params_new.addBodyParameter("spId", "YOUR_SP_ID");
        params_new.addBodyParameter("macAddress", imei);

        try {
            // The password is sent as MD5Builder's hash. If that throws
            // UnsupportedEncodingException, the password field is left out and the request still
            // goes on.
            params_new.addBodyParameter("password", MD5Builder.getMD5(pwd_new));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Rejects a null or empty phone before posting; it dismisses the dialog opened on entry,
        // toasts, and sends nothing.
        if (TextUtils.equals("", phone_new) || TextUtils.isEmpty(phone_new)) {
            LoadingUtils.dissmissLoading();
            Toast.makeText(getApplicationContext(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each outcome callback dismisses the loading dialog and onFinished dismisses it again, so
        // it closes however the request ends.
        x.http().post(params_new, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingUtils.dissmissLoading();
                LoginEntity loginentity = new Gson().fromJson(result, LoginEntity.class);
                // On 200 the session is stored: sessionOut is set to an empty string and the id is
                // written both to SharedPreferences as person_id and to ACache. Then sn, phone,
                // userAccount and nickName follow, with memType kept twice: as the string under
                // type, made by joining it with "", and as returned under memType.
                if (loginentity.getHttpCode() == 200) {
                    mCache.put("sessionOut", "");
                    //保存用户Id
                    SharedPreferencesUtil.saveParam(NewSureLogin.this, "person_id", loginentity.data.getId());
                    //保存Id
                    mCache.put("id", loginentity.data.getId());
                    mCache.put("sn", loginentity.data.getSn());
                    mCache.put("phone", loginentity.data.getPhone());
                    mCache.put("userAccount", loginentity.data.getUserAccount());
                    mCache.put("type", loginentity.data.getMemType() + "");
                    mCache.put("memType", loginentity.data.getMemType());
                    mCache.put("nickName", loginentity.data.getNickName());
                    // All cache writes finish before the broadcast is sent and the screen closes.
                    sendBroadcast();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), loginentity.getMsg().toString(), Toast.LENGTH_SHORT).show();
                }

            }



            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LoadingUtils.dissmissLoading();
                Log.i("onCancelled", "onCancelled");
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingUtils.dissmissLoading();
                // Errors are only logged with ex.toString(); the user sees no toast here, only the
                // dialog closing.
                Log.i("onError", ex.toString());
            }


            @Override
            public void onFinished() {
                LoadingUtils.dissmissLoading();
                Log.i("onFinished", "onFinished");
            }


        });

    }

    /**
     * Seconds left, shared by the countdown thread that decrements it and the handler that
     * displays it and resets it to 60.
     */
    int i = 60;
    Thread countdownThread;

    /**
     * Makes gain_Code unclickable, shows the current i and starts a thread counting i down.
     * countdownThread keeps the latest thread so onDestroy can interrupt it.
     */
    void registerTask() {
        gain_Code.setClickable(false);
        gain_Code.setText("重新发送(" + i + ")");
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One -9 per second while i is above zero, so the label shows 60 down to 1, then
                // -8 restores the button.
                for (; i > 0; i--) {
                    handler.sendEmptyMessage(-9);
                    if (i <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy returns here, so -8 is never posted.
                        return;
                    }
                }

                handler.sendEmptyMessage(-8);
            }
        });
        countdownThread.start();
    }

    /**
     * Built on the main thread, so handleMessage runs there and can safely update gain_Code from
     * the thread's messages.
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
                // Only i is reset. countdownThread keeps the finished thread, and interrupting a
                // thread that has ended has no effect.
                i = 60;

            }


        }
    };

    //判断手机号码是否合理
    private boolean judgePhoneNums(String phoneNums) {
        // Both must hold: 15912345678 passes, while 1591234567 fails the length check with only 10
        // characters.
        if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串长度是否等于指定长度
     */
    public static boolean isMatchLength(String str, int length) {
        // Calls isEmpty on str directly, so a null phone throws NullPointerException here before
        // isMobileNO's null-tolerant check is reached.
        if (str.isEmpty()) {
            return false;
        }
        if (str.length() == length) {
            return true;
        }
        return false;
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobileNums) {
        /**
         * 判断字符串是否符合手机号码格式
         * 第一位必定为1，第二位为3、5、7、8中的一个，其他位置的可以为0-9
         */
        String telRegex = "[1][3578]\\d{9}";//"[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // String.matches tests the whole string, so the pattern means exactly 11 digits: a leading
        // 1, then 3, 5, 7 or 8, then nine more digits.
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }
}
