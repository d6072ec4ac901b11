/*
 * Lets the user set a password either right after registration or while recovering a lost one, the
 * flow being chosen by the "activity" extra. Tapping enter builds a POST to one of two endpoints
 * with the MD5 of the first entry, the phone and the spId. The request is sent only if both
 * entries match and are at least 6 characters long. On an httpCode of 200 a second POST logs the
 * user in with the same hashed password and caches the account fields in ACache and
 * SharedPreferences. It then broadcasts the close action that this screen's own receiver,
 * registered in onCreate and unregistered in onDestroy, also listens for, sets RESULT_OK and
 * finishes.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.bean.LoginEntity;
import com.belsadex.yingcaipthutouse.bean.SettingPwd;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.IEditTextChangeListener;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MD5Builder;
import com.belsadex.yingcaipthutouse.utils.PasswordTextWatcher;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.WorksSizeCheckUtil;

import java.io.UnsupportedEncodingException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingPwdActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.pwd_EditText)
    EditText pwdEditText;
    @BindView(R.id.pwds_EditText)
    EditText pwdsEditText;
    @BindView(R.id.enter)
    Button enter;
    /**
     * The "activity" extra; the value "regist" selects the registration endpoints and response
     * type, and any other value selects the recovery flow.
     */
    String activity;
    /**
     * Rebuilt on every enter tap, so parameters from an earlier tap never carry over.
     */
    RequestParams params;
    private ACache mAcache;
    /**
     * Phone number from the starting intent, sent with both the password request and the follow-up
     * login request.
     */
    String phone;
    /**
     * First password entry, captured on each enter tap and read again inside the asynchronous
     * success callbacks to hash the login password.
     */
    String pwd;
    /**
     * Sent as macAddress in both login requests.
     */
    String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        activity = intent.getStringExtra("activity");
        // Binding must happen before init, setting and the listener setup below, because they all
        // use the bound views, which are null until bind runs.
        ButterKnife.bind(this);
        mAcache = ACache.get(this);
        init(); //过滤非法字符串
        setting();
        initView();
        //判断EditText 事件改变
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(enter);
        textChangeListener.addAllEditText(pwdEditText, pwdsEditText);
        //监听EditText是否有内容，文字颜色
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    enter.setTextColor(Color.WHITE);
                } else {
                    enter.setTextColor(0xffe67474);
                }
            }
        });
    }

    /**
     * Registers the close receiver; onDestroy unregisters it, so the two must stay paired.
     */
    void initView() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dragon.closeActivity");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Finishes this screen on the close action, including the broadcast this activity sends itself
     * after a successful login.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dragon.closeActivity")) {
                SettingPwdActivity.this.finish();
            }
        }
    };

    /**
     * Hides the title and function views of the shared header and labels the back view as a red
     * back link.
     */
    void setting() {
        title.setVisibility(View.INVISIBLE);
        function.setVisibility(View.INVISIBLE);
        back.setText("返回");
        back.setTextColor(0xfff23f3f);
    }

    /**
     * The two password fields are bound here too, but the switch has no case for them, so tapping
     * them does nothing extra.
     */
    @OnClick({R.id.back, R.id.pwd_EditText, R.id.pwds_EditText, R.id.enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.enter:
                //判断两次密码是否一致
                pwd = pwdEditText.getText().toString(); //输入的第一次密码
                String pws = pwdsEditText.getText().toString();//输入的第二次密码
                // The two flows post to different endpoints with different field names for the
                // hash: passWord for registration and newPswd for recovery.
                if (activity.equals("regist")) {
                    params = new RequestParams("https://www.shop.example/appmember/member/passWord");
                    // If hashing throws, the trace is printed and the password field is left out,
                    // but the request is still sent when validation passes.
                    try {
                        params.addBodyParameter("passWord", MD5Builder.getMD5(pwd));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("activity into forget", "" + activity);
                    params = new RequestParams("https://www.shop.example/appmember/passWord/update");
                    try {
                        params.addBodyParameter("newPswd", MD5Builder.getMD5(pwd));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Phone and spId are added for both flows after the flow-specific password field.
                params.addBodyParameter("phone", phone);
                params.addBodyParameter("spId", "201706050922514346");

                // Validation runs after params is built. For example, "abc123" twice passes with
                // length 6, "abc12" twice fails on length, and "abc123"/"abc124" fails on
                // equality; any failure shows the toast at the bottom instead of posting.
                if (pwd.equals(pws) && !pwd.equals("") && pwd.toString().length() > 5) {
                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            LogUtil.LogShitou("设置密码 -- " + result);
                            // The response is parsed as SettingPwd for registration, because its
                            // data id is cached later, and as BaseEntity for recovery, where only
                            // the code and message are read.
                            Gson gson = new Gson();

                            //如果是从注册页进来
                            if (activity.equals("regist")) {
                                // Final so the nested login callback can read its data id.
                                final SettingPwd settingPwd = gson.fromJson(result, SettingPwd.class);
                                int httpcode = settingPwd.getHttpCode(); //判断密码是否成功
                                if (httpcode == 200) { //密码设置成功
                                    // A 200 reply starts an automatic login with the same phone,
                                    // spId and hashed password, so the user never signs in by
                                    // hand.
                                    RequestParams par = new RequestParams("https://www.shop.example/appmember/member/loginMember"); //登录
                                    par.addBodyParameter("phone", phone);
                                    par.addBodyParameter("spId", "201706050922514346");
                                    par.addBodyParameter("macAddress", imei);
                                    try {
                                        par.addBodyParameter("password", MD5Builder.getMD5(pwd));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    Log.e("AAA", phone);
                                    Log.e("AAA", "201706050922514346");

                                    x.http().post(par, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            LogUtil.LogShitou("注册成功执行登录操作 -- " + result);
                                            LoginEntity loginentity = new Gson().fromJson(result, LoginEntity.class);
                                            int code = loginentity.getHttpCode();
                                            if (code == 200) {
                                                // In the registration flow the cached "id" comes
                                                // from the password response (settingPwd), while
                                                // person_id comes from the login response.
                                                SharedPreferencesUtil.saveParam(SettingPwdActivity.this, "person_id", loginentity.data.getId());
                                                // sessionOut is stored as an empty string on every
                                                // successful login.
                                                mAcache.put("sessionOut", "");
                                                mAcache.put("id", settingPwd.getData().getId());
                                                mAcache.put("sn", loginentity.data.getSn());
                                                mAcache.put("userAccount", loginentity.data.getUserAccount());
                                                mAcache.put("type", loginentity.data.getMemType() + "");
                                                // One intent serves as both the close broadcast and
                                                // the activity result.
                                                Intent intent = new Intent();
                                                intent.setAction("com.dragon.closeActivity");
                                                sendBroadcast(intent);
                                                setResult((Activity.RESULT_OK), intent);
                                                finish();
                                            } else {
                                                // A non-200 login shows the server message and
                                                // leaves the screen open for another try.
                                                Toast.makeText(getApplicationContext(), loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            // Login network errors are only logged, with no toast,
                                            // so the user sees nothing in that case.
                                            Log.e("onError", "onError" + ex);
                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {
                                            Log.e("onCancelled", "onCancelled");
                                        }

                                        @Override
                                        public void onFinished() {
                                            Log.e("onFinished", "onFinished");
                                        }
                                    });

                                } else { //密码设置失败，弹窗
                                    // A rejected password shows the server's message and keeps
                                    // both entries for editing.
                                    Toast.makeText(getApplicationContext(), settingPwd.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else { //如果是从找回密码页面传过来
                                // Recovery reads only httpCode and msg, so the base response type
                                // is enough.
                                BaseEntity baseentity = gson.fromJson(result, BaseEntity.class);
                                int httpcode = baseentity.getHttpCode();
                                if (httpcode == 200) { //密码设置成功
                                    RequestParams par = new RequestParams("https://www.shop.example/appmember/member/loginMember"); //登录
                                    par.addBodyParameter("phone", phone);
                                    par.addBodyParameter("macAddress", imei);
                                    par.addBodyParameter("spId", "201706050922514346");
                                    try {
                                        par.addBodyParameter("password", MD5Builder.getMD5(pwd));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    x.http().post(par, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            LoginEntity loginentity = new Gson().fromJson(result, LoginEntity.class);
                                            Log.e("wangji", result);
                                            int code = loginentity.getHttpCode();
                                            if (code == 200) {
                                                SharedPreferencesUtil.saveParam(SettingPwdActivity.this, "person_id", loginentity.data.getId());
                                                mAcache.put("sessionOut", "");
                                                // Unlike registration, the recovery flow caches the
                                                // id from the login response itself.
                                                mAcache.put("id", loginentity.data.getId());
                                                mAcache.put("sn", loginentity.data.getSn());
                                                mAcache.put("userAccount", loginentity.data.getUserAccount());
                                                mAcache.put("type", loginentity.data.getMemType() + "");
                                                Intent intent = new Intent();
                                                // setResult is called before the action is set on
                                                // the same intent, the reverse of the registration
                                                // order; both paths then broadcast and finish.
                                                setResult((Activity.RESULT_OK), intent);
                                                intent.setAction("com.dragon.closeActivity");
                                                sendBroadcast(intent);
                                                finish();
                                            } else {
                                                Toast.makeText(getApplicationContext(), loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            Log.e("onError", "onError" + ex);
                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {
                                            Log.e("onCancelled", "onCancelled");
                                        }

                                        @Override
                                        public void onFinished() {
                                            Log.e("onFinished", "onFinished");
                                        }
                                    });

                                } else { //密码设置失败，弹窗
                                    Toast.makeText(getApplicationContext(), baseentity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Only failures of the first request show a network toast; the login
                            // request's errors are logged only.
                            Log.e("onError", ex.toString());
                            Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            Log.e("onCancelled", cex.toString());
                        }

                        @Override
                        public void onFinished() {
                            Log.e("onFinished", "onFinished+");
                        }
                    });

                } else {
                    // Shown for mismatched, empty or shorter-than-6 entries; no request is sent.
                    Toast.makeText(getApplicationContext(), "请输入6~16位相同密码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Attaches a PasswordTextWatcher to each field. The overrides only call super, so all
     * filtering is whatever PasswordTextWatcher does.
     */
    private void init() {
        pwdEditText.addTextChangedListener(new PasswordTextWatcher(pwdEditText) {
            @Override
            public void afterTextChanged(Editable arg0) {
                super.afterTextChanged(arg0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
        pwdsEditText.addTextChangedListener(new PasswordTextWatcher(pwdsEditText) {
            @Override
            public void afterTextChanged(Editable arg0) {
                super.afterTextChanged(arg0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
    }

}
