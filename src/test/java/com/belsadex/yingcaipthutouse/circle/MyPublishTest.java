package com.belsadex.yingcaipthutouse.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.MyPublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class MyPublishTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login(null);
    }

    @Test
    public void myPostsListAndDeleteOne() {
        MyPublishActivity activity = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_my_publish);
        TestSupport.waitFor("my two posts", () -> list.getAdapter().getCount() == 2);

        list.getAdapter().getView(0, null, list).findViewById(R.id.ib_more).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the post deleted", () -> list.getAdapter().getCount() == 1);
        assertNull(Server.state().find("circlePosts", "id", "c102")); // newest first
        assertEquals(1, list.getAdapter().getCount());
    }
}
