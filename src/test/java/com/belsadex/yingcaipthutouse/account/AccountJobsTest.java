package com.belsadex.yingcaipthutouse.account;

import static com.belsadex.yingcaipthutouse.TestSupport.finished;
import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.tap;
import static com.belsadex.yingcaipthutouse.TestSupport.toast;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.AboutOurActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.NewLoginActivity;
import com.belsadex.yingcaipthutouse.activity.NewSureLogin;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.activity.RegisterActivity;
import com.belsadex.yingcaipthutouse.activity.SettingActivity;
import com.belsadex.yingcaipthutouse.activity.SettingActivityTwo;
import com.belsadex.yingcaipthutouse.activity.SettingPwdActivity;
import com.belsadex.yingcaipthutouse.activity.ShareActivity;
import com.belsadex.yingcaipthutouse.activity.UpdateNameActivity;
import com.belsadex.yingcaipthutouse.activity.UpdateSignature;
import com.belsadex.yingcaipthutouse.activity.UserDealActivity;
import com.belsadex.yingcaipthutouse.fragment.MeFragment;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import server.Server;

/** The account jobs, one short test each, through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Context app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Register a new phone with an SMS code, set a password, and end up logged in. */
    @Test
    public void registerWithSmsCodeEndsLoggedIn() {
        String phone = "13700000777";
        LoginActivity login = openLogin();
        RegisterActivity register = askForCode(login, R.id.regist, phone);
        waitForToast("验证码已发送");
        type(register, R.id.code_EditText, smsCode(phone, 1));
        tap(register.findViewById(R.id.next));

        finished(setPassword(register, "abc123"), register, login);

        JsonObject member = member("phone", phone);
        assertEquals(md5("abc123"), member.get("password").getAsString());
        assertEquals(member.get("id").getAsString(), ACache.get(app).getAsString("id"));
        assertEquals(member.get("sn").getAsString(), ACache.get(app).getAsString("sn"));
    }

    /** Log out, then log in with phone and password; a wrong password shows the server's message. */
    @Test
    public void logOutThenLogInAgainAndWrongPasswordIsRefused() {
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.btn_logout));
        assertTrue(setting.isFinishing());
        assertEquals("已退出登录", toast());
        assertNull(ACache.get(app).getAsString("id"));
        waitFor("the Me tab to show the log-out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未登录".equals(text(meView, R.id.Nick_name));
            }
        });

        LoginActivity login = openLogin();
        type(login, R.id.phone_EditText, TestSupport.PHONE);
        type(login, R.id.pwd_EditText, "999999");
        tap(login.findViewById(R.id.login));
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(ACache.get(app).getAsString("id"));

        type(login, R.id.pwd_EditText, TestSupport.PASSWORD);
        tap(login.findViewById(R.id.login));
        finished(login);
        assertEquals(TestSupport.MEMBER_ID, ACache.get(app).getAsString("id"));
        assertEquals(TestSupport.MEMBER_ID, SharedPreferencesUtil.getSaveParm(app, "person_id"));
        assertEquals(member("id", TestSupport.MEMBER_ID).get("sn").getAsString(), ACache.get(app).getAsString("sn"));
    }

    /** Reset a forgotten password with an SMS code; the app then logs in with the new one. */
    @Test
    public void resetForgottenPasswordAndLogInWithTheNewOne() {
        LoginActivity login = openLogin();
        RegisterActivity forget = askForCode(login, R.id.forget_Pwd, TestSupport.PHONE);
        type(forget, R.id.code_EditText, smsCode(TestSupport.PHONE, 3));
        tap(forget.findViewById(R.id.next));

        finished(setPassword(forget, "new654321"), forget, login);

        JsonObject member = member("id", TestSupport.MEMBER_ID);
        assertEquals(md5("new654321"), member.get("password").getAsString());
        assertEquals(TestSupport.MEMBER_ID, ACache.get(app).getAsString("id"));
        assertEquals(member.get("sn").getAsString(), ACache.get(app).getAsString("sn"));
    }

    /** A login from a device the server does not know goes through the SMS-code screens to a login. */
    @Test
    public void newDeviceLoginConfirmsBySmsCode() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setDeviceId("860000000000777");
        String phone = "13900000006";
        LoginActivity login = openLogin();
        type(login, R.id.phone_EditText, phone);
        type(login, R.id.pwd_EditText, "654321");
        tap(login.findViewById(R.id.login));

        NewLoginActivity warning = next(login, NewLoginActivity.class);
        assertTrue(TestSupport.visibleText(warning.getWindow().getDecorView()).contains("139****0006"));
        tap(warning.findViewById(R.id.new_login));
        NewSureLogin confirm = next(warning, NewSureLogin.class);
        type(confirm, R.id.code_EditText, smsCode(phone, 2));
        tap(confirm.findViewById(R.id.new_login));
        finished(confirm, warning, login);

        JsonObject member = member("phone", phone);
        assertEquals("860000000000777", member.get("macAddress").getAsString());
        assertEquals(member.get("id").getAsString(), ACache.get(app).getAsString("id"));
        assertEquals(member.get("sn").getAsString(), ACache.get(app).getAsString("sn"));
    }

    /** A new-device login where the device keeps its id from the app (phone permission refused): the code screens ask for it and go on. */
    @Test
    public void newDeviceLoginWithoutTheDeviceIdStillConfirmsBySmsCode() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setReadPhoneStatePermission(false);
        LoginActivity login = openLogin();
        type(login, R.id.phone_EditText, "13900000006");
        type(login, R.id.pwd_EditText, "654321");
        tap(login.findViewById(R.id.login));

        NewLoginActivity warning = next(login, NewLoginActivity.class);
        tap(warning.findViewById(R.id.new_login));
        NewSureLogin confirm = next(warning, NewSureLogin.class);
        assertEquals("请打开读取手机权限", toast());
        type(confirm, R.id.code_EditText, smsCode("13900000006", 2));
        tap(confirm.findViewById(R.id.new_login));
        finished(confirm, warning, login);
        assertEquals(member("phone", "13900000006").get("id").getAsString(), ACache.get(app).getAsString("id"));
    }

    /** The Me tab shows the profile, the menu of the member type and the counters; pull to refresh checks the session. */
    @Test
    public void meTabShowsProfileMenuAndCountersAndRefreshChecksTheSession() {
        final View me = openMeTab();
        waitFor("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王小明".equals(text(me, R.id.Nick_name)) && "购物车(2)".equals(text(me, R.id.tv_shoppingcar_count))
                        && "我的足迹(3)".equals(text(me, R.id.tv_foot_mark));
            }
        });
        assertEquals("今天也要开心", text(me, R.id.memberSign));
        assertEquals("1栋1单元101", text(me, R.id.My_area));
        // member type 2 (owner): visitor invitation and family members, no lock row
        assertEquals(View.VISIBLE, me.findViewById(R.id.mRL_visitor).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.mRL_member).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.mRL_Lock).getVisibility());

        // the session ends on the server (the member logged in elsewhere); pulling to refresh finds out
        synchronized (Server.state()) {
            member("id", TestSupport.MEMBER_ID).addProperty("sn", "another-device-session");
        }
        ((TwinklingRefreshLayout) me.findViewById(R.id.mRefresh)).startRefresh();
        waitFor("the session check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录超时".equals(text(me, R.id.Nick_name));
            }
        });
        assertEquals("登录超时", ACache.get(app).getAsString("sessionOut"));
        assertEquals("", SharedPreferencesUtil.getSaveParm(app, "person_id"));
    }

    /** The session check of a pull to refresh whose answer comes after the screen has closed is dropped. */
    @Test
    public void sessionCheckAnsweredAfterTheScreenClosedIsDropped() {
        View me = openMeTab();
        // the server answers only once the screen has closed
        synchronized (Server.state()) {
            ((TwinklingRefreshLayout) me.findViewById(R.id.mRefresh)).startRefresh();
            controller.pause().stop().destroy();
        }
        final long end = System.currentTimeMillis() + 3000;
        waitFor("the late answer", () -> System.currentTimeMillis() > end);
    }

    /** Change the nickname and the signature from the settings screens; the Me tab shows the new values. */
    @Test
    public void changeNicknameAndSignature() {
        final View me = openMeTab();
        tap(me.findViewById(R.id.head));
        final SettingActivityTwo profile = next(main, SettingActivityTwo.class);
        final TextView name = (TextView) profile.findViewById(R.id.tv_name);
        waitFor("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王小明".equals(name.getText().toString());
            }
        });

        tap(profile.findViewById(R.id.rl_name));
        UpdateNameActivity updateName = next(profile, UpdateNameActivity.class);
        assertEquals("王小明", ((EditText) updateName.findViewById(R.id.name_Text)).getText().toString());
        type(updateName, R.id.name_Text, "小明同学");
        tap(updateName.findViewById(R.id.function));
        finished(updateName);
        returnResult(profile, updateName);
        assertEquals("小明同学", name.getText().toString());

        tap(profile.findViewById(R.id.rl_signature));
        UpdateSignature updateSign = next(profile, UpdateSignature.class);
        type(updateSign, R.id.signature_Text, "周末去爬山");
        tap(updateSign.findViewById(R.id.function));
        finished(updateSign);
        returnResult(profile, updateSign);

        JsonObject member = member("id", TestSupport.MEMBER_ID);
        assertEquals("小明同学", member.get("nickName").getAsString());
        assertEquals("周末去爬山", member.get("memberSign").getAsString());
        final TextView sign = (TextView) profile.findViewById(R.id.tv_signature);
        waitFor("the new signature", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "周末去爬山".equals(sign.getText().toString());
            }
        });
        waitFor("the Me tab to show the new values", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明同学".equals(text(me, R.id.Nick_name)) && "周末去爬山".equals(text(me, R.id.memberSign));
            }
        });
    }

    /** The About screen, the user agreement, and sharing the invite link to ACTION_SEND. */
    @Test
    public void aboutAgreementAndSharingTheInviteLink() {
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.rl_about));
        AboutOurActivity about = next(setting, AboutOurActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.versions_name)).getText().toString().startsWith("人人乐购 V"));
        tap(about.findViewById(R.id.user_deal));
        UserDealActivity deal = next(about, UserDealActivity.class);
        assertTrue(TestSupport.visibleText(deal.getWindow().getDecorView()).contains("用户协议"));

        waitFor("the share links", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ACache.get(app).getAsString("registerUrl") != null;
            }
        });
        String link = ACache.get(app).getAsString("registerUrl");
        assertTrue(link.startsWith("http://www.share-host.example/") && link.contains("inviter=" + TestSupport.MEMBER_ID));
        // the Me tab's "invite friends" opens the invite page in the app's web screen
        tap(meView.findViewById(R.id.mRL_invite_friend));
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().endsWith(".WebActivity"));
        assertEquals(ACache.get(app).getAsString("shareUrl") + "&spId=201706050922514346", web.getStringExtra("url"));

        // a product page's share button opens the share screen with the invite link (shop.ProductTest takes its
        // WeChat button); its "更多" hands the link to the system share sheet
        tap(main.findViewById(R.id.rb_shopping));
        waitFor("the shop's front page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AdapterView<?> category = (AdapterView<?>) main.findViewById(R.id.category);
                return category.getAdapter() != null && category.getAdapter().getCount() > 0;
            }
        });
        tap(main.findViewById(R.id.centerAdver));
        ProductActivity product = next(main, ProductActivity.class);
        tap(product.findViewById(R.id.share));
        ShareActivity share = next(product, ShareActivity.class);
        tap(share.findViewById(R.id.connect));
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** WeChat login reports that WeChat is unavailable and leaves the user logged out. */
    @Test
    public void weChatLoginReportsWeChatUnavailable() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.tv_wx_login));
        assertEquals("尚未安装微信", toast());
        assertFalse(login.isFinishing());
        assertNull(ACache.get(app).getAsString("id"));
        assertEquals("", SharedPreferencesUtil.getSaveParm(app, "person_id"));
    }

    // ---- rules and error paths ----

    /** A wrong SMS code is refused by the server and the register screen stays. */
    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = "13700000888";
        RegisterActivity register = askForCode(openLogin(), R.id.regist, phone);
        String code = smsCode(phone, 1);
        type(register, R.id.code_EditText, code.equals("000000") ? "111111" : "000000");
        tap(register.findViewById(R.id.next));
        waitForToast("验证码错误");
        assertNull(Shadows.shadowOf(register).getNextStartedActivity());
        assertNull(member("phone", phone));
    }

    /** An already registered phone gets no register code. */
    @Test
    public void registeredPhoneGetsNoRegisterCode() {
        askForCode(openLogin(), R.id.regist, TestSupport.PHONE);
        waitForToast("该手机号已注册");
        assertEquals(0, Server.state().list("smsCodes").size());
    }

    // ---- helpers ----

    /** The launched MainActivity with its controller, and its Me tab's view after openMeTab. */
    private ActivityController<Activity> controller;
    private Activity main;
    private View meView;

    /** The login screen, from the start (or back on it after a log-out): the Mine tab of a logged-out user. */
    private LoginActivity openLogin() {
        if (main == null) {
            main = TestSupport.launch().get();
        }
        tap(main.findViewById(R.id.rb_mine));
        return next(main, LoginActivity.class);
    }

    /** The settings screen of the logged-in member: the Me tab's settings icon. */
    private SettingActivity openSettings() {
        tap(openMeTab().findViewById(R.id.person_msg));
        return next(main, SettingActivity.class);
    }

    /** From the start: the seeded member logs in, then the Mine tab; returns the Me tab's view. */
    private View openMeTab() {
        controller = TestSupport.launch();
        main = controller.get();
        TestSupport.login(main);
        tap(main.findViewById(R.id.rb_mine));
        meView = TestSupport.fragment(main, MeFragment.class).getView();
        return meView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** From the login screen's register or forgot-password link: the phone, then "get code". */
    private static RegisterActivity askForCode(LoginActivity login, int link, String phone) {
        tap(login.findViewById(link));
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phone_EditText, phone);
        tap(register.findViewById(R.id.gain_Code));
        return register;
    }

    /** The password screen that the code check opens: the password twice, then "OK". */
    private static SettingPwdActivity setPassword(RegisterActivity register, String password) {
        SettingPwdActivity setPwd = next(register, SettingPwdActivity.class);
        type(setPwd, R.id.pwd_EditText, password);
        type(setPwd, R.id.pwds_EditText, password);
        tap(setPwd.findViewById(R.id.enter));
        return setPwd;
    }

    private static void waitForToast(final String text) {
        waitFor("the toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        TestSupport.type(activity.findViewById(id), text);
    }

    /** The code the server made for that phone and type (what the user reads in the SMS). */
    private static String smsCode(final String phone, final int type) {
        final String[] code = new String[1];
        waitFor("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (Server.state()) {
                    for (JsonElement e : Server.state().list("smsCodes")) {
                        JsonObject entry = e.getAsJsonObject();
                        if (entry.get("phone").getAsString().equals(phone) && entry.get("type").getAsInt() == type) {
                            code[0] = entry.get("code").getAsString();
                        }
                    }
                }
                return code[0] != null;
            }
        });
        return code[0];
    }

    private static JsonObject member(String field, String value) {
        synchronized (Server.state()) {
            return Server.state().find("members", field, value);
        }
    }

    /** Back to the screen that started a finished one for a result: the result arrives, then it resumes. */
    private static void returnResult(Activity caller, Activity finished) {
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(),
                Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
    }

    private static String md5(String text) {
        try {
            return com.belsadex.yingcaipthutouse.utils.MD5Builder.getMD5(text);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
