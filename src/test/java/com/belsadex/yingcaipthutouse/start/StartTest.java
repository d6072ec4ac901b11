package com.belsadex.yingcaipthutouse.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.CommunityNoticeActivity;
import com.belsadex.yingcaipthutouse.activity.ComplaintSuggestionActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyPaymentActivity2;
import com.belsadex.yingcaipthutouse.activity.PropertyRepairActivity;
import com.belsadex.yingcaipthutouse.activity.WebActivity;
import com.belsadex.yingcaipthutouse.servicer.MyDownLoadService;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import server.Server;

/**
 * The start: from the launcher, the tabs and their login gate, the location, the remote switch,
 * the home tile with its service grid, and the smart-home download.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String APP = "com.belsadex.yingcaipthutouse.";

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void startsOnHomeTabsSwitchAndMineAndCircleAskToLogIn() {
        final Activity main = TestSupport.launch().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        TestSupport.waitFor("the home configuration", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ll_property_service).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, pager.getCurrentItem());
        assertTrue(TestSupport.screenText(main.getWindow().getDecorView()).contains("物业服务"));

        click(main, R.id.rb_shopping);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(!TestSupport.screenText(main.getWindow().getDecorView()).contains("物业服务"));
        click(main, R.id.rb_home);
        assertEquals(0, pager.getCurrentItem());

        click(main, R.id.rb_mine);
        assertEquals(APP + "activity.LoginActivity", nextStarted(main).getComponent().getClassName());
        click(main, R.id.rb_circle);
        assertEquals(APP + "activity.LoginActivity", nextStarted(main).getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        click(main, R.id.rb_key);
        Intent key = nextStarted(main);
        assertEquals(APP + "activity.MyOpenDoorActivity", key.getComponent().getClassName());
    }

    @Test
    public void theLocationAtStartReachesTheListenerAndTheHomeWeather() {
        JsonObject now = Server.state().list("weather").get(0).getAsJsonObject().getAsJsonObject("now");
        now.addProperty("tmp", "23");
        final Activity main = TestSupport.launch().get();
        TestSupport.waitFor("the weather", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_weather).length() > 0;
            }
        });
        // MyLocationListener keeps the stand-in's city (示范市) without 市, for the city list and the weather
        assertEquals("示范", ACache.get(main).getAsString("area"));
        assertEquals("示范", text(main, R.id.tv_city));
        assertEquals("多云 23℃", text(main, R.id.tv_weather));
    }

    @Test
    public void theRemoteSwitchOpensThePageOrOffersTheUpdateOrNothing() throws Exception {
        JsonObject remote = Server.state().leanObject("switch", "5c8081d844d9040066da9643");
        remote.addProperty("openUrl", true);
        ActivityController<Activity> controller = TestSupport.launch();
        Activity main = controller.get();
        Activity web = TestSupport.next(main, WebActivity.class);
        assertEquals(remote.get("url").getAsString(),
                Shadows.shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());

        remote.addProperty("openUrl", false);
        remote.addProperty("openUp", true);
        controller.pause().resume();
        TestSupport.waitFor("the update offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2更新", Shadows.shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = Shadows.shadowOf(main).getNextStartedService();
        assertEquals(APP + "servicer.MyDownLoadService", download.getComponent().getClassName());
        assertEquals(remote.get("urlUp").getAsString(), download.getStringExtra("download_url"));

        remote.addProperty("openUp", false);
        ShadowAlertDialog.reset();
        controller.pause().resume();
        settle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aHomeTileOpensTheServiceGridWhoseTilesOpenTheirScreens() {
        final Activity main = TestSupport.launch().get();
        Activity grid = TestSupport.serviceGrid(main);
        assertEquals("物业服务", text(grid, R.id.mTitle));
        ListAdapter tiles = ((GridView) grid.findViewById(R.id.gv_two_grid)).getAdapter();
        assertEquals(Server.state().object("home").getAsJsonObject("clientConfigMap").getAsJsonArray("twoList").size(),
                tiles.getCount());

        TestSupport.tapTile(grid, "便民服务");
        WebActivity web = TestSupport.next(grid, WebActivity.class);
        assertEquals("http://convenience.example/appConvenienceServices/convenienceServices/index",
                Shadows.shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());
        TestSupport.tapTile(grid, "物业缴费");
        TestSupport.next(grid, LoginActivity.class);

        // back to the start, the member logs in (the Me tab keeps the member's community), and opens the grid again
        TestSupport.tap(grid.findViewById(R.id.mBack));
        assertTrue(grid.isFinishing());
        TestSupport.login(main);
        TestSupport.waitFor("the member's community", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5101070001".equals(ACache.get(main).getAsString("sqId"));
            }
        });
        grid = TestSupport.serviceGrid(main);
        TestSupport.tapTile(grid, "物业缴费");
        TestSupport.next(grid, PropertyPaymentActivity2.class);
        TestSupport.tapTile(grid, "物业报修");
        TestSupport.next(grid, PropertyRepairActivity.class);
        TestSupport.tapTile(grid, "投诉建议");
        TestSupport.next(grid, ComplaintSuggestionActivity.class);
        TestSupport.tapTile(grid, "物业公告");
        CommunityNoticeActivity notices = TestSupport.next(grid, CommunityNoticeActivity.class);
        assertEquals(13, notices.getIntent().getIntExtra("keyType", 0));
    }

    @Test
    public void theSmartHomeTileDownloadsThePluginAndOffersTheInstall() throws Exception {
        Activity grid = TestSupport.serviceGrid(TestSupport.launch().get());
        TestSupport.tapTile(grid, "智能插件");
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否下载安装智能家具插件？", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent start = Shadows.shadowOf(grid).getNextStartedService();
        assertEquals("http://203.0.113.10/apps/SmartHome.apk", start.getStringExtra("download_url"));

        assertEquals(MyDownLoadService.class.getName(), start.getComponent().getClassName());
        // the system delivers the start; then the main looper runs task by task (the controller's startCommand
        // would run the whole queue at once, download included when it is quick)
        MyDownLoadService service = Robolectric.buildService(MyDownLoadService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // run the main looper task by task, noting each progress the notification shows, until the install is offered
        NotificationManager notices = (NotificationManager) grid.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> progress = new LinkedHashSet<>();
        Intent install = null;
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (install == null && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            for (Notification n : Shadows.shadowOf(notices).getAllNotifications()) {
                progress.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            }
            install = Shadows.shadowOf(grid).getNextStartedActivity();
        }
        assertNotNull("install offered", install);
        assertTrue(progress.toString(), progress.contains("已下载100%"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.belsadex.yingcaipthutouse.provider", install.getData().getAuthority());
        assertEquals("下载完成", TestSupport.toast());

        // the file is what the stand-in server serves for the fixed IP's address (reached through the proxy)
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "plugin/download/SmartHome.apk");
        byte[] body = new byte[(int) apk.length()];
        FileInputStream in = new FileInputStream(apk);
        try {
            assertEquals(body.length, in.read(body));
        } finally {
            in.close();
        }
        byte[] served = new byte[64 * 1024];
        for (int i = 0; i < served.length; i++) {
            served[i] = (byte) (i * 31 + 7);
        }
        assertArrayEquals(served, body);
    }

    // ---- helpers ----

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's network threads answer for a while. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    private static void click(Activity activity, int id) {
        TestSupport.seen(activity.findViewById(id));
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity started", intent);
        return intent;
    }
}
