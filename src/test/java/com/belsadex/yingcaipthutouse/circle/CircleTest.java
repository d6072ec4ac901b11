package com.belsadex.yingcaipthutouse.circle;

import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.tap;
import static com.belsadex.yingcaipthutouse.TestSupport.visibleText;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.CircleParticularInformationActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.MainActivity;
import com.belsadex.yingcaipthutouse.activity.MyPublishActivity;
import com.belsadex.yingcaipthutouse.activity.ShieldPersonActivity;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.fragment.CircleFragment1;
import com.belsadex.yingcaipthutouse.fragment.MeFragment;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import server.Server;

/**
 * The community circle, from the start: MainActivity from the launcher, the app's own login, then the
 * third tab, for the seeded member 300001 of community 5101070001 (posts in stubs/server/seed-circle.json).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Launches the app and logs the member in; returns once the Me tab has read their profile (and house). */
    private void start(String phone, String password) {
        main = (MainActivity) TestSupport.launch().get();
        TestSupport.login(main, phone, password);
        final String nick = Server.state().find("members", "phone", phone).get("nickName").getAsString();
        waitFor("the member's profile", () -> nick.equals(ACache.get(main).getAsString("nickNmae")));
    }

    private View circle() {
        return TestSupport.fragment(main, CircleFragment1.class).getView();
    }

    private void openCircle() {
        start(TestSupport.PHONE, TestSupport.PASSWORD);
        tap(main.findViewById(R.id.rb_circle));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        list = (ListView) circle().findViewById(R.id.lv_circle_info);
        waitForPosts(list, 4);
        // the labels come by a request of their own
        waitFor("the labels", () -> ((ViewGroup) circle().findViewById(R.id.rv_label_name)).getChildCount() > 0);
    }

    private static void waitForPosts(final ListView list, final int count) {
        waitFor(count + " posts", () -> list.getAdapter().getCount() == count && list.getChildCount() > 0);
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
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + visibleText(list));
    }

    private View row(String text) {
        return row(list, text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View popup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private View label(int position) {
        return ((RecyclerView) circle().findViewById(R.id.rv_label_name))
                .findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_label);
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
    public void theTabListsTheCommunitysPostsSwitchesLabelsAndRefreshes() throws Exception {
        openCircle();
        // newest first, only community 5101070001 (翠竹苑's post is not shown)
        assertEquals("九成新婴儿车转让\n捡到一串钥匙，放在物业前台\n周末有一起打球的吗\n小区花园的樱花开了\n", posts());
        assertTrue(visibleText(list.getChildAt(0)).contains("周大山\n九成新婴儿车转让"));
        assertEquals("全部\n邻里\n活动\n闲置\n", visibleText(circle().findViewById(R.id.rv_label_name)));

        tap(label(2));
        waitForPosts(list, 1);
        assertTrue(visibleText(list).contains("周末有一起打球的吗\n#活动#"));

        JsonObject post = Server.state().find("circlePosts", "id", "c102").deepCopy();
        post.addProperty("id", "c106");
        post.addProperty("content", "周六上午九点球场见");
        post.addProperty("createTime", 1700500000000L);
        Server.state().list("circlePosts").add(post);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) circle().findViewById(R.id.refresh);
        pullDown(refresh);
        waitForPosts(list, 2);
        assertFalse(refresh.isRefreshing());
        assertTrue(visibleText(list.getChildAt(0)).contains("周六上午九点球场见"));
    }

    @Test
    public void aCommentOnAPostShowsUnderIt() {
        openCircle();
        tap(row("捡到一串钥匙").findViewById(R.id.ll_comments));
        TestSupport.type(popup().findViewById(R.id.edt_input), "是我的，谢谢！");
        tap(popup().findViewById(R.id.tv_send));
        waitFor("the comment count", () -> "(2)".equals(text(row("捡到一串钥匙"), R.id.tv_comments)));
        JsonObject comment = Server.state().find("circleComments", "content", "是我的，谢谢！");
        assertEquals("c103", comment.get("cirMsgId").getAsString());
        assertEquals("王小明", comment.get("userNick").getAsString());
        assertEquals(2, Server.state().find("circlePosts", "id", "c103").get("totalComments").getAsInt());
    }

    @Test
    public void aPostsDetailsShowItAndItsComments() {
        openCircle();
        tap(row("捡到一串钥匙").findViewById(R.id.user_icon));
        CircleParticularInformationActivity details = next(main, CircleParticularInformationActivity.class);
        final ListView comments = (ListView) details.findViewById(R.id.lv_comments);
        waitFor("the post and its comment", () -> comments.getAdapter().getCount() == 2
                && visibleText(comments).contains("捡到一串钥匙"));
        String text = visibleText(comments);
        assertTrue(text, text.indexOf("林小雨\n捡到一串钥匙，放在物业前台") < text.indexOf("周大山\n是不是带小熊挂件的那串"));
    }

    /** The Me tab's 我的发布. */
    @Test
    public void myPostsListThemAndDeleteOne() {
        start(TestSupport.PHONE, TestSupport.PASSWORD);
        tap(main.findViewById(R.id.rb_mine));
        tap(TestSupport.fragment(main, MeFragment.class).getView().findViewById(R.id.mRL_issue));
        MyPublishActivity mine = next(main, MyPublishActivity.class);
        final ListView posts = (ListView) mine.findViewById(R.id.lv_my_publish);
        waitForPosts(posts, 2);
        assertTrue(visibleText(posts).indexOf("周末有一起打球的吗") < visibleText(posts).indexOf("小区花园的樱花开了"));

        tap(row(posts, "周末有一起打球的吗").findViewById(R.id.ib_more));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定删除这条发布吗？", Shadows.shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the post deleted", () -> posts.getAdapter().getCount() == 1);
        assertFalse(visibleText(posts).contains("周末有一起打球的吗"));
        assertNull(Server.state().find("circlePosts", "id", "c102"));
    }

    /** 更多 on a post blocks its author; the tab's 屏蔽的人 lists them and unblocks them. */
    @Test
    public void blockAMemberFromAPostThenUnblockThemInTheBlockedList() {
        openCircle();
        tap(row("捡到一串钥匙").findViewById(R.id.ib_more));
        TextView block = (TextView) popup().findViewById(R.id.btn_reply);
        assertEquals("屏蔽林小雨", block.getText().toString());
        tap(block);
        waitForPosts(list, 3);
        assertFalse(posts().contains("捡到一串钥匙"));
        assertNotNull(Server.state().find("circleShieldings", "shieldingId", "300002"));

        tap(circle().findViewById(R.id.mOperator));
        final ShieldPersonActivity blocked = next(main, ShieldPersonActivity.class);
        final ListView people = (ListView) blocked.findViewById(R.id.lv_shield_info);
        waitFor("the blocked member", () -> people.getChildCount() == 1);
        assertEquals("林小雨\n", visibleText(people));
        TestSupport.tapRow(people, 0);
        TextView unblock = (TextView) popup().findViewById(R.id.btn_reply);
        assertEquals("取消屏蔽", unblock.getText().toString());
        tap(unblock);
        waitFor("the empty list", () -> blocked.findViewById(R.id.rl_my_member_null_info).getVisibility() == View.VISIBLE);
        assertEquals(0, Server.state().list("circleShieldings").size());
        // the circle heard the change and shows the member's posts again
        waitForPosts(list, 4);
        assertTrue(posts().contains("捡到一串钥匙"));
    }

    /** As MainActivity's tab does it: to the login screen when logged out, a notice without a certified house. */
    @Test
    public void theTabRefusesALoggedOutMemberAndOneWithoutACertifiedHouse() {
        main = (MainActivity) TestSupport.launch().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        tap(main.findViewById(R.id.rb_circle));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        start("13900000005", "654321");
        tap(main.findViewById(R.id.rb_circle));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有认证房屋，快去认证吧！", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals(0, pager.getCurrentItem());
    }

    /** The heart under a post likes it; the heart in the comment box takes the member's like back. */
    @Test
    public void likeAPostAndTakeALikeBack() {
        openCircle();
        assertEquals("(3)", text(row("捡到一串钥匙"), R.id.tv_praise)); // the member liked it already
        tap(row("九成新婴儿车转让").findViewById(R.id.ll_praise));
        waitFor("the like", () -> "(1)".equals(text(row("九成新婴儿车转让"), R.id.tv_praise)));
        assertEquals(R.mipmap.ico_like_selected, Shadows.shadowOf(
                ((ImageView) row("九成新婴儿车转让").findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
        assertEquals(1, Server.state().find("circlePosts", "id", "c104").get("totalPraise").getAsInt());

        tap(row("捡到一串钥匙").findViewById(R.id.ll_comments));
        tap(popup().findViewById(R.id.ico_like));
        waitFor("the like taken back", () -> "(2)".equals(text(row("捡到一串钥匙"), R.id.tv_praise)));
        assertEquals(2, Server.state().find("circlePosts", "id", "c103").get("totalPraise").getAsInt());
        assertEquals(5, Server.state().list("circlePraises").size()); // the seed's five, one added, one taken back
    }

    /** Following a member from their page (type 1) puts their posts under 关注. */
    @Test
    public void followingAMemberFromTheirPagePutsTheirPostsUnderFollowing() {
        openCircle();
        tap(circle().findViewById(R.id.tv_attention));
        waitForPosts(list, 1);
        assertEquals("九成新婴儿车转让\n", posts());

        tap(label(0));
        waitForPosts(list, 4);
        tap(row("捡到一串钥匙").findViewById(R.id.user_icon));
        CircleParticularInformationActivity page = next(main, CircleParticularInformationActivity.class);
        final TextView follow = (TextView) page.findViewById(R.id.mOperator);
        waitFor("the follow button", () -> follow.getVisibility() == View.VISIBLE);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        assertNotNull(Server.state().find("circleAttentions", "attentionId", "300002"));

        tap(circle().findViewById(R.id.tv_attention));
        waitForPosts(list, 2);
        assertEquals("九成新婴儿车转让\n捡到一串钥匙，放在物业前台\n", posts());
    }
}
