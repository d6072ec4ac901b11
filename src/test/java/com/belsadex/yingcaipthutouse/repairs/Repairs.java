package com.belsadex.yingcaipthutouse.repairs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.HomeGridTwoActivity;
import com.belsadex.yingcaipthutouse.activity.MyNewsActivity;
import com.belsadex.yingcaipthutouse.fragment.HomeFragment;
import com.belsadex.yingcaipthutouse.fragment.MeFragment;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import server.Server;

/** What the repair and complaint tests share: the start as a resident or as property-office staff, and finding rows. */
final class Repairs {

    /** The seeded owner's house and its estate (stubs/server/seed-houses.json). */
    static final String HOUSE = "5101070001010101";
    static final String COMMUNITY = "5101070001";
    /** The seeded member without a house (李华), who works in COMMUNITY's property office in the staff tests. */
    static final String STAFF_PHONE = "13900000005";

    /** A tall screen, so that the lists lay out every seed row. */
    static final String TALL_SCREEN = "w360dp-h1600dp";

    private Repairs() {
    }

    /**
     * The seeded owner logs in through the app's login screen; the main screen then shows its Me tab, which keeps
     * the member's current house and community. Returns that tab. (The launcher's MainActivity cannot start here
     * yet: the analytics library it calls fails to load. So its tabs' fragments are shown on their own, see tab().)
     */
    static FragmentActivity resident() {
        TestSupport.startServer();
        TestSupport.login(null);
        return me();
    }

    /** As resident(), for a member the estate's property office has registered as its staff (member type 24). */
    static FragmentActivity staff() {
        TestSupport.startServer();
        JsonObject office = new JsonObject();
        office.addProperty("memberId", "300005");
        office.addProperty("houseId", "5101070001210101");
        office.addProperty("memType", 24);
        office.addProperty("current", true);
        Server.state().list("houseMembers").add(office);
        JsonObject member = record("members", "300005");
        member.addProperty("houseId", "5101070001210101");
        member.addProperty("spId", COMMUNITY);
        member.addProperty("houseName", "物业办公室1号");
        member.addProperty("memType", 24);
        // this phone is the device the member last confirmed
        member.addProperty("macAddress", record("members", TestSupport.MEMBER_ID).get("macAddress").getAsString());
        TestSupport.login(null, STAFF_PHONE, "654321");
        return me();
    }

    private static FragmentActivity me() {
        final FragmentActivity me = tab(new MeFragment());
        TestSupport.waitFor("the member's profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return COMMUNITY.equals(ACache.get(me).getAsString("sqId"));
            }
        });
        return me;
    }

    /** A tab of the main screen (HomeFragment, MeFragment), shown in a screen of its own. */
    static FragmentActivity tab(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The home tab's property-service tile, then the tile of that name in its grid: the screen it opens. */
    static <T extends Activity> T serviceTile(String name, Class<T> screen) {
        final FragmentActivity home = tab(new HomeFragment());
        TestSupport.waitFor("the home configuration", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.ll_property_service).isShown();
            }
        });
        TestSupport.tap(home.findViewById(R.id.ll_property_service));
        HomeGridTwoActivity grid = TestSupport.next(home, HomeGridTwoActivity.class);
        GridView tiles = (GridView) grid.findViewById(R.id.gv_two_grid);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            View tile = tiles.getAdapter().getView(i, null, tiles);
            if (name.equals(((TextView) tile.findViewById(R.id.tv_tv)).getText().toString())) {
                TestSupport.tap(tile);
                return TestSupport.next(grid, screen);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The Me tab's messages row: the messages hub. */
    static MyNewsActivity messages(FragmentActivity me) {
        TestSupport.tap(me.findViewById(R.id.mRL_news));
        return TestSupport.next(me, MyNewsActivity.class);
    }

    /** Waits until the text shows under root, and returns the first view that shows exactly that text. */
    static View shows(final View root, final String text) {
        TestSupport.waitFor("\"" + text + "\" on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.find(root, text) != null;
            }
        });
        return TestSupport.find(root, text);
    }

    /** Waits until no view under root shows exactly that text. */
    static void gone(final View root, final String text) {
        TestSupport.waitFor("\"" + text + "\" to leave the screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.find(root, text) == null;
            }
        });
    }

    /** The row (list item) that holds the view. */
    static View rowOf(View view, View list) {
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits until the screen has finished, as it does once the server took what it sent. */
    static void finished(final Activity activity) {
        TestSupport.waitFor(activity.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static JsonObject record(String list, String id) {
        return Server.state().find(list, "id", id);
    }

    /** The view of the pager's page of that class. */
    static View page(Activity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }
}
