package com.belsadex.yingcaipthutouse.shop;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import server.Server;

/** The shop tests' steps. */
final class Shop {

    private Shop() {
    }

    /**
     * Each test: the server at its seed, and the local time of day
     * at 10:xx (the minutes of now), so that the 10:00-12:00 flash sale runs; the time zone comes back after.
     */
    static TestRule atTenOClock() {
        return new ExternalResource() {
            private TimeZone before;

            @Override
            protected void before() {
                TestSupport.startServer();
                before = TimeZone.getDefault();
                long now = System.currentTimeMillis();
                clockAt(10, (int) (now / 60000 % 60), (int) (now / 1000 % 60));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(before);
            }
        };
    }

    /** Sets the local time of day to hour:minute:second now (by the default time zone, as atTenOClock does). */
    static void clockAt(int hour, int minute, int second) {
        long day = 24 * 3600000L;
        long offset = ((hour * 3600 + minute * 60 + second) * 1000L - System.currentTimeMillis() % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "shop"));
    }

    /** The app from its launcher, on the shop tab, with the front page loaded. */
    static Activity shopTab() {
        final Activity main = TestSupport.launch().get();
        tap(main.findViewById(R.id.rb_shopping));
        TestSupport.waitFor("the shop front page", () -> count(main.findViewById(R.id.category)) > 0);
        return main;
    }

    /** A tap, and the main looper runs what it posted (the shop's screens take taps at any pace). */
    static void tap(View view) {
        TestSupport.seen(view);
        view.performClick();
        idle();
    }

    /**
     * Swipes the row to the left as a user does, which brings in its menu (SwipeItemLayout's second child),
     * and returns the row.
     */
    static View swipeOpen(View row) {
        TestSupport.seen(row);
        float y = row.getHeight() / 2f;
        float from = row.getWidth() - 10;
        float to = 10;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        idle();
        return row;
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows an AdapterView (list, grid) or RecyclerView shows. */
    static int count(View list) {
        if (list instanceof ListView) {
            ListView listView = (ListView) list;
            return listView.getAdapter() == null ? 0
                    : listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        }
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getAdapter() == null ? 0 : ((AdapterView<?>) list).getAdapter().getCount();
        }
        android.support.v7.widget.RecyclerView.Adapter<?> adapter = ((android.support.v7.widget.RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps row i as a user does: a list's item click, or the row's own click listener. */
    static void tapRow(View list, int i) {
        View row = TestSupport.row(list, i);
        if (list instanceof AdapterView && ((AdapterView<?>) list).getOnItemClickListener() != null) {
            TestSupport.seen(row);
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(row, i, adapterView.getAdapter().getItemId(i));
            idle();
        } else {
            tap(row);
        }
    }

    /** The texts of the rows, one string each. */
    static List<String> rows(View list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            texts.add(TestSupport.visibleText(TestSupport.row(list, i)).trim());
        }
        return texts;
    }

    static void tapText(Activity activity, String text) {
        View view = TestSupport.find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        tap(view);
    }

    // ---- the server's data ----

    static JsonObject product(String id) {
        return Server.state().find("shopProducts", "id", id);
    }

    /** The spu ids in the member's entries of that list (footprints by spuId, favourites by commodityId). */
    static List<String> ofMember(String list, String field) {
        List<String> ids = new ArrayList<>();
        synchronized (Server.state()) {
            for (JsonElement e : Server.state().list(list)) {
                if (TestSupport.MEMBER_ID.equals(e.getAsJsonObject().get("memberId").getAsString())) {
                    ids.add(e.getAsJsonObject().get(field).getAsString());
                }
            }
        }
        return ids;
    }
}
