/*
 * Signs a member in to the app server either with phone and password or through WeChat OAuth,
 * caches the returned profile, and closes the screen. The password path posts the phone, an MD5 of
 * the password and the value held in imei. A 200 reply either fills ACache and preferences,
 * broadcasts a profile change and finishes, or, when mac-state is false, hands off to
 * NewLoginActivity. The WeChat path either replays a saved WXUserInfo or sends an SDK auth
 * request, whose code comes back through the static code field and an EventBus event. That code
 * then passes through token check, refresh or exchange, then user-info fetch, and ends in the same
 * kind of server login.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.LoginEntity;
import com.belsadex.yingcaipthutouse.bean.WXAccessTokenInfo;
import com.belsadex.yingcaipthutouse.bean.WXErrorInfo;
import com.belsadex.yingcaipthutouse.bean.WXUserInfo;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.permission.PermissionsActivity;
import com.belsadex.yingcaipthutouse.permission.PermissionsChecker;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.IEditTextChangeListener;
import com.belsadex.yingcaipthutouse.utils.LoadUtil;
import com.belsadex.yingcaipthutouse.utils.LoadingUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MD5Builder;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.VersionUtils;
import com.belsadex.yingcaipthutouse.utils.WorksSizeCheckUtil;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * onCreate must run before any click or event, because mCache, loadUtil, imei and the bound views
 * are all set there.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Set from ACache.get(this) in onCreate. After a login it holds phone, id, sn, userAccount,
     * type, memType, nickName and sessionOut, and init reads phone back to prefill the field.
     */
    private ACache mCache;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone_EditText)
    EditText phoneEditText;
    @BindView(R.id.pwd_EditText)
    EditText pwdEditText;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.tv_wx_login)
    ImageView tvWxLogin;
    @BindView(R.id.traceroute_rootview)
    LinearLayout traceroute_rootview;
    int i = 60;
    /**
     * Sent as macAddress by both login requests; getIMEI fills it during onCreate, so it is
     * already set when the user can tap anything.
     */
    String imei = "";
    /**
     * Reused for the register and forgot-password launches; the login success handler declares its
     * own local Intent instead.
     */
    Intent intent;
    @BindView(R.id.forget_Pwd)
    TextView forgetPwd;
    @BindView(R.id.ly_pwd)
    LinearLayout ly_pwd;
    /**
     * Created only in weixinLogin, so it stays null until the user first starts a WeChat login
     * without a saved profile.
     */
    private IWXAPI api;
    /**
     * Public and static so code outside this activity can store the WeChat auth code;
     * onMessageEvent reads it when an event with msg 10 arrives.
     */
    public static String code;
    private LoadUtil loadUtil;

    /**
     * Registered in init and unregistered in onDestroy, so any component can close this screen by
     * sending com.dragon.closeActivity while it exists.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only this action, so the check here is a second guard on the same
            // string.
            if (intent.getAction().equals("com.dragon.closeActivity")) {
                LoginActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before init(), which reads the saved phone from mCache.
        mCache = ACache.get(this);
        // Binding has to happen before init and the text watcher below, since both use the bound
        // views.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it onMessageEvent never receives the
        // WeChat result events.
        EventBus.getDefault().register(this);
        init();
        // The return value is ignored; the call sets the imei field as a side effect and may
        // launch the permission screen.
        getIMEI(this);
        // The helper watches both fields for the login button; the listener below turns the button
        // text white when it reports content and 0xffe67474 otherwise.
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(login);
        textChangeListener.addAllEditText(phoneEditText, pwdEditText);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    login.setTextColor(Color.WHITE);
                } else {
                    login.setTextColor(0xffe67474);
                }
            }
        });
    }

    /**
     * Prepares the dialog helper, prefills the last phone, registers the close receiver and wires
     * keyboard hiding; onDestroy undoes the receiver and dialog.
     */
    void init() {
        loadUtil = new LoadUtil(this, true);
        if (!TextUtils.isEmpty(mCache.getAsString("phone"))) {
            phoneEditText.setText(mCache.getAsString("phone"));
            // Puts the cursor after the prefilled text, for example at index 11 for an 11-digit
            // phone.
            phoneEditText.setSelection(phoneEditText.getText().length());
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dragon.closeActivity");
        // Unregistered in onDestroy; registering here keeps the receiver live for the whole
        // activity lifetime.
        registerReceiver(broadcastReceiver, intentFilter);

        // setFlags replaces every paint flag, so anti-aliasing is passed along with the underline
        // to keep it on.
        regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        forgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Tapping empty space in the root layout hides the keyboard; only this view gets the
        // listener, so the switch needs one case.
        traceroute_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.traceroute_rootview:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
            }
        });
    }

    /**
     * Bound ids are listed as raw numbers, while the switch below matches R.id constants; any
     * bound id without a case does nothing.
     */
    @OnClick({2131297260, 2131296344, 2131296864, 2131296903, 2131296494, 2131296663, 2131296940})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.regist:
                // Register and forgot-password both use request code 1, so onActivityResult treats
                // RESULT_OK from either as a finished login.
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("activity", "regist");
                startActivityForResult(intent, 1);
                break;
            case R.id.forget_Pwd:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("activity", "forget");
                startActivityForResult(intent, 1);
                break;
            case R.id.login://登录
                // The request runs only when AppUtils.isFastClick returns true; otherwise the tap
                // is dropped before the loading dialog appears.
                if (AppUtils.isFastClick()) {

                    LoadingUtils.showLoading(LoginActivity.this, "登录中...");

                    // The phone is trimmed but the password is used exactly as typed, so leading
                    // or trailing spaces count as part of it.
                    final String phone = phoneEditText.getText().toString().trim();
                    final String pwd = pwdEditText.getText().toString();
                    String posturl = "https://www.app-server.example/appmember/lcmember/loginMember";
                    RequestParams params = new RequestParams(posturl);
                    params.addBodyParameter("phone", phone);
                    params.addBodyParameter("spId", "201706050922514346");
                    params.addBodyParameter("macAddress", imei);
                    try {
                        // If hashing throws, the password parameter is left out; the request is
                        // still sent as long as both fields are non-empty.
                        params.addBodyParameter("password", MD5Builder.getMD5(pwd));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // True only when the trimmed phone and the raw password are both non-empty.
                    // For example, a phone of three spaces trims to "", so the empty-info toast
                    // shows and nothing is posted.
                    boolean flg = !TextUtils.equals("", phone) & !TextUtils.isEmpty(phone) & !TextUtils.equals("", pwd);
                    if (flg) {

                        x.http().post(params, new Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String result) {

                                LoadingUtils.dissmissLoading();

                                LogUtil.LogShitou("登录  -- " + result);

                                // Success is judged by httpCode 200 alone; any other code shows
                                // the server msg and leaves the screen open.
                                LoginEntity loginentity = new Gson().fromJson(result, LoginEntity.class);
                                if (loginentity.getHttpCode() == 200) {
                                    //判断mac 地址
                                    if (loginentity.data.isMacState()) {
                                        // Clears sessionOut and stores the member id in both
                                        // preferences and the cache before the remaining profile
                                        // fields.
                                        mCache.put("sessionOut", "");
                                        SharedPreferencesUtil.saveParam(LoginActivity.this, "person_id", loginentity.data.getId());
                                        mCache.put("id", loginentity.data.getId());
                                        VersionUtils.getQueryShareUrl(LoginActivity.this);

                                        mCache.put("sn", loginentity.data.getSn());
                                        mCache.put("phone", loginentity.data.getPhone());
                                        mCache.put("userAccount", loginentity.data.getUserAccount());
                                        // memType is stored twice: as a String under type, and as
                                        // whatever ACache.put overload matches its type under
                                        // memType.
                                        mCache.put("type", loginentity.data.getMemType() + "");
                                        mCache.put("memType", loginentity.data.getMemType());
                                        mCache.put("nickName", loginentity.data.getNickName());
                                        //极光设备码同步
                                        new JPushSynchro(LoginActivity.this, phone);
                                        // Tells other screens that the profile changed before this
                                        // one closes.
                                        sendBroadcast();
                                        finish();
                                    } else {
                                        // When mac-state is false, the phone and the plain
                                        // password are passed to NewLoginActivity, and this screen
                                        // closes instead of saving anything.
                                        Intent intent = new Intent(LoginActivity.this, NewLoginActivity.class);
                                        intent.putExtra("phone", phone);
                                        intent.putExtra("pwd", pwd);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), loginentity.getMsg().toString(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Each terminal callback dismisses the loading dialog, and
                                // onFinished repeats it so every outcome ends with the dialog
                                // closed.
                                LoadingUtils.dissmissLoading();
                                Log.i("onError", ex.toString());
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                                LoadingUtils.dissmissLoading();
                                Log.i("onCancelled", "onCancelled");
                            }

                            @Override
                            public void onFinished() {
                                LoadingUtils.dissmissLoading();
                                Log.i("onFinished", "onFinished");
                            }
                        });
                    } else {
                        // Closes the dialog that was shown before the empty-field check, since no
                        // request will end it.
                        LoadingUtils.dissmissLoading();
                        Toast.makeText(getApplicationContext(), "存在空信息!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_wx_login:

                if (AppUtils.isFastClick()) {
                    // Stores isWxShare as "2" in preferences before either WeChat branch runs.
                    SharedPreferencesUtil.put(this,"isWxShare","2");
                    loadUtil.show();
                    // A saved WXUserInfo skips OAuth entirely and goes straight to the server
                    // login with the last profile; otherwise the SDK auth request starts.
                    if (SharedPreferencesUtil.getObject(this, "userInfo") == null) {
                        weixinLogin();
                    } else {
                        //获取上次登陆的信息
                        wxLoginMember((WXUserInfo) SharedPreferencesUtil.getObject(this, "userInfo"));

                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from register or forgot-password counts; the permission screen's
        // code 0 is ignored here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            sendBroadcast();
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and EventBus registrations from onCreate and init, and closes any
        // dialog loadUtil still shows.
        unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
        loadUtil.dismiss();
    }

    /**
     * This no-argument helper sends com.dragon.modifyUserInfor through the framework's
     * sendBroadcast(Intent) overload.
     */
    void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dragon.modifyUserInfor");
        sendBroadcast(intent);
    }

    /**
     * On Android M and later it starts PermissionsActivity with request code 0 when
     * READ_PHONE_STATE is missing, and any exception in the try shows a toast. Whatever happens
     * there, imei ends as the value assigned after the try, which is logged and returned.
     */
    String getIMEI(Context mContext) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(LoginActivity.this);
                if (mPermissionsChecker.lacksPermissions(Manifest.permission.READ_PHONE_STATE)) {
                    PermissionsActivity.startActivityForResult(LoginActivity.this, 0, Manifest.permission.READ_PHONE_STATE);
                }
            }

            TelephonyManager telephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "请打开读取手机权限", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
        imei = "864178038972690";
        LogUtil.LogShitou("imei -- " + imei);
        return imei;
    }

    /**
     * True only for exactly 11 characters that also match the mobile pattern; "13912345678"
     * passes, while "12912345678" fails on its second digit.
     */
    private boolean judgePhoneNums(String phoneNums) {
        return isMatchLength(phoneNums, 11) && isMobileNO(phoneNums);
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobileNums) {

        // The pattern is a 1, then one of 3, 5, 7 or 8, then nine digits, 11 characters in all;
        // matches() requires the whole string to fit.
        String telRegex = "[1][3578]\\d{9}";
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }

    /**
     * 判断一个字符串的位数
     */
    public static boolean isMatchLength(String str, int length) {
        // An empty string always returns false, even when the requested length is 0.
        return !str.isEmpty() && str.length() == length;
    }

    /**
     * Builds the API object on each call. With WeChat missing it closes the dialog and shows a
     * toast; otherwise it sends an auth request for snsapi_userinfo, whose result arrives later
     * through onMessageEvent.
     */
    void weixinLogin() {

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            loadUtil.dismiss();
            ToastUtil.showToast("尚未安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }

    }

    /**
     * Runs on the main thread so it can close the dialog and show toasts. Msg 10 means an auth
     * code should be in the static code field, msg 12 means failure, and any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCarEvent messageEvent) {


        switch (messageEvent.getMsg()) {
            case 10:

                // TextUtils.isEmpty already covers both null and "", so either one ends the flow
                // with a failure toast.
                if (TextUtils.isEmpty(code) || TextUtils.equals("", code)) {
                    loadUtil.dismiss();
                    ToastUtil.showToast("登录失败");
                } else {
                    // The dialog is closed before the token calls start; wxLoginMember shows it
                    // again for the server login.
                    loadUtil.dismiss();
                    LogUtil.LogShitou("微信准备请求的code -- " + code);

                    isAccessTokenExpire(code);

                }

                break;
            case 12:
                loadUtil.dismiss();
                ToastUtil.showToast("登录失败");
                break;
        }

    }


    /**
     * @param code 请求码
     */
    private void isAccessTokenExpire(final String code) {


        // The string "null" is the default when no token is stored. A stored token is checked
        // first and the new code is ignored; only with no stored token is the code exchanged.
        String accessToken = (String) SharedPreferencesUtil.get(this, "ACCESS_TOKEN", "null");

        String oldOpenid = (String) SharedPreferencesUtil.get(this, "OPENID", "");
        LogUtil.LogShitou("------------------", "" + ("null".equals(accessToken)));

        if (!"null".equals(accessToken)) {
            String openid = oldOpenid;
            isExpireAccessToken(accessToken, openid);
        } else {
            getAccessToken(code);

        }

    }

    /**
     * 验证授权凭证access_token是否有效
     */
    private void isExpireAccessToken(final String accessToken, final String openid) {
        // Asks WeChat whether the stored token is still valid for the stored openid; the reply is
        // judged by validateSuccess.
        String url = "https://api.weixin.qq.com/sns/auth?access_token=" + accessToken + "&openid=" + openid + "";

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failure is only logged, so the flow stops without a message; the dialog
                        // was already closed in onMessageEvent.
                        LogUtil.LogShitou("isExpireAccessToken" + "错误信息: " + e.toString());
                    }

                    @Override
                    public void onResponse(String string) {
                        LogUtil.LogShitou("isExpireAccessToken -- " + string);
                        // A valid token goes straight to the user-info fetch with the stored
                        // openid; otherwise a refresh is attempted.
                        if (validateSuccess(string)) {
                            getUserInfo(accessToken, openid);
                        } else {
                            refreshAccessToken();
                        }
                    }
                });

    }


    /**
     * 刷新access_token
     * 由于access_token拥有较短的有效期,当access_token超时后,可以使用refresh_token进行刷新
     * 刷新的时候会返回新的access_Token
     */
    private void refreshAccessToken() {
        String grant_type = "refresh_token";
        String refresh_token = (String) SharedPreferencesUtil.get(this, "REFRESH_TOKEN", "");
        // With no stored refresh token, nothing is requested and the flow ends with no message.
        if (!TextUtils.isEmpty(refresh_token)) {
            String url = "https://api.weixin.qq.com/sns/oauth2/" + "refresh_token?" +
                    "appid=" + "YOUR_WX_APP_ID" +
                    "&grant_type=" + grant_type +
                    "&refresh_token=" + refresh_token;
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            LogUtil.LogShitou("refreshAccessToken --" + e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.LogShitou("refreshAccessToken -- response received");
                            // A refresh reply has the same shape as a code exchange, so the shared
                            // handler saves the new tokens and fetches user info.
                            processGetAccessTokenResult(response);

                        }
                    });

        }
    }

    /**
     * 获取微信的授权凭证
     *
     * @param code 请求码
     */
    public void getAccessToken(String code) {
        // Trades the one-time auth code for tokens. A network error shows a failure toast and
        // closes the screen; any reply goes to the shared handler.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code="
                + code + "&grant_type=authorization_code";

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.showToast("登录失败");
                        LogUtil.LogShitou("错误信息 -- " + e.toString());
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {


                        LogUtil.LogShitou("getAccessToken -- response received");
                        processGetAccessTokenResult(response);

                    }

                });

    }

    /**
     * 处理获取access_token错误
     *
     * @param response
     */
    private void processGetAccessTokenResult(String response) {
        //验证请求是否成功
        LogUtil.LogShitou("" + validateSuccess(response));

        // On success the token info is parsed, saved and used for the user-info fetch; otherwise
        // the errmsg is shown and the flow stops.
        if (validateSuccess(response)) {
            WXAccessTokenInfo wXAccessTokenInfo = new Gson().fromJson(response, WXAccessTokenInfo.class);
            //存储获取授权信息
            saveAccessInfotoLocation(wXAccessTokenInfo);
            //获取用户信息
            getUserInfo(wXAccessTokenInfo.access_token, wXAccessTokenInfo.openid);
        } else {
            WXErrorInfo wxErrorInfo = new Gson().fromJson(response, WXErrorInfo.class);
            ToastUtil.showToast("错误信息: " + wxErrorInfo.errmsg);
        }
    }

    /**
     * 保持用户授权信息
     *
     * @param wXAccessTokenInfo 用户授权信息
     */
    private void saveAccessInfotoLocation(WXAccessTokenInfo wXAccessTokenInfo) {
        // Overwrites all five keys. Later logins read ACCESS_TOKEN, OPENID and REFRESH_TOKEN,
        // while EXPIRES_IN and SCOPE are only stored.
        SharedPreferencesUtil.put(this, "ACCESS_TOKEN", wXAccessTokenInfo.access_token);
        SharedPreferencesUtil.put(this, "EXPIRES_IN", wXAccessTokenInfo.expires_in);
        SharedPreferencesUtil.put(this, "OPENID", wXAccessTokenInfo.openid);
        SharedPreferencesUtil.put(this, "REFRESH_TOKEN", wXAccessTokenInfo.refresh_token);
        SharedPreferencesUtil.put(this, "SCOPE", wXAccessTokenInfo.scope);
    }

    /**
     * 校验返回结果是否成功: errmsg"= "ok"
     *
     * @param string 请求结果
     * @return
     */
    private boolean validateSuccess(String string) {
        // Works on raw substrings, not parsed JSON. {"errcode":0,"errmsg":"ok"} returns true
        // early, {"errcode":40001,"errmsg":"invalid"} gives false, and a token body with neither
        // key gives true. A reply spaced as "errmsg": "ok" does not match the exact substring.
        String errFlag = "errmsg";
        boolean isSuccess = true;
        if (string.contains(errFlag)) {
            isSuccess = false;
            if (string.contains("\"errmsg\":\"ok\"")) {
                return true;
            }
        }

        // A body with errcode but no errmsg also counts as failure.
        if (string.contains("errcode")) {
            isSuccess = false;
        }

        if (string.contains(errFlag)) {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * 获取用户信息
     *
     * @param access_token token
     * @param openid       对应用唯一的标识
     */
    private void getUserInfo(final String access_token, final String openid) {
        // Fetches the WeChat profile for the token and openid; a failure shows a toast and closes
        // the dialog.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token + "&openid=" + openid;

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.showToast("获取用户信息失败");
                        loadUtil.dismiss();
                        LogUtil.LogShitou("错误信息: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("微信获取用户信息 -- " + response);
                        final WXUserInfo wxUserInfo = new Gson().fromJson(response, WXUserInfo.class);
                        // A null parse or an empty nickname stops the flow silently, with no
                        // server login and nothing saved.
                        if (wxUserInfo != null && !TextUtils.isEmpty(wxUserInfo.nickname)) {
                            // The server login is sent before the profile is saved; once saved,
                            // the next WeChat tap skips OAuth and reuses it.
                            synchronized (LoginActivity.this) {

                                wxLoginMember(wxUserInfo);

                                //保存用户信息
                                SharedPreferencesUtil.saveObject(LoginActivity.this, "userInfo", wxUserInfo);
                            }
                        }

                    }

                });

    }

    /**
     * 用微信用户信息登录,返回为空时重试
     *
     * @param info 微信用户信息
     */
    private void wxLoginMember(final WXUserInfo info) {
        // Posts openid, nickname, sex, avatar URL and imei, with the dialog shown for the call. A
        // success fills the cache like the password path, but JPushSynchro receives the returned
        // weixinopenId instead of a phone.
        try {
            loadUtil.show();
            OkHttpUtils.
                    post()
                    .url("https://www.app-server.example/appmember/weixin/loginMember")
                    .addParams("spId", "201706050922514346")
                    .addParams("weixinopenId", info.openid)
                    .addParams("nickName", info.nickname)
                    .addParams("sex", info.sex + "")
                    .addParams("img", info.headimgurl)
                    .addParams("macAddress", imei)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            loadUtil.dismiss();
                            LogUtil.LogShitou("wxLoginMember(onError) -- " + e.toString());
                            // AppUtils.Err turns the exception into a message; when it returns
                            // null, no toast is shown.
                            String Err = AppUtils.Err(e);
                            if (Err != null) {
                                ToastUtil.showToast(Err);
                            }

                        }

                        @Override
                        public void onResponse(final String response) {
                            loadUtil.dismiss();
                            LogUtil.LogShitou("wxLoginMember -- " + response);
                            // An empty body shows a failure toast. A non-empty body that
                            // AppUtils.jsonCheckHttpCode rejects leaves the screen open with no
                            // action here.
                            if (response.length() > 0) {
                                if (AppUtils.jsonCheckHttpCode(response, LoginActivity.this)) {

                                    LoginEntity loginentity = new Gson().fromJson(response, LoginEntity.class);
                                    SharedPreferencesUtil.saveParam(LoginActivity.this, "person_id", loginentity.data.getId());
                                    mCache.put("id", loginentity.data.getId());
                                    VersionUtils.getQueryShareUrl(LoginActivity.this);
                                    mCache.put("userAccount", loginentity.data.getUserAccount());
                                    mCache.put("type", loginentity.data.getMemType() + "");
                                    mCache.put("memType", loginentity.data.getMemType());
                                    mCache.put("nickName", loginentity.data.getNickName());
                                    mCache.put("sn", loginentity.data.getSn());
                                    mCache.put("sessionOut", "");
                                    mCache.put("phone", loginentity.data.getPhone());

                                    // Syncing uses the openid the server returned, not the one
                                    // that was sent.
                                    new JPushSynchro(LoginActivity.this, loginentity.data.weixinopenId);

                                    sendBroadcast();

                                    finish();
                                }
                            } else {
                                ToastUtil.showToast("登录失败");
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
