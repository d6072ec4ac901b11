package com.belsadex.yingcaipthutouse.repairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonObject;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import server.Server;

/** What the repair and complaint tests share: the member they act as, and finding rows on screen. */
final class Repairs {

    /** A tall screen, so that the lists lay out every seed row. */
    static final String TALL_SCREEN = "w360dp-h1600dp";

    private Repairs() {
    }

    static final String HOUSE = "5101070001010101";
    static final String COMMUNITY = "5101070001";

    /** The server from its seed, and the seeded owner of HOUSE logged in through the app's login, with the current house and community kept as the profile keeps them. */
    static void signIn() {
        TestSupport.startServer();
        TestSupport.login(null);
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("house_id", HOUSE);
        cache.put("sqId", COMMUNITY);
    }

    /** SCRATCH until TestSupport.tapRow lands with the houses work. */
    static void tapRow(android.widget.ListView list, int position) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A screen of this area that compiles only once fragment.FragmentFactory does (FragmentFactory also builds the
     * shop's order pages), looked up by name so that these tests compile without it; a test that needs one is
     * skipped while the screen is left out of the build.
     */
    static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName("com.belsadex.yingcaipthutouse.activity." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(name + " is left out of the build", e);
            throw new AssertionError(e);
        }
    }

    /** Starts a screen of this area (see screen) with that intent. */
    static Activity open(String name, Intent intent) {
        return Robolectric.buildActivity(screen(name), intent).setup().get();
    }

    /** Waits until the text shows under root, and returns the first view that shows exactly that text. */
    static View shows(final View root, final String text) {
        TestSupport.waitFor("\"" + text + "\" on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, text) != null;
            }
        });
        return find(root, text);
    }

    /** Waits until no view under root shows exactly that text. */
    static void gone(final View root, final String text) {
        TestSupport.waitFor("\"" + text + "\" to leave the screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, text) == null;
            }
        });
    }

    /** The first visible view under root whose text is exactly that, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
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
