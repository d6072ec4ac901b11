package com.belsadex.yingcaipthutouse.repairs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.AppointActivity;
import com.belsadex.yingcaipthutouse.activity.MyNewsActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyRepairActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyRepairNewsActivity;
import com.belsadex.yingcaipthutouse.activity.RepairAppraiseActivity;
import com.belsadex.yingcaipthutouse.activity.RepairRecordActivity;
import com.belsadex.yingcaipthutouse.fragment.InHandFragment;
import com.belsadex.yingcaipthutouse.fragment.PropertyRepairFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import server.Server;

/** Repairs: the resident submits one, follows it through the record tabs, confirms and evaluates; the office assigns a worker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Repairs.TALL_SCREEN)
public class RepairJobsTest {

    @Test
    public void submitRepairShowsInRecordsAndEmptyProblemIsRefused() throws Exception {
        PropertyRepairActivity activity = Repairs.serviceTile(Repairs.resident(), "物业报修", PropertyRepairActivity.class);
        Repairs.shows(activity.findViewById(R.id.property_tv_house), "1栋1单元101");

        TestSupport.tap(activity.findViewById(R.id.select_repair_type));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.tapRow((ListView) popup.getContentView().findViewById(R.id.popup_lv_left), 0);
        final ListView types = (ListView) popup.getContentView().findViewById(R.id.popup_lv_right);
        TestSupport.waitFor("the repair types in the home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getAdapter().getCount() == 3;
            }
        });
        TestSupport.tapRow(types, 1);
        assertEquals("门窗维修", ((TextView) activity.findViewById(R.id.repair_tv_type)).getText().toString());

        TestSupport.tap(activity.findViewById(R.id.hope_time));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        TestSupport.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030-01-15", ((TextView) activity.findViewById(R.id.hope_tv_time)).getText().toString());

        TestSupport.tap(activity.findViewById(R.id.upload_picture));
        PopupWindow photoPopup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.tap(photoPopup.getContentView().findViewById(R.id.tv_select_photo));
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // a small photo (8×8 px JPEG)
        byte[] jpeg = java.util.Base64.getDecoder().decode(
                "/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDABALDA4MChAODQ4SERATGCgaGBYWGDEjJR0oOjM9PDkzODdASFxOQERXRTc4UG1RV19iZ2hnPk1xeXBkeFxlZ2P/2wBDARESEhgVGC8aGi9jQjhCY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2NjY2P/wAARCAAIAAgDASIAAhEBAxEB/8QAFQABAQAAAAAAAAAAAAAAAAAAAAP/xAAUEAEAAAAAAAAAAAAAAAAAAAAA/8QAFQEBAQAAAAAAAAAAAAAAAAAABAX/xAAUEQEAAAAAAAAAAAAAAAAAAAAA/9oADAMBAAIRAxEAPwCgACW//9k=");
        Shadows.shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg));
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        final GridView photos = (GridView) activity.findViewById(R.id.gv_repair_photo);
        assertEquals(1, photos.getAdapter().getCount());
        // the chosen photo shows on the form
        TestSupport.waitFor("the photo on the form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos.getChildCount() == 1 && ((ImageView) photos.getChildAt(0)).getDrawable() != null;
            }
        });
        TestSupport.seen(photos.getChildAt(0));

        TestSupport.tap(activity.findViewById(R.id.bt_submit));
        assertEquals("请描述您遇到的问题", TestSupport.toast());
        assertEquals(5, Server.state().list("repairs").size());

        TestSupport.type(activity.findViewById(R.id.repair_et_problem), "卧室门锁坏了");
        TestSupport.tap(activity.findViewById(R.id.bt_submit));
        RepairRecordActivity records = TestSupport.next(activity, RepairRecordActivity.class);
        Repairs.shows(records.findViewById(R.id.recyc_repair1), "卧室门锁坏了");
        assertTrue(activity.isFinishing());
        JsonObject added = Server.state().list("repairs").get(5).getAsJsonObject();
        assertEquals(Repairs.HOUSE, added.get("houseId").getAsString());
        assertEquals(1, added.get("state").getAsInt());
        assertEquals("门窗维修", added.getAsJsonArray("repairContent").get(0).getAsJsonObject().get("content").getAsString());
        String image = added.getAsJsonArray("repairImg").get(0).getAsJsonObject().get("img").getAsString();
        HttpURLConnection upload = (HttpURLConnection) new URL(image).openConnection();
        assertArrayEquals(jpeg, readAll(upload.getInputStream()));
    }

    @Test
    public void recordTabsByStateConfirmAndEvaluate() {
        MyNewsActivity messages = TestSupport.messages(Repairs.resident());
        TestSupport.tap(messages.findViewById(R.id.rl_1));
        RepairRecordActivity records = TestSupport.next(messages, RepairRecordActivity.class);
        String tabs = TestSupport.visibleText(records.findViewById(R.id.slidingTab));
        assertEquals("待受理\n处理中\n待评价\n已完成\n", tabs);

        final View pending = records.findViewById(R.id.recyc_repair1);
        View row = Repairs.rowOf(Repairs.shows(pending, "卫生间水龙头一直滴水"), pending);
        assertNull(TestSupport.find(pending, "阳台窗户关不严"));
        TestSupport.tap(TestSupport.find(row, "确认完成"));
        Repairs.gone(pending, "卫生间水龙头一直滴水");
        assertEquals(3, Repairs.record("repairs", "r101").get("state").getAsInt());

        ViewPager pager = (ViewPager) records.findViewById(R.id.viewPager);
        Repairs.page(pager, 2);
        final View toEvaluate = records.findViewById(R.id.recyc_repair3);
        Repairs.shows(toEvaluate, "卫生间水龙头一直滴水");
        row = Repairs.rowOf(Repairs.shows(toEvaluate, "厨房下水道堵了"), toEvaluate);
        TestSupport.tap(TestSupport.find(row, "评价"));
        final RepairAppraiseActivity appraise = TestSupport.next(records, RepairAppraiseActivity.class);
        TestSupport.type(appraise.findViewById(R.id.et_appraise), "师傅很专业");
        TestSupport.tap(appraise.findViewById(R.id.mOperator));
        TestSupport.finished(appraise);
        ShadowActivity result = Shadows.shadowOf(appraise);
        Shadows.shadowOf(records).receiveResult(appraise.getIntent(), result.getResultCode(), result.getResultIntent());
        Repairs.gone(toEvaluate, "厨房下水道堵了");
        JsonObject evaluated = Repairs.record("repairs", "r103");
        assertEquals(4, evaluated.get("state").getAsInt());
        assertEquals("师傅很专业", evaluated.getAsJsonArray("repairEvalua").get(0).getAsJsonObject().get("evaluaContent").getAsString());

        Repairs.page(pager, 3);
        Repairs.shows(records.findViewById(R.id.recyc_repair4), "维修人员: 李师傅 13800000002\n评价: 师傅很专业");
    }

    @Test
    public void officeAssignsWorkerAndListsRefresh() {
        MyNewsActivity messages = TestSupport.messages(Repairs.staff());
        TestSupport.tap(messages.findViewById(R.id.rl_1));
        PropertyRepairNewsActivity news = TestSupport.next(messages, PropertyRepairNewsActivity.class);
        final View pending = TestSupport.fragment(news, PropertyRepairFragment.class).getView();
        final ListView list = (ListView) pending.findViewById(R.id.lv_repair);
        View row = Repairs.rowOf(Repairs.shows(pending, "卫生间水龙头一直滴水"), list);
        assertNull("another community's repair", TestSupport.find(pending, "电梯按钮失灵"));
        TestSupport.tap(TestSupport.find(row, "派单"));

        final AppointActivity appoint = TestSupport.next(news, AppointActivity.class);
        EditText name = (EditText) appoint.findViewById(R.id.edt_name);
        EditText phone = (EditText) appoint.findViewById(R.id.edt_phone);
        TestSupport.type(phone, "13912345678");
        TestSupport.tap(appoint.findViewById(R.id.btn_sure));
        assertEquals("请输入正确的联系人和联系方式", TestSupport.toast());
        TestSupport.type(name, "张师傅");
        TestSupport.type(phone, "1391234");
        TestSupport.tap(appoint.findViewById(R.id.btn_sure));
        assertEquals("输入的手机号码有误", TestSupport.toast());
        assertEquals(1, Repairs.record("repairs", "r101").get("state").getAsInt());

        TestSupport.type(phone, "13912345678");
        TestSupport.tap(appoint.findViewById(R.id.btn_sure));
        TestSupport.finished(appoint);
        assertEquals("指派完成", TestSupport.toast());
        JsonObject assigned = Repairs.record("repairs", "r101");
        assertEquals(2, assigned.get("state").getAsInt());
        assertEquals("张师傅", assigned.get("name").getAsString());

        Repairs.gone(pending, "卫生间水龙头一直滴水");
        Repairs.shows(TestSupport.fragment(news, InHandFragment.class).getView(), "维修人员: 张师傅 13912345678");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
