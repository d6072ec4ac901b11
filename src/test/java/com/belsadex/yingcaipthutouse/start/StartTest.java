package com.belsadex.yingcaipthutouse.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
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
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The start (issue 3): from the launcher, the tabs and their login gate, the location, the remote switch,
 * the home tile with its service grid, and the smart-home download. The screens are named by class name:
 * this file compiles while they are still left out of the build, and then waits (skips).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String APP = "com.belsadex.yingcaipthutouse.";

    @Before
    public void setUp() {
        assumeTrue("MainActivity is not in the build yet", exists("activity.MainActivity"));
        TestSupport.startServer();
    }

    @Test
    public void startsOnHomeTabsSwitchAndMineAndCircleAskToLogIn() {
        Activity main = TestSupport.launch().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        waitForHomeTile(main);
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
        Activity web = TestSupport.next(main, app("activity.WebActivity"));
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
    public void aHomeTileOpensTheServiceGridWhoseTilesOpenTheirScreens() throws Exception {
        Activity grid = openServiceGrid();
        assertEquals("物业服务", text(grid, R.id.mTitle));
        ListAdapter tiles = ((GridView) grid.findViewById(R.id.gv_two_grid)).getAdapter();
        assertEquals(Server.state().object("home").getAsJsonObject("clientConfigMap").getAsJsonArray("twoList").size(),
                tiles.getCount());

        assertEquals("http://convenience.example/appConvenienceServices/convenienceServices/index",
                nextStarted(tap(grid, "便民服务")).getStringExtra("url"));
        assertEquals(APP + "activity.LoginActivity", nextStarted(tap(grid, "物业缴费")).getComponent().getClassName());

        ACache.get(grid).put("id", "m-1");
        assertEquals(APP + "activity.PropertyPaymentActivity2", nextStarted(tap(grid, "物业缴费")).getComponent().getClassName());
        assertEquals(APP + "activity.PropertyRepairActivity", nextStarted(tap(grid, "物业报修")).getComponent().getClassName());
        assertEquals(APP + "activity.ComplaintSuggestionActivity", nextStarted(tap(grid, "投诉建议")).getComponent().getClassName());
        ACache.get(grid).put("sqId", "sq-1");
        Intent notices = nextStarted(tap(grid, "物业公告"));
        assertEquals(APP + "activity.CommunityNoticeActivity", notices.getComponent().getClassName());
        assertEquals(13, notices.getIntExtra("keyType", 0));
    }


    // ---- helpers ----

    private static boolean exists(String name) {
        try {
            Class.forName(APP + name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> app(String name) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(APP + name);
    }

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

    private static void waitForHomeTile(final Activity main) {
        TestSupport.waitFor("the home configuration", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ll_property_service).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** From the start, the home tab's tile to the service grid. */
    private static Activity openServiceGrid() throws ClassNotFoundException {
        Activity main = TestSupport.launch().get();
        waitForHomeTile(main);
        main.findViewById(R.id.ll_property_service).performClick();
        return TestSupport.next(main, app("activity.HomeGridTwoActivity"));
    }

    /** Taps the grid's tile with that name, as the user would. */
    private static Activity tap(Activity grid, String name) {
        GridView gridView = (GridView) grid.findViewById(R.id.gv_two_grid);
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            View tile = gridView.getAdapter().getView(i, null, gridView);
            if (name.equals(((TextView) tile.findViewById(R.id.tv_tv)).getText().toString())) {
                tile.performClick();
                idle();
                return grid;
            }
        }
        throw new AssertionError("no tile " + name);
    }
}
