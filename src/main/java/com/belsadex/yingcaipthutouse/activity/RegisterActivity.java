/*
 * Runs one phone-verification screen in two modes, picked by the "activity" intent extra: "regist"
 * for sign-up and any other value for password recovery. setting() shapes the layout for the mode.
 * "Get code" checks the phone number and posts an SMS request. On success, registerTask() starts a
 * thread that counts the shared field i down from 60 and posts messages to handler, which updates
 * the button on the main thread. "Next" posts phone and code to a mode-specific endpoint and on
 * httpCode 200 opens SettingPwdActivity for request 1. A RESULT_OK from that screen, or the
 * "com.dragon.closeActivity" broadcast, finishes this one, and onDestroy unwinds the receiver, the
 * thread and queued messages.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.NextCode;
import com.belsadex.yingcaipthutouse.bean.SendCode;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.IEditTextChangeListener;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.WorksSizeCheckUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phone_EditText)
    EditText phoneEditText;//电话号码
    @BindView(R.id.phone_layout)
    RelativeLayout phone_layout;
    /**
     * Seconds left on the resend countdown. The background thread decrements it and handler reads
     * it for the label. Message -8 sets it back to 60 so the next countdown starts from the top.
     */
    int i = 60;
    @BindView(R.id.code_EditText)
    EditText codeEditText;//验证码的输入框
    @BindView(R.id.gain_Code)
    TextView gain_Code;//获取验证码
    @BindView(R.id.next)
    Button next;//下一步
    @BindView(R.id.check_state)
    CheckBox check_state;//勾选协议后才能执行下一步
    /**
     * Mode string taken from the intent. Only "regist" selects the sign-up paths; every other
     * value falls through to the password-recovery paths in setting(), onClick() and isExit().
     */
    String activity;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.person_img)
    ImageView person_img;//头像
    @BindView(R.id.forget_Pwd)
    TextView forget_Pwd;//忘记密码
    @BindView(R.id.deal)
    TextView deal;//用户协议
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.ly_user_deal)
    LinearLayout ly_user_deal;
    @BindView(R.id.center_layout)
    LinearLayout center_layout;
    /**
     * Request for the SMS code, rebuilt from scratch on every isExit() call so the mode-specific
     * URL and type never carry over.
     */
    RequestParams params;
    /**
     * Set only after registerReceiver succeeds in initView(), so onDestroy unregisters exactly
     * when a registration happened.
     */
    boolean receiverRegistered;
    /**
     * Countdown worker kept so onDestroy can interrupt it; null until the first successful code
     * request.
     */
    Thread countDownThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        back.setText("返回");
        Intent intent = getIntent();
        // An empty or absent extra leaves activity untouched, so setting() below relies on the
        // caller always passing a mode.
        if (!TextUtils.isEmpty(intent.getStringExtra("activity"))) {
            activity = intent.getStringExtra("activity");
        }

        setting();
        initView();

        // The watcher tracks both input fields. The listener recolours the next button: white
        // 0xffffffff when isHasContent is true, 0xffe67474 otherwise.
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(next);
        textChangeListener.addAllEditText(phoneEditText, codeEditText);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    next.setTextColor(0xffffffff);
                } else {
                    next.setTextColor(0xffe67474);
                }
            }
        });
    }

    /**
     * 根据不同的Activity执行不同的命令
     */
    void setting() {
        // Sign-up mode pre-checks the agreement box and replaces center_layout's params with
        // MATCH_PARENT in both directions plus a 36-pixel top margin.
        if (activity.equals("regist")) {
            check_state.setChecked(true);
            function.setVisibility(View.INVISIBLE);
            title.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 36, 0, 0);
            center_layout.setLayoutParams(lp);
        } else if (activity.equals("forget")) {
            function.setVisibility(View.INVISIBLE);
            person_img.setVisibility(View.VISIBLE);
            title.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.GONE);
            forget_Pwd.setVisibility(View.VISIBLE);
            ly_user_deal.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断网络状态
     */
    void initView() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络...");
        } else {
            back.setText("返回");
            back.setTextColor(0xfff23f3f);
        }
        // The receiver is registered whatever the network check above found; onDestroy pairs it
        // with unregisterReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dragon.closeActivity");
        registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @OnClick({R.id.back, R.id.gain_Code, R.id.next, R.id.deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.deal://用户协议
                startActivity(new Intent(this, UserDealActivity.class));
                break;
            case R.id.gain_Code://获取验证码
                // judgePhoneNums needs exactly 11 characters matching the mobile pattern.
                // "13812345678" passes and reaches isExit(); "12812345678" fails because its
                // second digit is not 3, 5, 7 or 8.
                String phoneNums = phoneEditText.getText().toString();
                if (!judgePhoneNums(phoneNums)) {
                    showToast("手机号码格式不正确");
                    return;
                } else {
                    isExit();
                }
                break;
            case R.id.next:
                String phone = phoneEditText.getText().toString();
                final String code = codeEditText.getText().toString();

                //注册的提交
                if (activity.equals("regist")) {
                    RequestParams paramss = new RequestParams("https://www.app-server.example/appmember/member/registration");

                    // Registration rejects an empty code before posting; the phone goes as typed,
                    // already format-checked only if the user pressed "get code".
                    if (code.equals("") || code == null) {
                        Toast.makeText(getApplicationContext(), "不能有空信息", Toast.LENGTH_SHORT).show();
                    } else {
                        paramss.addBodyParameter("spId", "201706050922514346");
                        paramss.addBodyParameter("phone", phone);
                        paramss.addBodyParameter("code", code);
                        x.http().post(paramss, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                NextCode nextCode = gson.fromJson(result, NextCode.class);
                                // The agreement box is read when the response arrives, not when
                                // the request is sent, so unchecking it during the request still
                                // blocks the move to the password screen.
                                if (nextCode.getHttpCode() == 200) {
                                    if (check_state.isChecked() == true) {//勾选了才能跳转到设置密码页面
                                        Intent intent = new Intent(RegisterActivity.this, SettingPwdActivity.class);
                                        intent.putExtra("phone", phone);
                                        intent.putExtra("activity", activity);
                                        // Request code 1 is the one onActivityResult watches to
                                        // close this screen.
                                        startActivityForResult(intent, 1);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "请勾选用户协议", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), nextCode.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                } else {
                    //忘记密码的提交
                    RequestParams paramss = new RequestParams("https://www.app-server.example/appmember/passWord/code");
                    paramss.addBodyParameter("phone", phone);
                    paramss.addBodyParameter("code", code);
                    // Recovery requires both phone and code to be non-empty; the params are filled
                    // first but posted only when both are present.
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                        Toast.makeText(getApplicationContext(), "不能有空信息", Toast.LENGTH_SHORT).show();
                    } else {
                        x.http().post(paramss, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                NextCode nextCode = gson.fromJson(result, NextCode.class);
                                if (nextCode.getHttpCode() == 200) {
                                    Intent intent = new Intent(RegisterActivity.this, SettingPwdActivity.class);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("activity", activity);
                                    startActivityForResult(intent, 1);
                                } else {
                                    Toast.makeText(getApplicationContext(), nextCode.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1 finishes this screen; backing out of the password screen
        // returns here with the fields intact.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
    请求发送短信验证码
     */
    public void isExit() {
        String phoneNums = phoneEditText.getText().toString();
        // Sign-up asks the member endpoint with type "1"; recovery asks the update endpoint with
        // type "3". Phone and spId are added to both below.
        if (activity.equals("regist")) {
            params = new RequestParams("https://www.app-server.example/appmember/member/getSmsCodes");
            params.addBodyParameter("type", "1");
            Log.e("BBBB", activity);
        } else {
            params = new RequestParams("https://www.app-server.example/appmember/update/getSmsCodes");
            params.addBodyParameter("type", "3");
            Log.e("AAAA", activity);
        }
        params.addBodyParameter("phone", phoneNums);
        params.addBodyParameter("spId", "201706050922514346");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess", "onSuccess" + result);
                Gson gson = new Gson();
                SendCode sendCode = gson.fromJson(result, SendCode.class);
                // The countdown starts only on httpCode 200. A failed or cancelled request only
                // logs, so the button stays clickable for another try.
                if (sendCode.getHttpCode() == 200) {
                    registerTask();
                    Toast.makeText(getApplicationContext(), sendCode.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), sendCode.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError", "onError" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("onCancelled", "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("onFinished", "onFinished");
            }
        });
    }

    /**
     * 接收验证码并填入输入框
     */
    public static final int MSG_RECEIVED_CODE = 1;//验证码接收成功
    /**
     * Writes a received code into the code field when a MSG_RECEIVED_CODE message arrives; msg.obj
     * must be a String. Built during construction, it runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECEIVED_CODE) {
                String code = (String) msg.obj;
                Log.e("fadf", code);
                codeEditText.setText(code);
            }
        }
    };

    /**
     * 获取验证码(进行判断和倒计时)
     */
    void registerTask() {
        // Locking the phone field keeps the number fixed while a code for it is outstanding; the
        // -8 message unlocks it.
        phoneEditText.setEnabled(false);//设置电话编辑框不可用
        gain_Code.setClickable(false);
        // Shows "(60)" at once instead of waiting for the thread's first message.
        gain_Code.setText("重新发送(" + i + ")");
        countDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass posts -9, sleeps one second, then decrements i. From i = 60 that is 60
                // ticks over about 60 seconds. The loop exits at i = 0 and then posts -8.
                for (; i > 0; i--) {
                    handler.sendEmptyMessage(-9);
                    if (i <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                handler.sendEmptyMessage(-8);
            }
        });
        countDownThread.start();
    }

    /**
     * 通过Handler来进行子主线程的通信
     * 来控制按钮显示的逻辑
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -9 redraws the label from the current i and keeps the button disabled. -8 restores
            // both controls and resets i to 60.
            if (msg.what == -9) {
                gain_Code.setText("重新发送(" + i + ")");
                gain_Code.setEnabled(false);
            } else if (msg.what == -8) {
                phoneEditText.setEnabled(true);
                phoneEditText.setClickable(true);
                gain_Code.setText("获取验证码");
                gain_Code.setEnabled(true);
                gain_Code.setClickable(true);
                i = 60;
            }
        }
    };

    /**
     * 收到关闭广播时结束页面
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when another part of the app sends "com.dragon.closeActivity".
            if (intent.getAction().equals("com.dragon.closeActivity")) {
                finish();
            }
        }
    };

    private boolean judgePhoneNums(String phoneNums) {
        // Length is tested first, so the regex only runs on 11-character input.
        return isMatchLength(phoneNums, 11)
                && isMobileNO(phoneNums);
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobileNums) {
        // The first digit must be 1, the second 3, 5, 7 or 8, then nine more digits, 11 in all.
        // matches() must cover the whole string, so extra characters fail.
        String telRegex = "[1][3578]\\d{9}";
        if (TextUtils.isEmpty(mobileNums))
            return false;
        else
            return mobileNums.matches(telRegex);
    }

    /**
     * 判断一个字符串的位数
     */
    public static boolean isMatchLength(String str, int length) {
        // Empty input is rejected before the length compare. For length 11, "1381234567" (10
        // characters) returns false.
        if (str.isEmpty()) {
            return false;
        } else {
            return str.length() == length ? true : false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag guards against unregistering a receiver that was never registered, which would
        // throw IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(receiver);
        }
        if (countDownThread != null) {
            // The interrupt wakes the sleeping thread so it returns through its catch block
            // instead of ticking on.
            countDownThread.interrupt();
        }
        // Passing null drops every pending -9/-8 message so none touches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }


}
