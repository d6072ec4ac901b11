package com.belsadex.yingcaipthutouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.activity.AddCardActivity;
import com.belsadex.yingcaipthutouse.activity.CardDoorActivity;
import com.belsadex.yingcaipthutouse.activity.HandDoorActivity;
import com.belsadex.yingcaipthutouse.activity.KeyPowerActivity;
import com.belsadex.yingcaipthutouse.activity.MyOpenDoorActivity;
import com.belsadex.yingcaipthutouse.activity.SettingActivity;
import com.belsadex.yingcaipthutouse.activity.SettingLockActivity;
import com.belsadex.yingcaipthutouse.openDoor.DeviceListActivity;
import com.belsadex.yingcaipthutouse.openDoor.LightScreenLockService;
import com.belsadex.yingcaipthutouse.openDoor.OneKeyInterfaceActivity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.dh.bluelock.object.LEDevice;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Dispatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.Server;

/**
 * Door access, from the start: a member opens doors by Bluetooth and remotely (the key button), turns on the
 * auto-open (Me tab, settings); the property office's installer sets up locks, keypad codes and cards (Me tab, locks).
 */
@RunWith(RobolectricTestRunner.class)
public class DoorAccessTest {

    /** The seeded installer (seed-account.json: memType 24, the property office of estate 5101070001). */
    private static final String INSTALLER_PHONE = "13900000024";
    private static final String INSTALLER_PASSWORD = "654321";

    private List<StandInLock> locks;

    @Before
    public void setUp() {
        TestSupport.startServer();
        locks = StandInLock.seedLocks();
        StandInLock.hostBluetooth();
        // the host plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void opensTheChosenDoorByBluetooth() {
        locks.get(0).inRange();
        MyOpenDoorActivity screen = doorScreen(memberAtHome());
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);
        assertEquals("1号楼1单元门", rowText(doors, 0));

        tap(doors, 0);
        waitAdvancing("the door to open", () -> "蓝牙开门成功!".equals(TestSupport.toast()));
        assertEquals(Arrays.asList("bluetooth"), locks.get(0).opens());

        // the gate's lock has a password of its own
        locks.get(1).inRange();
        tap(doors, 1);
        waitAdvancing("the gate to open", () -> !locks.get(1).opens().isEmpty());
        assertEquals(Arrays.asList("bluetooth"), locks.get(1).opens());
    }

    @Test
    public void aLockOutOfRangeIsOpenedRemotelyInstead() {
        MyOpenDoorActivity screen = doorScreen(memberAtHome());
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);

        tap(doors, 0);
        waitAdvancing("the remote open", () -> "远程开门成功!".equals(TestSupport.toast()));
        assertEquals(Arrays.asList("remote"), locks.get(0).opens());
        assertEquals(1, Server.state().list("lockOpenLog").size());
    }

    @Test
    public void opensTheGateRemotelyWhenRemoteIsChosen() {
        MyOpenDoorActivity screen = doorScreen(memberAtHome());
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);

        TestSupport.tap(screen.findViewById(R.id.mYuanChen));
        assertEquals("您选择了远程开门", TestSupport.toast());
        tap(doors, 1);
        waitAdvancing("the remote open", () -> "远程开门成功!".equals(TestSupport.toast()));
        assertEquals(Arrays.asList("remote"), locks.get(1).opens());
        assertTrue(locks.get(0).opens().isEmpty());
    }

    @Test
    public void installerScansAndReachesTheSettingsOfAKnownLock() {
        locks.get(0).inRange();
        locks.get(2).inRange();
        DeviceListActivity screen = installerScans();
        final AdapterView<?> found = (AdapterView<?>) screen.findViewById(R.id.deviceListView);
        waitAdvancing("the locks nearby, with the door of the known one",
                () -> found.getCount() == 2 && (rowText(found, 0) + rowText(found, 1)).contains("1号楼1单元门"));
        String rows = rowText(found, 0) + rowText(found, 1);
        assertTrue(rows, rows.contains("DH-LOCK-01") && rows.contains("DH-LOCK-03"));

        // the known lock is bound to a door here: its settings come at once
        choose(found, "DH-LOCK-01", R.id.ly_lanya);
        SettingLockActivity setting = TestSupport.next(screen, SettingLockActivity.class);
        Intent extras = setting.getIntent();
        assertEquals("door-1-1", extras.getStringExtra("door_id"));
        assertEquals("1", extras.getStringExtra("tag"));
        assertEquals(2, extras.getIntExtra("type", 0));
        assertEquals("1A2B3C01", ((LEDevice) extras.getParcelableExtra("extra_leDevice_obj")).getDeviceId());
    }

    @Test
    public void noLockInRangeShowsNoneFound() {
        DeviceListActivity screen = installerScans();
        final View none = screen.findViewById(R.id.none_layout);
        waitAdvancing("the end of the scan", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("附近没有发现门锁", TestSupport.visibleText(none).trim());
    }

    @Test
    public void aLockBoundInAnotherEstateIsNotBoundAgain() {
        // the other estate's gate lock is new to this estate; the installer chooses Bluetooth only (type 2)
        locks.get(3).inRange();
        SettingLockActivity screen = doorOfNewLock(installerScans(), "DH-LOCK-04", R.id.ly_lanya, "1号楼1单元门");
        assertEquals(View.GONE, screen.findViewById(R.id.top).getVisibility());

        TestSupport.tap(screen.findViewById(R.id.sure_bind));
        waitAdvancing("the refusal", () -> "该设备已绑定翠竹苑北门".equals(TestSupport.toast()));
        assertEquals("1A2B3C01", door("door-1-1").get("eqId").getAsString());
        assertEquals("1A2B3C04", door("door-cz-gate").get("eqId").getAsString());
    }

    @Test
    public void setsUpANewLockThenBindsAndUnbindsIt() {
        final StandInLock lock = locks.get(2).inRange();
        final SettingLockActivity screen = doorOfNewLock(installerScans(), "DH-LOCK-03", R.id.ly_yuancheng, "2号楼1单元门");
        assertEquals("2", screen.getIntent().getStringExtra("unitNum"));

        TestSupport.tap(screen.findViewById(R.id.regist));
        waitAdvancing("the lock's set-up", () -> lock.communityUnits().size() == 256 && lock.heartBeat() == 15
                && screen.findViewById(R.id.sure_bind).getVisibility() == View.VISIBLE);
        assertEquals("同步时间完成", ((TextView) screen.findViewById(R.id.regist)).getText().toString());
        assertEquals("127.0.0.1:" + Server.httpPort(), lock.server());
        assertEquals(12, lock.communityNum());
        assertEquals(2, lock.unitNum());
        assertTrue(Math.abs(lock.clock().getTime() - System.currentTimeMillis()) < 5000);

        TestSupport.tap(screen.findViewById(R.id.sure_bind));
        waitAdvancing("the binding", () -> "绑定成功".equals(TestSupport.toast()));
        assertEquals("1A2B3C03", door("door-2-1").get("eqId").getAsString());
        assertTrue(door("door-2-1").getAsJsonArray("memberIds").toString().contains(INSTALLER_ID));

        TestSupport.tap(screen.findViewById(R.id.delete_bind));
        TestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm));
        waitAdvancing("the unbinding", () -> "解绑成功".equals(TestSupport.toast()));
        assertEquals("", door("door-2-1").get("eqId").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setsAKeypadCodeOnTheLock() {
        StandInLock lock = locks.get(0).inRange();
        KeyPowerActivity keys = keysOfKnownLock();
        TestSupport.tap(keys.findViewById(R.id.hand_door));
        HandDoorActivity hand = TestSupport.next(keys, HandDoorActivity.class);

        TestSupport.type(hand.findViewById(R.id.keyPswEditTextStr), "135790");
        TestSupport.tap(hand.findViewById(R.id.back_hand_pwd));
        waitAdvancing("the code on the lock", () -> "按键密码设置成功".equals(TestSupport.toast()));
        assertEquals("135790", lock.keypadCode("88768327"));
        assertTrue(hand.isFinishing());
    }

    @Test
    public void writesTheUnitsFreeCardsToTheLockAndReportsThem() {
        final StandInLock lock = locks.get(0).inRange();
        KeyPowerActivity keys = keysOfKnownLock();
        TestSupport.tap(keys.findViewById(R.id.card_door));
        CardDoorActivity cards = TestSupport.next(keys, CardDoorActivity.class);
        TestSupport.tap(cards.findViewById(R.id.add_card));
        final AddCardActivity add = TestSupport.next(cards, AddCardActivity.class);

        waitAdvancing("the free card numbers", () -> add.findViewById(R.id.card_add_sure).getVisibility() == View.VISIBLE);
        // the number of cards: + and − as the user sees them, each fetching the free numbers again
        TextView count = (TextView) add.findViewById(R.id.card_number);
        assertEquals("100", count.getText().toString());
        TestSupport.tap(add.findViewById(R.id.card_more));
        assertEquals("200", count.getText().toString());
        TestSupport.tap(add.findViewById(R.id.card_less));
        assertEquals("100", count.getText().toString());
        final Dispatcher fetches = OkHttpUtils.getOkHttpClient().getDispatcher();
        waitAdvancing("the free card numbers again",
                () -> fetches.getRunningCallCount() + fetches.getQueuedCallCount() == 0);
        TestSupport.tap(add.findViewById(R.id.card_add_sure));
        waitAdvancing("the cards' report", () -> Server.state().find("lockCards", "cardNum", "3A5F0005")
                .get("useTag").getAsInt() == 2);
        assertEquals("已完成", ((TextView) add.findViewById(R.id.hasSentTxtView)).getText().toString());
        assertEquals(Arrays.asList("3A5F0001", "3A5F0002", "3A5F0003", "3A5F0004", "3A5F0005"),
                Arrays.asList(lock.cards().keySet().toArray()));
        assertEquals("door-1-1", Server.state().find("lockCards", "cardNum", "3A5F0001").get("doorId").getAsString());
        assertEquals("10", Server.state().find("lockCards", "cardNum", "3A5F0001").get("validTime").getAsString());
    }

    @Test
    public void autoOpenOpensTheFirstKeysLockAtScreenOn() {
        locks.get(0).inRange();
        locks.get(1).inRange();
        autoOpenAtScreenOn();
        waitAdvancing("the auto-open", () -> !locks.get(0).opens().isEmpty());
        assertEquals(Arrays.asList("bluetooth user 0"), locks.get(0).opens());
        assertTrue(locks.get(1).opens().isEmpty());
    }

    /** The gate's lock has a password of its own, which the auto-open takes from the member's keys. */
    @Test
    public void autoOpenOpensTheGateWithItsOwnPassword() {
        locks.get(1).inRange();
        autoOpenAtScreenOn();
        waitAdvancing("the auto-open", () -> !locks.get(1).opens().isEmpty());
        assertEquals(Arrays.asList("bluetooth user 0"), locks.get(1).opens());
    }

    private void autoOpenAtScreenOn() {
        // the member's doors, as the door screen keeps them
        Activity main = memberAtHome();
        MyOpenDoorActivity screen = doorScreen(main);
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);
        TestSupport.tap(screen.findViewById(R.id.close));
        assertTrue(screen.isFinishing());

        TestSupport.tap(main.findViewById(R.id.rb_mine));
        TestSupport.tap(main.findViewById(R.id.person_msg));
        SettingActivity settings = TestSupport.next(main, SettingActivity.class);
        TestSupport.tap(settings.findViewById(R.id.cb_auto_open));
        Intent started = shadowOf(settings).getNextStartedService();
        assertEquals(LightScreenLockService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LightScreenLockService.class, started).create().startCommand(0, 1);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    }

    // ---- helpers ----

    private static final String INSTALLER_ID = "300024";

    /** The seeded member, logged in from the start: MainActivity back in front. */
    private static Activity memberAtHome() {
        Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        return main;
    }

    /** The key button of the home screen: the member's door screen. */
    private static MyOpenDoorActivity doorScreen(Activity main) {
        TestSupport.tap(main.findViewById(R.id.rb_key));
        return TestSupport.next(main, MyOpenDoorActivity.class);
    }

    /** From the start, the installer logs in, and the Me tab's lock row (shown for memType 24) opens the scan. */
    private static DeviceListActivity installerScans() {
        Activity main = TestSupport.launch().get();
        TestSupport.login(main, INSTALLER_PHONE, INSTALLER_PASSWORD);
        TestSupport.tap(main.findViewById(R.id.rb_mine));
        final View lockRow = main.findViewById(R.id.mRL_Lock);
        TestSupport.waitFor("the installer's lock row", () -> lockRow.getVisibility() == View.VISIBLE);
        TestSupport.tap(lockRow);
        return TestSupport.next(main, DeviceListActivity.class);
    }

    /** Picks the lock of that name in the scan's list, and the way of opening (remote or Bluetooth) in the pop-up. */
    private static void choose(final AdapterView<?> found, final String name, int way) {
        waitAdvancing(name + " in the scan", () -> indexOf(found, name) >= 0);
        tap(found, indexOf(found, name));
        TestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(way));
    }

    /** A lock not bound here: its pick leads to the community's doors, and the door of that name to its settings. */
    private static SettingLockActivity doorOfNewLock(DeviceListActivity scan, String name, int way, String doorName) {
        choose((AdapterView<?>) scan.findViewById(R.id.deviceListView), name, way);
        OneKeyInterfaceActivity doors = TestSupport.next(scan, OneKeyInterfaceActivity.class);
        final AdapterView<?> list = (AdapterView<?>) doors.findViewById(R.id.door_list);
        waitAdvancing("the community's doors", () -> list.getCount() == 3);
        tap(list, indexOf(list, doorName));
        return TestSupport.next(doors, SettingLockActivity.class);
    }

    /** The known lock's settings (installer, scan, cloud), then its keys. */
    private static KeyPowerActivity keysOfKnownLock() {
        DeviceListActivity scan = installerScans();
        // the keys row shows for the cloud way (Bluetooth only hides it)
        choose((AdapterView<?>) scan.findViewById(R.id.deviceListView), "DH-LOCK-01", R.id.ly_yuancheng);
        SettingLockActivity settings = TestSupport.next(scan, SettingLockActivity.class);
        TestSupport.tap(settings.findViewById(R.id.key_accredit));
        return TestSupport.next(settings, KeyPowerActivity.class);
    }

    private static int indexOf(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject door(String doorId) {
        return Server.state().find("lockDoors", "doorId", doorId);
    }

    private static String rowText(AdapterView<?> list, int position) {
        return TestSupport.visibleText(list.getAdapter().getView(position, null, (android.view.ViewGroup) list)).trim();
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, (android.view.ViewGroup) list), position, position);
    }

    /** Waits while the app's clock runs on (scan windows, delayed messages) and its network threads answer. */
    private static void waitAdvancing(String what, final Callable<Boolean> condition) {
        TestSupport.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }
}
