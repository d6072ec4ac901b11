package com.belsadex.yingcaipthutouse.houses;

import static com.belsadex.yingcaipthutouse.TestSupport.login;
import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.tap;
import static com.belsadex.yingcaipthutouse.TestSupport.tapRow;
import static com.belsadex.yingcaipthutouse.TestSupport.toast;
import static com.belsadex.yingcaipthutouse.TestSupport.visibleText;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.CommunityNoticeActivity;
import com.belsadex.yingcaipthutouse.activity.ImmediatelyApplyActivity;
import com.belsadex.yingcaipthutouse.activity.MyHouseActivity;
import com.belsadex.yingcaipthutouse.activity.MyMemberActivity;
import com.belsadex.yingcaipthutouse.activity.OwnerCertificationActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyManagementOfficeActivity;
import com.belsadex.yingcaipthutouse.activity.SelectCityActivity;
import com.belsadex.yingcaipthutouse.activity.SelectCommunityActivity;
import com.belsadex.yingcaipthutouse.activity.SelectLouDongActivity;
import com.belsadex.yingcaipthutouse.activity.VisitorInfo;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.jpush.android.api.LocalPush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import server.Server;

/** Houses and community: my houses, adding and certifying a house, staff, family members, visitors, notices. */
@RunWith(RobolectricTestRunner.class)
public class HousesTest {

    static final String OWNER = TestSupport.MEMBER_ID;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Leaves nothing pending for the next test: ButterKnife's clicks wait for the looper to run once after
     * each click, and a late answer of the stand-in server must reach the looper while this test still runs.
     */
    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }



    @Test
    public void ownerCertificationRefusesWrongDigitsAndAnOwnedHouse() {
        login(null);
        OwnerCertificationActivity owner = Robolectric.buildActivity(OwnerCertificationActivity.class,
                new Intent().putExtra("houseId", "5101070001010201")).setup().get();
        ((TextView) owner.findViewById(R.id.edt_input)).setText("0000");
        tap(owner.findViewById(R.id.mFunction));
        waitFor("refusal", toastIs("业主手机号后四位不正确"));
        owner = Robolectric.buildActivity(OwnerCertificationActivity.class,
                new Intent().putExtra("houseId", "5101070001010102")).setup().get();
        ((TextView) owner.findViewById(R.id.edt_input)).setText("0102");
        tap(owner.findViewById(R.id.mFunction));
        waitFor("refusal", toastIs("该房屋已有业主认证，请向业主索取邀请码"));
        assertFalse(owner.isFinishing());
        assertNull(link(OWNER, "5101070001010102"));
        assertNull(link(OWNER, "5101070001010201"));
    }

    @Test
    public void staffRegisterWithNameAndPhone() {
        login(null);
        SelectLouDongActivity louDong = Robolectric.buildActivity(SelectLouDongActivity.class,
                new Intent().putExtra("id", "5101070001").putExtra("invitation", false)).setup().get();
        final TextView staffEntry = (TextView) louDong.findViewById(R.id.mFunction);
        waitFor("units", new Callable<Boolean>() {
            public Boolean call() {
                return "物业管理员".equals(staffEntry.getText().toString());
            }
        });
        tap(staffEntry);
        PropertyManagementOfficeActivity office = next(louDong, PropertyManagementOfficeActivity.class);
        TextView name = (TextView) office.findViewById(R.id.edt_manager_name);
        TextView phone = (TextView) office.findViewById(R.id.edt_manager_phone);
        View sure = office.findViewById(R.id.mFunction);
        tap(sure);
        assertEquals("姓名不能为空", toast());
        name.setText("王工");
        tap(sure);
        assertEquals("手机不能为空", toast());
        phone.setText("12345678901");
        tap(sure);
        assertEquals("输入的手机号码有误", toast());
        assertEquals(0, Server.state().list("estateStaff").size());

        phone.setText("13912345678");
        tap(sure);
        waitFor("registered", toastIs("物业人员登记成功"));
        assertTrue(office.isFinishing() && louDong.isFinishing());
        assertEquals(24, link(OWNER, "5101070001210101").get("memType").getAsInt());
        JsonObject staff = Server.state().list("estateStaff").get(0).getAsJsonObject();
        assertEquals("王工 13912345678", staff.get("name").getAsString() + " " + staff.get("phone").getAsString());
    }

    @Test
    public void familyMembersListInviteCodeBySmsAndRemove() {
        login(null);
        ACache.get(RuntimeEnvironment.getApplication()).put("house_id", "5101070001010101");
        ACache.get(RuntimeEnvironment.getApplication()).put("sqId", "5101070001");
        MyMemberActivity members = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        ListView list = (ListView) members.findViewById(R.id.my_house_info);
        waitFor("members", rows(list, 2));
        assertTrue(visibleText(row(list, 0)).contains("林小雨"));
        assertTrue(visibleText(row(list, 1)).contains("周大山"));

        tap(members.findViewById(R.id.add_approve));
        waitFor("invite code", new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.ll_code).isShown();
            }
        });
        String code = ((TextView) dialog().findViewById(R.id.tv_code)).getText().toString();
        assertEquals("5101070001010101", Server.state().find("houseInvites", "code", code).get("houseId").getAsString());
        tap(dialog().findViewById(R.id.confirm));
        Intent sms = Shadows.shadowOf(members).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").endsWith("：" + code));

        tap(row(list, 1).findViewById(R.id.iv_delete));
        tap(dialog().findViewById(R.id.confirm));
        waitFor("removed", rows(list, 1));
        assertEquals("成员删除成功", toast());
        assertNull(link("300003", "5101070001010101"));
        assertNotNull(link("300002", "5101070001010101"));
    }

    @Test
    public void noticesPagedWithPullToRefreshAndDetail() {
        login(null);
        ACache.get(RuntimeEnvironment.getApplication()).put("sqId", "5101070001");
        CommunityNoticeActivity notices = Robolectric.buildActivity(CommunityNoticeActivity.class,
                new Intent().putExtra("keyType", 7)).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.notice_info);
        waitFor("first page", notices(list, 10));
        assertEquals("社区公告", ((TextView) notices.findViewById(R.id.mTitle)).getText().toString());
        assertTrue(visibleText(row(list, 0)).startsWith("业主大会通知\n"));

        scrollToEnd(list);
        waitFor("second page", notices(list, 12));
        scrollToEnd(list);
        assertEquals("没有更多了", ((TextView) notices.findViewById(R.id.tv)).getText().toString());

        pull(notices.findViewById(R.id.refresh));
        waitFor("first page again", notices(list, 10));

        tapRow(list, 1);
        ImmediatelyApplyActivity detail = next(notices, ImmediatelyApplyActivity.class);
        assertEquals("防汛提示", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1562803200000L)),
                ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());

        CommunityNoticeActivity articles = Robolectric.buildActivity(CommunityNoticeActivity.class,
                new Intent().putExtra("keyType", 13)).setup().get();
        ListView articleList = (ListView) articles.findViewById(R.id.notice_info);
        waitFor("articles", notices(articleList, 3));
        assertEquals("生活资讯", ((TextView) articles.findViewById(R.id.mTitle)).getText().toString());
        assertTrue(visibleText(row(articleList, 0)).startsWith("老人居家防跌倒"));
    }

    @Test
    public void visitorCodeForAChosenTimeGoesToTheSmsComposer() {
        login(null);
        ACache.get(RuntimeEnvironment.getApplication()).put("house_id", "5101070001010101");
        ACache.get(RuntimeEnvironment.getApplication()).put("sqId", "5101070001");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        new VisitorInfo(me);
        AlertDialog visitor = dialog();
        tap(visitor.findViewById(R.id.iv_add));
        tap(visitor.findViewById(R.id.iv_add));
        assertEquals("20", ((TextView) visitor.findViewById(R.id.tv_time)).getText().toString());
        tap(visitor.findViewById(R.id.btn_sure));
        final ShadowActivity shadow = Shadows.shadowOf(me);
        waitFor("the SMS composer", new Callable<Boolean>() {
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent sms = shadow.getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").matches("【YingCai】访客密码：\\d+，可开启1号楼1单元门"));

        // a house whose door has no lock bound
        ACache.get(RuntimeEnvironment.getApplication()).put("house_id", "5101070002010101");
        new VisitorInfo(me);
        tap(dialog().findViewById(R.id.btn_sure));
        waitFor("the toast", toastIs("您还没有绑定该房屋的锁，快去绑定吧！"));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void messagesHubShowsPushedNoticesAndEachRowOpensItsScreen() {
        Class<? extends Activity> hubClass = appClass("activity.MyNewsActivity");
        assumeTrue("MyNewsActivity and MyReceiver are not in the build yet (README, files left out)",
                hubClass != null && appClass("servicer.MyReceiver") != null);
        login(null);
        Application app = RuntimeEnvironment.getApplication();
        ACache.get(app).put("house_id", "5101070001010101");
        ACache.get(app).put("sqId", "5101070001");
        Intent fromMe = new Intent().putExtra("memType", 2).putExtra("house_id", "5101070001010101");

        // a community notice is pushed: its row shows a red dot and opens the notices
        assertTrue(LocalPush.receive(app, null, 41, "停水通知", "{\"msgType\":4}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Activity hub = Robolectric.buildActivity(hubClass, fromMe).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_point4).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.iv_point1).getVisibility());
        tap(hub.findViewById(R.id.rl_4));
        assertEquals(View.GONE, hub.findViewById(R.id.iv_point4).getVisibility());
        Intent notices = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(CommunityNoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(7, notices.getIntExtra("keyType", 0));

        // a repair notice: the repair row; the other rows open their screens
        LocalPush.receive(app, null, 42, "报修进度", "{\"msgType\":22}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        hub = Robolectric.buildActivity(hubClass, fromMe).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_point1).getVisibility());
        String[] screens = {"RepairRecordActivity", "ComplainsRecordsActivity", "MyAllOrderActivity", "CommunityNoticeActivity",
                "PropertyPaymentActivity2"};
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5};
        for (int i = 0; i < rows.length; i++) {
            tap(hub.findViewById(rows[i]));
            Intent opened = Shadows.shadowOf(hub).getNextStartedActivity();
            assertEquals("com.belsadex.yingcaipthutouse.activity." + screens[i], opened.getComponent().getClassName());
        }
        assertEquals("", cache("msgType"));

        // a pushed notice that is opened goes through MyReceiver to its screen
        LocalPush.open(app, 41, "停水通知", "{\"msgType\":4}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityNoticeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("keyType", 0));
        assertEquals("0", cache("msgType"));
    }

    // ---- helpers ----

    static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        };
    }

    static Callable<Boolean> notices(final ListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count;
            }
        };
    }

    /** Opens a picker of the unit, floor and room screen and taps a row once its count rows have come. */
    static void pick(Activity screen, int field, int count, int position) {
        tap(screen.findViewById(field));
        final ListView rows = dialog().getListView();
        waitFor("picker rows", rows(rows, count));
        tapRow(rows, position);
        waitFor("picked", new Callable<Boolean>() {
            public Boolean call() {
                return !dialog().isShowing();
            }
        });
    }

    /** A finger down on the index bar at the letter. */
    static void touchLetter(View bar, char letter) {
        float y = bar.getHeight() * (letter - 'A' + 0.5f) / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    /** Scrolls the list to its end, as a fling would, and lets it come to rest. */
    static void scrollToEnd(ListView list) {
        list.smoothScrollToPosition(list.getCount() - 1);
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger pulls the view down from its top and lets go. */
    static void pull(View view) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Robolectric plays the spinner's animation to its end but does not call the spinner view's own
        // onAnimationEnd, which the framework calls on the last drawn frame: call it as the framework would.
        try {
            Field spinner = view.getClass().getSuperclass().getDeclaredField("mCircleView");
            spinner.setAccessible(true);
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner.get(view));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A class of the app by its name under the app's package, or null while it is not in the build. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> appClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName("com.belsadex.yingcaipthutouse." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String cache(String key) {
        return ACache.get(RuntimeEnvironment.getApplication()).getAsString(key);
    }

    static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    /** A row of the list as the adapter draws it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static JsonObject link(String memberId, String houseId) {
        for (JsonElement e : Server.state().list("houseMembers")) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("memberId").getAsString().equals(memberId) && link.get("houseId").getAsString().equals(houseId)) {
                return link;
            }
        }
        return null;
    }
}
