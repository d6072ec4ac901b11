package com.belsadex.yingcaipthutouse.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.CircleParticularInformationActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.ShieldPersonActivity;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.fragment.CircleFragment1;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import server.Server;

/**
 * The circle tab (issue 6) for the seeded member 300001 of community 5101070001. Until MainActivity is in the
 * build the tab is hosted as MainActivity's pager hosts it, after the app's own login and with the community
 * of the member's certified house that the Me tab keeps (ACache sqId).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    private FragmentActivity host;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private void openCircle() {
        TestSupport.login(null);
        ACache.get(RuntimeEnvironment.getApplication()).put("sqId",
                Server.state().find("members", "id", TestSupport.MEMBER_ID).get("spId").getAsString());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment1()).commitNow();
        list = (ListView) host.findViewById(R.id.lv_circle_info);
        waitForPosts(4);
    }

    private void waitForPosts(final int count) {
        TestSupport.waitFor(count + " posts", () -> list.getAdapter().getCount() == count && list.getChildCount() > 0);
    }

    /** The contents of the posts in the list, in order, one a line (the screen shows the first few). */
    private String posts() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((CircleMessageInfoBean.DataBean.PageBean.ListBean) list.getAdapter().getItem(i)).getContent()).append('\n');
        }
        return sb.toString();
    }

    /** The row on the screen that shows this text. */
    private View row(String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.visibleText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + TestSupport.visibleText(list));
    }

    private static View popup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Pulls the list down as a finger does. The layout then shows its spinner and calls its listener when the
     * spinner's animation ends; Robolectric draws nothing, so that end comes from here.
     */
    private static void pullDown(SwipeRefreshLayout view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(view.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    @Test
    public void listsTheCommunitysPostsSwitchesLabelsAndRefreshes() throws Exception {
        openCircle();
        // newest first, only community 5101070001 (翠竹苑's post is not shown)
        assertEquals("九成新婴儿车转让\n捡到一串钥匙，放在物业前台\n周末有一起打球的吗\n小区花园的樱花开了\n", posts());
        assertTrue(TestSupport.visibleText(list.getChildAt(0)).contains("周大山\n九成新婴儿车转让"));
        RecyclerView labels = (RecyclerView) host.findViewById(R.id.rv_label_name);
        assertEquals("全部\n邻里\n活动\n闲置\n", TestSupport.visibleText(labels));

        TestSupport.tap(labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_label));
        waitForPosts(1);
        assertTrue(TestSupport.visibleText(list).contains("周末有一起打球的吗\n#活动#"));

        JsonObject post = Server.state().find("circlePosts", "id", "c102").deepCopy();
        post.addProperty("id", "c106");
        post.addProperty("content", "周六上午九点球场见");
        post.addProperty("createTime", 1700500000000L);
        Server.state().list("circlePosts").add(post);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) host.findViewById(R.id.refresh);
        pullDown(refresh);
        waitForPosts(2);
        assertFalse(refresh.isRefreshing());
        assertTrue(TestSupport.visibleText(list.getChildAt(0)).contains("周六上午九点球场见"));
    }

    @Test
    public void commentOnAPostShowsUnderIt() {
        openCircle();
        TestSupport.tap(row("捡到一串钥匙").findViewById(R.id.ll_comments));
        ((EditText) popup().findViewById(R.id.edt_input)).setText("是我的，谢谢！");
        TestSupport.tap(popup().findViewById(R.id.tv_send));
        TestSupport.waitFor("the comment count", () -> "(2)".equals(
                ((TextView) row("捡到一串钥匙").findViewById(R.id.tv_comments)).getText().toString()));
        JsonObject comment = Server.state().find("circleComments", "content", "是我的，谢谢！");
        assertEquals("c103", comment.get("cirMsgId").getAsString());
        assertEquals("王小明", comment.get("userNick").getAsString());
        assertEquals(2, Server.state().find("circlePosts", "id", "c103").get("totalComments").getAsInt());
    }

    @Test
    public void opensAPostsDetailsAndItsComments() {
        openCircle();
        TestSupport.tap(row("捡到一串钥匙").findViewById(R.id.user_icon));
        CircleParticularInformationActivity details = TestSupport.next(host, CircleParticularInformationActivity.class);
        final ListView comments = (ListView) details.findViewById(R.id.lv_comments);
        TestSupport.waitFor("the post and its comment", () -> comments.getAdapter().getCount() == 2
                && TestSupport.visibleText(comments).contains("捡到一串钥匙"));
        String text = TestSupport.visibleText(comments);
        assertTrue(text, text.indexOf("林小雨\n捡到一串钥匙，放在物业前台") < text.indexOf("周大山\n是不是带小熊挂件的那串"));
    }

    @Test
    public void followingAMemberFromTheirPagePutsTheirPostsUnderFollowing() {
        openCircle();
        TestSupport.tap(host.findViewById(R.id.tv_attention));
        waitForPosts(1);
        assertEquals("九成新婴儿车转让\n", posts());

        TestSupport.tap(((RecyclerView) host.findViewById(R.id.rv_label_name))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_label));
        waitForPosts(4);
        TestSupport.tap(row("捡到一串钥匙").findViewById(R.id.user_icon));
        CircleParticularInformationActivity page = TestSupport.next(host, CircleParticularInformationActivity.class);
        final TextView follow = (TextView) page.findViewById(R.id.mOperator);
        TestSupport.waitFor("the follow button", () -> follow.getVisibility() == View.VISIBLE);
        assertEquals("关注", follow.getText().toString());
        TestSupport.tap(follow);
        TestSupport.waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        assertNotNull(Server.state().find("circleAttentions", "attentionId", "300002"));

        TestSupport.tap(host.findViewById(R.id.tv_attention));
        waitForPosts(2);
        assertEquals("九成新婴儿车转让\n捡到一串钥匙，放在物业前台\n", posts());
    }


    private static boolean inBuild(String name) {
        try {
            Class.forName(name, false, CircleTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void blockAMemberFromAPostThenUnblockThemInTheBlockedList() {
        openCircle();
        TestSupport.tap(row("捡到一串钥匙").findViewById(R.id.ib_more));
        TextView block = (TextView) popup().findViewById(R.id.btn_reply);
        assertEquals("屏蔽林小雨", block.getText().toString());
        TestSupport.tap(block);
        waitForPosts(3);
        assertFalse(posts().contains("捡到一串钥匙"));
        assertNotNull(Server.state().find("circleShieldings", "shieldingId", "300002"));

        TestSupport.tap(host.findViewById(R.id.mOperator));
        ShieldPersonActivity blocked = TestSupport.next(host, ShieldPersonActivity.class);
        final ListView people = (ListView) blocked.findViewById(R.id.lv_shield_info);
        TestSupport.waitFor("the blocked member", () -> people.getChildCount() == 1);
        assertEquals("林小雨\n", TestSupport.visibleText(people));
        people.performItemClick(people.getChildAt(0), 0, 0);
        TextView unblock = (TextView) popup().findViewById(R.id.btn_reply);
        assertEquals("取消屏蔽", unblock.getText().toString());
        TestSupport.tap(unblock);
        TestSupport.waitFor("the empty list", () -> blocked.findViewById(R.id.rl_my_member_null_info).getVisibility() == View.VISIBLE);
        assertEquals(0, Server.state().list("circleShieldings").size());
        // the circle heard the change and shows the member's posts again
        waitForPosts(4);
        assertTrue(posts().contains("捡到一串钥匙"));
    }
}
