package com.belsadex.yingcaipthutouse.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.AddCameraActivity;
import com.belsadex.yingcaipthutouse.activity.MyHouseCircumInfoActivity;
import com.belsadex.yingcaipthutouse.activity.MyHouseCircumInfoActivity2;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.Server;

/** The member's cameras: the list with load more, visibility, delete, adding one, and the live view. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    static final String MEMBER = TestSupport.MEMBER_ID;
    static final String COMMUNITY = "5101070001";

    private MyHouseCircumInfoActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void myCamerasPageVisibilityAndDelete() {
        openList();
        assertEquals(10, dataRows());
        assertEquals("客厅", rowText(0, R.id.area_name));
        assertEquals("自己可见", rowText(0, R.id.state));

        // scrolling to the end loads the second page
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("page 2", () -> dataRows() == 12);
        assertEquals("快递柜", rowText(11, R.id.area_name));

        // visibility: open, community, self
        String[][] choices = {{"开放", "1"}, {"小区可见", "2"}, {"自己可见", "3"}};
        for (final String[] choice : choices) {
            click(row(0).findViewById(R.id.choose_state));
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            clickText(popup.getContentView(), choice[0]);
            waitFor("state " + choice[0], () -> choice[1].equals(camera("C001").get("privilegedStatus").getAsString())
                    && choice[0].equals(rowText(0, R.id.state)));
            assertEquals(choice[1].equals("2") ? COMMUNITY : "", camera("C001").get("communityId").getAsString());
        }

        // delete the second camera, after the question
        click(row(1).findViewById(R.id.deleteImg));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.visibleText(ask.getWindow().getDecorView()).contains("是否删除当前摄像头？"));
        click(ask.findViewById(R.id.remind_sure));
        waitFor("row deleted", () -> dataRows() == 11);
        assertNull(camera("C002"));
        assertEquals("小区东门", rowText(1, R.id.area_name));
    }

    @Test
    public void loadMoreGoesOnPastTheSecondPage() {
        JsonArray cameras = Server.state().list("cameras");
        for (int i = 0; i < 10; i++) {
            JsonObject copy = cameras.get(2).getAsJsonObject().deepCopy();
            copy.addProperty("id", "C1" + i);
            cameras.add(copy);
        }
        openList();
        for (final int expected : new int[] {20, 22}) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            waitFor(expected + " rows", () -> dataRows() == expected);
        }
    }

    @Test
    public void addCameraThenTheListShowsIt() {
        final AddCameraActivity add = addCamera("EXCAM0042", "", "阳台");
        assertEquals("请输入验证码", TestSupport.toast());
        assertNull(Server.state().find("cameras", "key", "EXCAM0042"));

        type(add, R.id.verification_Code, "PLMOKN");
        click(add.findViewById(R.id.add));
        waitFor("added", () -> add.isFinishing());
        JsonObject stored = Server.state().find("cameras", "key", "EXCAM0042");
        assertEquals(MEMBER, stored.get("memberId").getAsString());
        assertEquals("阳台", stored.get("place").getAsString());
        waitFor("list reloaded", () -> "阳台".equals(rowText(0, R.id.area_name)));
        assertEquals("开放", rowText(0, R.id.state));
    }

    @Test
    public void addingAnEncryptedCameraWithAWrongCodeShowsTheCloudsAnswer() {
        AddCameraActivity add = addCamera("EXLOCKED02", "WRONG1", "书房");
        waitFor("refusal", () -> "设备验证码错误".equals(TestSupport.toast()));
        assertTrue(!add.isFinishing());
        assertNull(Server.state().find("cameras", "key", "EXLOCKED02"));
    }

    @Test
    public void liveViewPlaysSwitchesQualityAndTogglesSound() {
        final MyHouseCircumInfoActivity2 live = play(2);
        assertEquals(View.VISIBLE, live.findViewById(R.id.botmLy).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.realplay_loading_rl).getVisibility());
        final TextView flow = (TextView) live.findViewById(R.id.realplay_flow_tv);
        waitFor("flow shown", () -> flow.getText().toString().endsWith("k/s "));

        click(live.findViewById(R.id.realplay_quality_btn));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        clickText(popup.getContentView(), "高清");
        waitFor("quality set", () -> !popup.isShowing()
                && live.findViewById(R.id.botmLy).getVisibility() == View.VISIBLE);
        assertEquals("高清", ((TextView) live.findViewById(R.id.realplay_quality_btn)).getText().toString());

        View sound = live.findViewById(R.id.realplay_sound_btn);
        int before = Shadows.shadowOf(sound.getBackground()).getCreatedFromResId();
        click(sound);
        int after = Shadows.shadowOf(sound.getBackground()).getCreatedFromResId();
        assertTrue(before != after);
        click(sound);
        assertEquals(before, Shadows.shadowOf(sound.getBackground()).getCreatedFromResId());
    }

    @Test
    public void encryptedCameraPlaysWithItsVerifyCode() {
        MyHouseCircumInfoActivity2 live = play(0);
        assertEquals(View.VISIBLE, live.findViewById(R.id.botmLy).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.realplay_loading_rl).getVisibility());
        assertNull(TestSupport.toast());
    }

    @Test
    public void cameraThatFailsShowsTheErrorMessage() {
        final MyHouseCircumInfoActivity2 live = play(1);
        waitFor("error shown", () -> "设备不存在".equals(TestSupport.toast()));
        assertEquals(View.VISIBLE, live.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.botmLy).getVisibility());
    }

    // ---- helpers ----

    /** From the start: log in, the Me tab (which keeps the member's community), then its cameras row. */
    private void openList() {
        final Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        TestSupport.tap(main.findViewById(R.id.rb_mine));
        waitFor("the Me tab", () -> COMMUNITY.equals(ACache.get(main).getAsString("sqId")));
        TestSupport.tap(main.findViewById(R.id.mRL_Camera));
        list = TestSupport.next(main, MyHouseCircumInfoActivity.class);
        rows = (RecyclerView) list.findViewById(R.id.camera_rl);
        waitFor("camera list", () -> dataRows() > 0);
    }

    /** Opens the list, then the add screen, fills it in and presses add. */
    private AddCameraActivity addCamera(String serial, String code, String place) {
        openList();
        click(list.findViewById(R.id.add_camera));
        AddCameraActivity add = TestSupport.next(list, AddCameraActivity.class);
        type(add, R.id.serial_Number, serial);
        type(add, R.id.verification_Code, code);
        type(add, R.id.camera_Name, place);
        click(add.findViewById(R.id.add));
        return add;
    }

    /** Opens the list, presses the play button of that row, and waits until the live view plays or fails. */
    private MyHouseCircumInfoActivity2 play(int position) {
        openList();
        click(row(position).findViewById(R.id.play));
        final MyHouseCircumInfoActivity2 live = TestSupport.next(list, MyHouseCircumInfoActivity2.class);
        waitFor("play result", () -> live.findViewById(R.id.botmLy).getVisibility() == View.VISIBLE
                || live.findViewById(R.id.play).getVisibility() == View.VISIBLE);
        return live;
    }

    private int dataRows() {
        int count = 0;
        RecyclerView.Adapter<?> adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                count++;
            }
        }
        return count;
    }

    private View row(int position) {
        rows.scrollToPosition(position);
        layout();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void layout() {
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private void waitFor(String what, Callable<Boolean> condition) {
        TestSupport.waitFor(what, () -> {
            if (rows != null) {
                layout();
            }
            return condition.call();
        });
    }

    private static JsonObject camera(String id) {
        return Server.state().find("cameras", "id", id);
    }

    private static void type(Activity activity, int id, String text) {
        TestSupport.type(activity.findViewById(id), text);
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap until it has). */
    private static void click(View view) {
        TestSupport.seen(view);
        view.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void clickText(View root, String text) {
        click(TestSupport.find(root, text));
    }
}
