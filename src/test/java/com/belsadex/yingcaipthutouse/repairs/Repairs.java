package com.belsadex.yingcaipthutouse.repairs;

import android.app.Activity;
import android.view.View;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.HomeGridTwoActivity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonObject;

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
     * From the launcher, the seeded owner logs in through the app's login screen; the Me tab then holds the
     * member's profile with the current house and community. Returns the main screen.
     */
    static Activity resident() {
        TestSupport.startServer();
        Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        return profile(main);
    }

    /** As resident(), for a member the estate's property office has registered as its staff (member type 24). */
    static Activity staff() {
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
        Activity main = TestSupport.launch().get();
        TestSupport.login(main, STAFF_PHONE, "654321");
        return profile(main);
    }

    private static Activity profile(final Activity main) {
        TestSupport.tap(main.findViewById(R.id.rb_mine));
        TestSupport.waitFor("the member's profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return COMMUNITY.equals(ACache.get(main).getAsString("sqId"));
            }
        });
        return main;
    }

    /** The home tab's property-service tile, then the tile of that name in its grid: the screen it opens. */
    static <T extends Activity> T serviceTile(Activity main, String name, Class<T> screen) {
        TestSupport.tap(main.findViewById(R.id.rb_home));
        HomeGridTwoActivity grid = TestSupport.serviceGrid(main);
        TestSupport.tapTile(grid, name);
        return TestSupport.next(grid, screen);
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

    /** Turns the pager to page i, and lets the page slide in. */
    static void page(android.support.v4.view.ViewPager pager, int i) {
        pager.setCurrentItem(i);
        TestSupport.slideIn(pager.getRootView());
    }

    static JsonObject record(String list, String id) {
        return Server.state().find(list, "id", id);
    }
}
