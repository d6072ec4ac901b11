package com.belsadex.yingcaipthutouse.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.ComplainsRecordsActivity;
import com.belsadex.yingcaipthutouse.activity.ComplaintDisposeActivity;
import com.belsadex.yingcaipthutouse.activity.ComplaintProposalNewsActivity;
import com.belsadex.yingcaipthutouse.activity.ComplaintSuggestionActivity;
import com.belsadex.yingcaipthutouse.activity.MyNewsActivity;
import com.belsadex.yingcaipthutouse.fragment.ComplainsRecordsFragment1;
import com.belsadex.yingcaipthutouse.fragment.ComplainsRecordsFragment2;
import com.belsadex.yingcaipthutouse.fragment.ComplaintProposalFragment;
import com.belsadex.yingcaipthutouse.fragment.ReplyFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import server.Server;

/** Complaints: the resident submits one, finds it in the records and deletes a replied one; the office replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Repairs.TALL_SCREEN)
public class ComplaintJobsTest {

    @Test
    public void submitComplaintShowsInRecordsAndDeleteOne() {
        ComplaintSuggestionActivity entry = Repairs.serviceTile(Repairs.resident(), "投诉建议", ComplaintSuggestionActivity.class);
        TestSupport.tap(entry.findViewById(R.id.bt_submit));
        assertEquals("请输入投诉建议内容", TestSupport.toast());

        TestSupport.tap(entry.findViewById(R.id.rb_suggestion));
        TestSupport.type(entry.findViewById(R.id.et_content), "希望增加儿童游乐设施");
        TestSupport.tap(entry.findViewById(R.id.bt_submit));
        ComplainsRecordsActivity records = TestSupport.next(entry, ComplainsRecordsActivity.class);
        View pending = TestSupport.fragment(records, ComplainsRecordsFragment1.class).getView();
        View row = Repairs.rowOf(Repairs.shows(pending, "希望增加儿童游乐设施"), pending.findViewById(R.id.recyc_repair1));
        Repairs.shows(row, "建议");
        Repairs.shows(pending, "楼下商铺晚上十点后还很吵");
        JsonObject added = Server.state().list("opinions").get(3).getAsJsonObject();
        assertEquals(2, added.get("state").getAsInt());
        assertEquals(Repairs.HOUSE, added.get("houseId").getAsString());

        Repairs.page((ViewPager) records.findViewById(R.id.viewPager), 1);
        final View replied = TestSupport.fragment(records, ComplainsRecordsFragment2.class).getView();
        row = Repairs.rowOf(Repairs.shows(replied, "小区草坪很久没有修剪"), replied.findViewById(R.id.recyc_repair1));
        Repairs.shows(row, "物业回复: 已安排园林工人本周修剪");
        TestSupport.tap(TestSupport.find(row, "删除"));
        TestSupport.tap(Repairs.shows(records.findViewById(android.R.id.content), "确定"));
        Repairs.gone(replied, "小区草坪很久没有修剪");
        assertNull(Repairs.record("opinions", "o102"));
    }

    @Test
    public void officeRepliesAndListsRefresh() {
        MyNewsActivity messages = TestSupport.messages(Repairs.staff());
        TestSupport.tap(messages.findViewById(R.id.rl_2));
        ComplaintProposalNewsActivity news = TestSupport.next(messages, ComplaintProposalNewsActivity.class);
        final View pending = TestSupport.fragment(news, ComplaintProposalFragment.class).getView();
        View row = Repairs.rowOf(Repairs.shows(pending, "楼下商铺晚上十点后还很吵"), pending.findViewById(R.id.lv_repair));
        assertNull("another community's complaint", TestSupport.find(pending, "消防通道有车辆停放"));
        TestSupport.tap((View) TestSupport.find(row, "处理").getParent());

        final ComplaintDisposeActivity dispose = TestSupport.next(news, ComplaintDisposeActivity.class);
        TestSupport.tap(dispose.findViewById(R.id.mOperator));
        assertEquals("请输入处理回复内容", TestSupport.toast());
        TestSupport.type(dispose.findViewById(R.id.edt_input), "已通知商铺十点后降低音量");
        TestSupport.tap(dispose.findViewById(R.id.mOperator));
        TestSupport.finished(dispose);
        assertEquals("提交完成", TestSupport.toast());
        JsonObject replied = Repairs.record("opinions", "o101");
        assertEquals(1, replied.get("state").getAsInt());

        Repairs.gone(pending, "楼下商铺晚上十点后还很吵");
        View replies = TestSupport.fragment(news, ReplyFragment.class).getView();
        row = Repairs.rowOf(Repairs.shows(replies, "楼下商铺晚上十点后还很吵"), replies.findViewById(R.id.lv_repair));
        Repairs.shows(row, "回复: 已通知商铺十点后降低音量");
    }

    /** Thirteen pending complaints: two pages; after the second page a pull to refresh shows the first page once. */
    @Test
    public void officeRefreshAfterNextPageShowsFirstPageOnce() {
        Activity main = Repairs.staff();
        for (int i = 0; i < 12; i++) {
            JsonObject copy = Repairs.record("opinions", "o101").deepCopy();
            copy.addProperty("id", "o9" + i);
            Server.state().list("opinions").add(copy);
        }
        MyNewsActivity messages = TestSupport.messages(main);
        TestSupport.tap(messages.findViewById(R.id.rl_2));
        ComplaintProposalNewsActivity news = TestSupport.next(messages, ComplaintProposalNewsActivity.class);
        ComplaintProposalFragment pending = TestSupport.fragment(news, ComplaintProposalFragment.class);
        final ListView list = (ListView) pending.getView().findViewById(R.id.lv_repair);
        rows(list, 10 + 1);
        // the list stops at its end (all rows fit the tall screen), then the refresh layout is pulled
        pending.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        rows(list, 13 + 1);
        pending.onRefresh();
        rows(list, 10 + 1);
    }

    /** Waits until the list holds that many rows (its footer counted). */
    private static void rows(final ListView list, final int count) {
        TestSupport.waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == count;
            }
        });
    }
}
