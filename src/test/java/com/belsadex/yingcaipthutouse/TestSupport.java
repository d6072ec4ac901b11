package com.belsadex.yingcaipthutouse;

import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.activity.HomeGridTwoActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.MyNewsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.Server;

/** The tests' one shared setup: the stand-in server, the start from the launcher, and waiting for the app. */
public final class TestSupport {

    /** The seeded member (stubs/server/seed-account.json) that login() signs in. */
    public static final String MEMBER_ID = "300001";
    public static final String PHONE = "13800000101";
    public static final String PASSWORD = "123456";

    private static long lastTap;
    /** The activity that launch() started last. */
    private static ActivityController<Activity> launched;

    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM and resets its data to the seed. */
    public static void startServer() {
        try {
            Server.start();
            Server.state().reset();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the program as the host does: the launcher intent from the package manager. The user has granted
     * the permissions the manifest asks for (else the app's permission screen comes first).
     */
    public static ActivityController<Activity> launch() {
        try {
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(cls, intent);
            launched = controller.setup();
            return launched;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds, letting the app's network threads answer. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the next activity that the app starts, and builds it from that intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from, Class<T> expected) {
        waitFor("start of " + expected.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = Shadows.shadowOf(from).peekNextStartedActivity();
                return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName());
            }
        });
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Logs the seeded member in through the app's own LoginActivity, reached from main (the launched
     * MainActivity) by its Me tab. Returns when it has finished,
     * and main has come back to the front (paused and resumed, as when the login screen closes).
     */
    public static LoginActivity login(Activity main) {
        return login(main, PHONE, PASSWORD);
    }

    public static LoginActivity login(Activity main, String phone, String password) {
        // the user has granted the phone permission the login screen asks for
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(main.findViewById(R.id.rb_mine));
        final LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_EditText)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_EditText)).setText(password);
        tap(login.findViewById(R.id.login));
        waitFor("login of " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        if (launched != null && launched.get() == main) {
            launched.pause().resume();
        }
        return login;
    }

    /** Waits until the screens have finished, as they do once the app is done with them. */
    public static void finished(final Activity... activities) {
        waitFor("the screens to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Activity a : activities) {
                    if (!a.isFinishing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The Me tab's messages row: the messages hub. */
    public static MyNewsActivity messages(Activity main) {
        tap(main.findViewById(R.id.mRL_news));
        return next(main, MyNewsActivity.class);
    }

    /** The home tab's property-service tile, once the home configuration has come: the service grid. */
    public static HomeGridTwoActivity serviceGrid(final Activity main) {
        waitFor("the home configuration", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ll_property_service).isShown();
            }
        });
        tap(main.findViewById(R.id.ll_property_service));
        return next(main, HomeGridTwoActivity.class);
    }

    /** Row i of a list, grid or RecyclerView as the screen shows it: the list scrolled to it first, as a user scrolls. */
    public static View row(View list, int i) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (list instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) list;
            if (i < rows.getFirstVisiblePosition() || i > rows.getLastVisiblePosition()) {
                rows.setSelection(i);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
            if (row == null) {
                fail("row " + i + " is not on the screen");
            }
            return row;
        }
        RecyclerView rows = (RecyclerView) list;
        rows.scrollToPosition(i);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the service grid's tile of that name where the grid shows it. */
    public static void tapTile(Activity grid, String name) {
        GridView tiles = (GridView) grid.findViewById(R.id.gv_two_grid);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.tv_tv)).getText().toString())) {
                tap(tile);
                return;
            }
        }
        throw new AssertionError("no tile " + name + " on the screen");
    }

    /**
     * Taps a view as a user does: one that is shown, has a size and lies on the screen (scrolled into sight if it
     * lies below), at most once a second: the app ignores faster repeats (AppUtils.isFastClick).
     */
    public static void tap(View view) {
        pace();
        seen(view);
        view.performClick();
        lastTap = System.currentTimeMillis();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list (or of a dialog's list) as a user does, where they see it, at the pace of tap(). */
    public static void tapRow(ListView list, int position) {
        pace();
        View row = row(list, position);
        seen(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        lastTap = System.currentTimeMillis();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field as a user does: one that they see (see seen()). */
    public static void type(View field, String text) {
        seen(field);
        ((EditText) field).setText(text);
    }

    /** Lets a page that was turned to slide in: time passes and the screen under root draws its frames. */
    public static void slideIn(View root) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless a user sees the view: shown, with a size, on the screen (scrolled into sight as a user does). */
    public static void seen(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            fail(name + " is not shown or has no size");
        }
        if (!view.getGlobalVisibleRect(new Rect())) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            if (!view.getGlobalVisibleRect(new Rect())) {
                fail(name + " lies off the screen");
            }
        }
    }

    private static void pace() {
        try {
            long wait = lastTap + 1100 - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The activity's fragment (tab or page) of that class. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every visible text under a view, one line each. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb, false);
        return sb.toString();
    }

    /** The text that is on the screen under a laid-out view (views scrolled or paged out of sight left out), one line each. */
    public static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb, true);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb, boolean onScreenOnly) {
        if (view.getVisibility() != View.VISIBLE || (onScreenOnly && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb, onScreenOnly);
            }
        }
    }
}
