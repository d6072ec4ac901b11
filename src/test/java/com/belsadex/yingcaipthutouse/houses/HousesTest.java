package com.belsadex.yingcaipthutouse.houses;

import static com.belsadex.yingcaipthutouse.TestSupport.login;
import static com.belsadex.yingcaipthutouse.TestSupport.messages;
import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.row;
import static com.belsadex.yingcaipthutouse.TestSupport.serviceGrid;
import static com.belsadex.yingcaipthutouse.TestSupport.tap;
import static com.belsadex.yingcaipthutouse.TestSupport.tapRow;
import static com.belsadex.yingcaipthutouse.TestSupport.tapTile;
import static com.belsadex.yingcaipthutouse.TestSupport.toast;
import static com.belsadex.yingcaipthutouse.TestSupport.type;
import static com.belsadex.yingcaipthutouse.TestSupport.visibleText;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.CommunityNoticeActivity;
import com.belsadex.yingcaipthutouse.activity.ComplainsRecordsActivity;
import com.belsadex.yingcaipthutouse.activity.ImmediatelyApplyActivity;
import com.belsadex.yingcaipthutouse.activity.MyAllOrderActivity;
import com.belsadex.yingcaipthutouse.activity.MyHouseActivity;
import com.belsadex.yingcaipthutouse.activity.MyMemberActivity;
import com.belsadex.yingcaipthutouse.activity.OwnerCertificationActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyManagementOfficeActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyPaymentActivity2;
import com.belsadex.yingcaipthutouse.activity.RepairRecordActivity;
import com.belsadex.yingcaipthutouse.activity.SelectCityActivity;
import com.belsadex.yingcaipthutouse.activity.SelectCommunityActivity;
import com.belsadex.yingcaipthutouse.activity.SelectLouDongActivity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.jpush.android.api.LocalPush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    /** The seeded member with no house yet (stubs/server/seed-account.json). */
    static final String NO_HOUSE = "300005";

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



    /**
     * Reached by the circle tab's "no house yet" dialog: a member without a house picks city (A–Z bar and
     * search), community, unit, floor and room, certifies as the owner, and the house shows in My houses.
     */
    @Test
    public void addHouseFromTheCircleTabPicksCityCommunityUnitFloorRoomThenCertifies() {
        Activity main = TestSupport.launch().get();
        login(main, "13900000005", "654321");
        tap(main.findViewById(R.id.rb_circle));
        assertEquals("您还没有认证房屋，快去认证吧！", Shadows.shadowOf(dialog()).getMessage().toString());
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        MyHouseActivity houses = next(main, MyHouseActivity.class);
        ListView houseList = (ListView) houses.findViewById(R.id.my_house_info);
        waitFor("no houses yet", shown(houses.findViewById(R.id.add_approve_null)));
        tap(houses.findViewById(R.id.add_approve_null));

        // cities with estates, sorted by pinyin, with the A–Z bar and search
        SelectCityActivity city = next(houses, SelectCityActivity.class);
        ListView cities = (ListView) city.findViewById(R.id.lv_city);
        waitFor("cities", rows(cities, 5));
        assertEquals("B\n北京市\n", visibleText(row(cities, 0)));
        assertEquals("X\n西安市\n", visibleText(row(cities, 4)));
        touchLetter(city.findViewById(R.id.bar_city), 'K');
        assertEquals("K", text(city, R.id.tv_center));
        touchLetter(city.findViewById(R.id.bar_city), 'A');
        assertEquals("没有A开头的城市...", toast());
        type(city.findViewById(R.id.edt_input), "上海");
        tap(city.findViewById(R.id.ico_search));
        assertEquals("没有上海城市", toast());
        tapRow(cities, 1);

        // the row tapped is the city opened, districts of it, estates of its first district
        SelectCommunityActivity community = next(city, SelectCommunityActivity.class);
        assertEquals("510100", community.getIntent().getStringExtra("id"));
        ListView estates = (ListView) community.findViewById(R.id.lv_community);
        waitFor("estates", rows(estates, 2));
        assertEquals(3, ((ListView) community.findViewById(R.id.lv_area_info)).getAdapter().getCount());
        assertEquals("C\n翠竹苑\n", visibleText(row(estates, 0)));
        tapRow(estates, 1);

        // unit, floor and room from the pickers, then the owner's last four phone digits
        SelectLouDongActivity louDong = next(community, SelectLouDongActivity.class);
        assertEquals("成都市  >  锦城花园", text(louDong, R.id.tv_current_city));
        OwnerCertificationActivity owner = certify(louDong, 2, 0, "7301");
        assertEquals("1栋1单元 3层 301", text(louDong, R.id.tv_ridgepole) + " " + text(louDong, R.id.tv_floor)
                + " " + text(louDong, R.id.tv_room));
        waitFor("the house in my houses", rows(houseList, 1));
        assertEquals("认证成功", toast());
        assertTrue(owner.isFinishing() && louDong.isFinishing() && community.isFinishing() && city.isFinishing());
        assertTrue(visibleText(row(houseList, 0)).contains("锦城花园\n1栋1单元301\n默认当前房屋"));
        assertEquals(2, link(NO_HOUSE, "5101070001010301").get("memType").getAsInt());

        // back on the main screen, the circle tab now opens
        tap(houses.findViewById(R.id.mReturn));
        tap(main.findViewById(R.id.rb_circle));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The owner certification's refusals: wrong last four digits, and a house that already has an owner (who must be asked for a code). */
    @Test
    public void ownerCertificationRefusesWrongDigitsAndAnOwnedHouse() {
        SelectLouDongActivity louDong = estate(myHouses(meTab()));
        OwnerCertificationActivity owner = certify(louDong, 1, 0, "0000");
        waitFor("refusal", toastIs("业主手机号后四位不正确"));
        tap(owner.findViewById(R.id.mReturn));

        owner = certify(louDong, 0, 1, "0102");
        waitFor("refusal", toastIs("该房屋已有业主认证，请向业主索取邀请码"));
        assertFalse(owner.isFinishing() || louDong.isFinishing());
        assertNull(link(OWNER, "5101070001010102"));
        assertNull(link(OWNER, "5101070001010201"));

        // the room picker opened again and cancelled leaves no room chosen
        tap(owner.findViewById(R.id.mReturn));
        tap(louDong.findViewById(R.id.tv_room));
        tap(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        tap(louDong.findViewById(R.id.tv_xia_yi_bu));
        assertEquals("请选择房间号", toast());
        assertNull(Shadows.shadowOf(louDong).getNextStartedActivity());
    }

    /** My houses from the Me tab lists the houses, switches the current one, deletes one, certifies by invite code. */
    @Test
    public void myHousesListSwitchDeleteAndInviteCode() {
        MyHouseActivity houses = myHouses(meTab());
        ListView list = (ListView) houses.findViewById(R.id.my_house_info);
        assertTrue(visibleText(row(list, 0)).contains("锦城花园\n1栋1单元101\n默认当前房屋"));
        assertTrue(visibleText(row(list, 1)).contains("翠竹苑\n2栋1单元101\n设为默认"));

        // switch to the second house: it becomes the current one here and on the server
        tapRow(list, 1);
        waitFor("switch", cacheIs("house_id", "5101070002010101"));
        assertEquals("5101070002", cache("sqId"));
        assertTrue(visibleText(row(list, 1)).contains("默认当前房屋"));
        assertTrue(link(OWNER, "5101070002010101").get("current").getAsBoolean());
        assertEquals("5101070002", Server.state().find("members", "id", OWNER).get("spId").getAsString());

        // delete the first house
        tap(row(list, 0).findViewById(R.id.iv_delete));
        tap(dialog().findViewById(R.id.confirm));
        waitFor("delete", rows(list, 1));
        assertNull(link(OWNER, "5101070001010101"));

        // certify another house with an owner's invite code; the list reloads with it
        tap(houses.findViewById(R.id.mFunction));
        type(dialog().findViewById(R.id.et_phone_number), "246810");
        tap(dialog().findViewById(R.id.confirm));
        waitFor("invited house", rows(list, 2));
        assertEquals("邀请码认证成功", toast());
        assertEquals(23, link(OWNER, "5101070001010102").get("memType").getAsInt());
        assertTrue(visibleText(row(list, 0)).contains("1栋1单元102\n默认当前房屋"));
    }

    /** The estate's staff entry registers property-office staff; empty fields and a bad phone are refused. */
    @Test
    public void staffRegisterWithNameAndPhone() {
        SelectLouDongActivity louDong = estate(myHouses(meTab()));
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
        type(name, "王工");
        tap(sure);
        assertEquals("手机不能为空", toast());
        type(phone, "12345678901");
        tap(sure);
        assertEquals("输入的手机号码有误", toast());
        assertEquals(0, Server.state().list("estateStaff").size());

        type(phone, "13912345678");
        tap(sure);
        waitFor("registered", toastIs("物业人员登记成功"));
        assertTrue(office.isFinishing() && louDong.isFinishing());
        assertEquals(24, link(OWNER, "5101070001210101").get("memType").getAsInt());
        JsonObject staff = Server.state().list("estateStaff").get(0).getAsJsonObject();
        assertEquals("王工 13912345678", staff.get("name").getAsString() + " " + staff.get("phone").getAsString());
    }

    /** The Me tab's family members: the list, an invite code to the SMS composer, removing a member. */
    @Test
    public void familyMembersListInviteCodeBySmsAndRemove() {
        Activity main = meTab();
        tap(main.findViewById(R.id.mRL_member));
        MyMemberActivity members = next(main, MyMemberActivity.class);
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

    /** The Me tab's visitor code for a chosen time goes to the SMS composer; a house with no lock gets the toast. */
    @Test
    public void visitorCodeForAChosenTimeGoesToTheSmsComposer() {
        Activity main = meTab();
        tap(main.findViewById(R.id.mRL_visitor));
        AlertDialog visitor = dialog();
        tap(visitor.findViewById(R.id.iv_add));
        tap(visitor.findViewById(R.id.iv_add));
        assertEquals("20", ((TextView) visitor.findViewById(R.id.tv_time)).getText().toString());
        tap(visitor.findViewById(R.id.btn_sure));
        final ShadowActivity shadow = Shadows.shadowOf(main);
        waitFor("the SMS composer", new Callable<Boolean>() {
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent sms = shadow.getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").matches("【YingCai】访客密码：\\d+，可开启1号楼1单元门"));

        // the current house switched to one whose door has no lock bound
        MyHouseActivity houses = myHouses(main);
        tapRow((ListView) houses.findViewById(R.id.my_house_info), 1);
        waitFor("switch", cacheIs("house_id", "5101070002010101"));
        tap(houses.findViewById(R.id.mReturn));
        tap(main.findViewById(R.id.mRL_visitor));
        tap(dialog().findViewById(R.id.btn_sure));
        waitFor("the toast", toastIs("您还没有绑定该房屋的锁，快去绑定吧！"));
        assertNull(shadow.getNextStartedActivity());
    }

    /** The home tab's service grid opens the community notices (paged, pull to refresh, a detail) and the articles. */
    @Test
    public void noticesPagedWithPullToRefreshAndDetail() {
        Activity main = meTab();
        tap(main.findViewById(R.id.rb_home));
        Activity grid = serviceGrid(main);
        tapTile(grid, "社区公告");
        CommunityNoticeActivity notices = next(grid, CommunityNoticeActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.notice_info);
        waitFor("first page", notices(list, 10));
        assertEquals("社区公告", text(notices, R.id.mTitle));
        assertTrue(visibleText(row(list, 0)).startsWith("业主大会通知\n"));

        scrollToEnd(list);
        waitFor("second page", notices(list, 12));
        scrollToEnd(list);
        assertEquals("没有更多了", text(notices, R.id.tv));

        pull(notices.findViewById(R.id.refresh));
        waitFor("first page again", notices(list, 10));

        tapRow(list, 1);
        ImmediatelyApplyActivity detail = next(notices, ImmediatelyApplyActivity.class);
        TestSupport.seen(detail.findViewById(R.id.tv_name));
        TestSupport.seen(detail.findViewById(R.id.tv_time));
        assertEquals("防汛提示", text(detail, R.id.tv_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1562803200000L)), text(detail, R.id.tv_time));

        tapTile(grid, "物业公告");
        CommunityNoticeActivity articles = next(grid, CommunityNoticeActivity.class);
        ListView articleList = (ListView) articles.findViewById(R.id.notice_info);
        waitFor("articles", notices(articleList, 3));
        assertEquals("生活资讯", text(articles, R.id.mTitle));
        assertTrue(visibleText(row(articleList, 0)).startsWith("老人居家防跌倒"));
    }

    /** The Me tab's messages hub shows red dots from pushed notices, each row opens its screen, and MyReceiver routes an opened notice. */
    @Test
    public void messagesHubShowsPushedNoticesAndEachRowOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = meTab();

        // a community notice is pushed: its row shows a red dot and opens the notices
        assertTrue(LocalPush.receive(app, null, 41, "停水通知", "{\"msgType\":4}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Activity hub = messages(main);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_point4).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.iv_point1).getVisibility());
        tap(hub.findViewById(R.id.rl_4));
        assertEquals(View.GONE, hub.findViewById(R.id.iv_point4).getVisibility());
        Intent notices = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(CommunityNoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(7, notices.getIntExtra("keyType", 0));
        tap(hub.findViewById(R.id.mBack));

        // a repair notice: the repair row; the other rows open their screens
        LocalPush.receive(app, null, 42, "报修进度", "{\"msgType\":22}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        hub = messages(main);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_point1).getVisibility());
        Class<?>[] screens = {RepairRecordActivity.class, ComplainsRecordsActivity.class, MyAllOrderActivity.class,
                CommunityNoticeActivity.class, PropertyPaymentActivity2.class};
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5};
        for (int i = 0; i < rows.length; i++) {
            tap(hub.findViewById(rows[i]));
            Intent opened = Shadows.shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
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

    // ---- the ways in, from the start ----

    /** Launches the app, logs the seeded owner in, and shows the Me tab once it has loaded the member's current house. */
    static Activity meTab() {
        Activity main = TestSupport.launch().get();
        login(main);
        tap(main.findViewById(R.id.rb_mine));
        waitFor("the Me tab's current house", cacheIs("house_id", "5101070001010101"));
        return main;
    }

    /** The Me tab's My houses row, with the member's two houses listed. */
    static MyHouseActivity myHouses(Activity main) {
        tap(main.findViewById(R.id.mRL_home));
        MyHouseActivity houses = next(main, MyHouseActivity.class);
        waitFor("my houses", rows((ListView) houses.findViewById(R.id.my_house_info), 2));
        return houses;
    }

    /** From My houses, adds a house in 成都市's 锦城花园 (the second city and estate rows), up to its unit screen. */
    static SelectLouDongActivity estate(MyHouseActivity houses) {
        tap(houses.findViewById(R.id.add_approve));
        SelectCityActivity city = next(houses, SelectCityActivity.class);
        ListView cities = (ListView) city.findViewById(R.id.lv_city);
        waitFor("cities", rows(cities, 5));
        tapRow(cities, 1);
        SelectCommunityActivity community = next(city, SelectCommunityActivity.class);
        ListView estates = (ListView) community.findViewById(R.id.lv_community);
        waitFor("estates", rows(estates, 2));
        tapRow(estates, 1);
        return next(community, SelectLouDongActivity.class);
    }

    /** Picks 1栋1单元, the floor and the room rows, goes on to owner certification and sends the digits. */
    static OwnerCertificationActivity certify(SelectLouDongActivity louDong, int floor, int room, String digits) {
        pick(louDong, R.id.tv_ridgepole, 3, 0);
        pick(louDong, R.id.tv_floor, 3, floor);
        pick(louDong, R.id.tv_room, 2, room);
        tap(louDong.findViewById(R.id.tv_xia_yi_bu));
        OwnerCertificationActivity owner = next(louDong, OwnerCertificationActivity.class);
        type(owner.findViewById(R.id.edt_input), digits);
        tap(owner.findViewById(R.id.mFunction));
        return owner;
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

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Callable<Boolean> cacheIs(final String key, final String value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(cache(key));
            }
        };
    }

    static Callable<Boolean> shown(final View view) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return view.isShown();
            }
        };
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
