package com.belsadex.yingcaipthutouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

/** Door access: opening doors by Bluetooth and remotely, and setting up locks, keypad codes and cards. */
@RunWith(RobolectricTestRunner.class)
public class DoorAccessTest {

    private static final String COMMUNITY = "5101070001";

    private List<StandInLock> locks;

    @Before
    public void setUp() {
        TestSupport.startServer();
        locks = StandInLock.seedLocks();
        StandInLock.hostBluetooth();
        TestSupport.login(null);
        // the member's community, as the Me tab keeps it
        ACache.get(RuntimeEnvironment.getApplication()).put("sqId", COMMUNITY);
        // the host plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void opensTheChosenDoorByBluetooth() {
        locks.get(0).inRange();
        MyOpenDoorActivity screen = Robolectric.buildActivity(MyOpenDoorActivity.class).setup().get();
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);
        assertEquals("1号楼1单元门", rowText(doors, 0));

        tap(doors, 0);
        waitAdvancing("the door to open", () -> "蓝牙开门成功!".equals(TestSupport.toast()));
        assertEquals(Arrays.asList("bluetooth"), locks.get(0).opens());
    }

    @Test
    public void aLockOutOfRangeIsOpenedRemotelyInstead() {
        MyOpenDoorActivity screen = Robolectric.buildActivity(MyOpenDoorActivity.class).setup().get();
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);

        tap(doors, 0);
        waitAdvancing("the remote open", () -> "远程开门成功!".equals(TestSupport.toast()));
        assertEquals(Arrays.asList("remote"), locks.get(0).opens());
        assertEquals(1, Server.state().list("lockOpenLog").size());
    }

    @Test
    public void opensTheGateRemotelyWhenRemoteIsChosen() {
        MyOpenDoorActivity screen = Robolectric.buildActivity(MyOpenDoorActivity.class).setup().get();
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);

        screen.findViewById(R.id.mYuanChen).performClick();
        assertEquals("您选择了远程开门", TestSupport.toast());
        tap(doors, 1);
        waitAdvancing("the remote open", () -> "远程开门成功!".equals(TestSupport.toast()));
        assertEquals(Arrays.asList("remote"), locks.get(1).opens());
        assertTrue(locks.get(0).opens().isEmpty());
    }

    @Test
    public void installerScansAndChoosesTheDoorOfANewLock() {
        locks.get(0).inRange();
        locks.get(2).inRange();
        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        final AdapterView<?> found = (AdapterView<?>) screen.findViewById(R.id.deviceListView);
        waitAdvancing("the locks nearby, with the door of the known one",
                () -> found.getCount() == 2 && (rowText(found, 0) + rowText(found, 1)).contains("1号楼1单元门"));
        String rows = rowText(found, 0) + rowText(found, 1);
        assertTrue(rows, rows.contains("DH-LOCK-01") && rows.contains("DH-LOCK-03"));

        int newLock = rowText(found, 0).contains("DH-LOCK-03") ? 0 : 1;
        tap(found, newLock);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ly_yuancheng).performClick();
        OneKeyInterfaceActivity doors = TestSupport.next(screen, OneKeyInterfaceActivity.class);
        final AdapterView<?> list = (AdapterView<?>) doors.findViewById(R.id.door_list);
        waitAdvancing("the community's doors", () -> list.getCount() == 3);
        assertTrue(rowText(list, 2), rowText(list, 2).contains("2号楼1单元门"));

        tap(list, 2);
        SettingLockActivity setting = TestSupport.next(doors, SettingLockActivity.class);
        Intent extras = setting.getIntent();
        assertEquals("door-2-1", extras.getStringExtra("door_id"));
        assertEquals("2", extras.getStringExtra("unitNum"));
        assertEquals("1A2B3C03", ((LEDevice) extras.getParcelableExtra("extra_leDevice_obj")).getDeviceId());
    }

    @Test
    public void noLockInRangeShowsNoneFound() {
        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        final View none = screen.findViewById(R.id.none_layout);
        waitAdvancing("the end of the scan", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("附近没有发现门锁", TestSupport.visibleText(none).trim());
    }

    @Test
    public void aLockBoundToAnotherDoorIsNotBoundAgain() {
        // a Bluetooth-only door (type 2): the screen offers the binding only
        Intent intent = new Intent().putExtra("door_id", "door-2-1").putExtra("door_spId", COMMUNITY)
                .putExtra("door_unitId", "unit-2-1").putExtra("type", 2).putExtra("extra_leDevice_obj", device(locks.get(0)));
        SettingLockActivity screen = Robolectric.buildActivity(SettingLockActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.top).getVisibility());

        screen.findViewById(R.id.sure_bind).performClick();
        waitAdvancing("the refusal", () -> "该设备已绑定1号楼1单元门".equals(TestSupport.toast()));
        assertEquals("", door("door-2-1").get("eqId").getAsString());
        assertEquals("1A2B3C01", door("door-1-1").get("eqId").getAsString());
    }

    @Test
    public void setsUpANewLockThenBindsAndUnbindsIt() {
        final StandInLock lock = locks.get(2).inRange();
        Intent intent = new Intent().putExtra("door_id", "door-2-1").putExtra("door_spId", COMMUNITY)
                .putExtra("door_unitId", "unit-2-1").putExtra("unitNum", "2").putExtra("communityNum", "12")
                .putExtra("type", 1).putExtra("extra_leDevice_obj", device(lock));
        final SettingLockActivity screen = Robolectric.buildActivity(SettingLockActivity.class, intent).setup().get();

        screen.findViewById(R.id.regist).performClick();
        waitAdvancing("the lock's set-up", () -> lock.communityUnits().size() == 256 && lock.heartBeat() == 15
                && screen.findViewById(R.id.sure_bind).getVisibility() == View.VISIBLE);
        assertEquals("同步时间完成", ((TextView) screen.findViewById(R.id.regist)).getText().toString());
        assertEquals("127.0.0.1:" + Server.httpPort(), lock.server());
        assertEquals(12, lock.communityNum());
        assertEquals(2, lock.unitNum());
        assertTrue(Math.abs(lock.clock().getTime() - System.currentTimeMillis()) < 5000);

        screen.findViewById(R.id.sure_bind).performClick();
        waitAdvancing("the binding", () -> "绑定成功".equals(TestSupport.toast()));
        assertEquals("1A2B3C03", door("door-2-1").get("eqId").getAsString());
        assertTrue(door("door-2-1").getAsJsonArray("memberIds").toString().contains(TestSupport.MEMBER_ID));

        screen.findViewById(R.id.delete_bind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        waitAdvancing("the unbinding", () -> "解绑成功".equals(TestSupport.toast()));
        assertEquals("", door("door-2-1").get("eqId").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setsAKeypadCodeOnTheLock() {
        StandInLock lock = locks.get(0).inRange();
        KeyPowerActivity keys = TestSupport.next(boundLockSettings(lock), KeyPowerActivity.class);
        keys.findViewById(R.id.hand_door).performClick();
        HandDoorActivity hand = TestSupport.next(keys, HandDoorActivity.class);

        ((EditText) hand.findViewById(R.id.keyPswEditTextStr)).setText("135790");
        hand.findViewById(R.id.back_hand_pwd).performClick();
        waitAdvancing("the code on the lock", () -> "按键密码设置成功".equals(TestSupport.toast()));
        assertEquals("135790", lock.keypadCode("88768327"));
        assertTrue(hand.isFinishing());
    }

    @Test
    public void writesTheUnitsFreeCardsToTheLockAndReportsThem() {
        final StandInLock lock = locks.get(0).inRange();
        KeyPowerActivity keys = TestSupport.next(boundLockSettings(lock), KeyPowerActivity.class);
        keys.findViewById(R.id.card_door).performClick();
        CardDoorActivity cards = TestSupport.next(keys, CardDoorActivity.class);
        cards.findViewById(R.id.add_card).performClick();
        final AddCardActivity add = TestSupport.next(cards, AddCardActivity.class);

        waitAdvancing("the free card numbers", () -> add.findViewById(R.id.card_add_sure).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.card_add_sure).performClick();
        waitAdvancing("the cards' report", () -> Server.state().find("lockCards", "cardNum", "3A5F0005")
                .get("useTag").getAsInt() == 2);
        assertEquals("已完成", ((TextView) add.findViewById(R.id.hasSentTxtView)).getText().toString());
        assertEquals(Arrays.asList("3A5F0001", "3A5F0002", "3A5F0003", "3A5F0004", "3A5F0005"),
                Arrays.asList(lock.cards().keySet().toArray()));
        assertEquals("door-1-1", Server.state().find("lockCards", "cardNum", "3A5F0001").get("doorId").getAsString());
    }

    @Test
    public void autoOpenOpensTheFirstKeysLockAtScreenOn() {
        locks.get(0).inRange();
        locks.get(1).inRange();
        // the member's doors, as the door screen keeps them
        MyOpenDoorActivity screen = Robolectric.buildActivity(MyOpenDoorActivity.class).setup().get();
        final AdapterView<?> doors = (AdapterView<?>) screen.findViewById(R.id.door_gridview);
        waitAdvancing("the member's doors", () -> doors.getCount() == 2);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cb_auto_open).performClick();
        Intent started = shadowOf(settings).getNextStartedService();
        assertEquals(LightScreenLockService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LightScreenLockService.class, started).create().startCommand(0, 1);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitAdvancing("the auto-open", () -> !locks.get(0).opens().isEmpty());
        assertEquals(Arrays.asList("bluetooth user 0"), locks.get(0).opens());
        assertTrue(locks.get(1).opens().isEmpty());
    }

    // ---- helpers ----

    /** The settings of a lock already bound to door-1-1, as DeviceListActivity opens them, then its keys. */
    private SettingLockActivity boundLockSettings(StandInLock lock) {
        Intent intent = new Intent().putExtra("door_id", "door-1-1").putExtra("door_spId", COMMUNITY)
                .putExtra("door_unitId", "unit-1-1").putExtra("tag", "1").putExtra("type", 1)
                .putExtra("extra_leDevice_obj", device(lock));
        SettingLockActivity screen = Robolectric.buildActivity(SettingLockActivity.class, intent).setup().get();
        screen.findViewById(R.id.key_accredit).performClick();
        return screen;
    }

    private static LEDevice device(StandInLock lock) {
        LEDevice device = new LEDevice();
        device.setDeviceAddr(lock.address);
        device.setDeviceId(lock.deviceId());
        device.setDeviceName(lock.name);
        device.setDeviceType("1");
        device.setRssi(-60);
        return device;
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
