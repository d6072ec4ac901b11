package com.belsadex.yingcaipthutouse.shop;

import static com.belsadex.yingcaipthutouse.shop.Shop.count;
import static com.belsadex.yingcaipthutouse.shop.Shop.next;
import static com.belsadex.yingcaipthutouse.shop.Shop.row;
import static com.belsadex.yingcaipthutouse.shop.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.fragment.MyOrderAllFragment;
import com.belsadex.yingcaipthutouse.fragment.MyOrderWaitAppraiseFragment;
import com.belsadex.yingcaipthutouse.fragment.MyOrderWaitPayFragment;
import com.belsadex.yingcaipthutouse.fragment.MyOrderWaitResultFragment;
import com.belsadex.yingcaipthutouse.fragment.MyOrderWaitSendFragment;
import com.belsadex.yingcaipthutouse.fragment.ReturnOfGoodsFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import server.Server;

/** The member's orders from the Me tab (seed-orders.json: 201712010001 unpaid ... 201712050001 reviewed). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void seed() {
        TestSupport.startServer();
    }

    static FragmentActivity orders() {
        Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        TestSupport.tap(main.findViewById(R.id.mRL_order));
        return (FragmentActivity) next(main, "MyAllOrderActivity");
    }

    /** The list of the tab of that title, after tapping the tab, once it shows that many orders. */
    static View tab(FragmentActivity orders, String title, Class<? extends Fragment> type, int rows) {
        TestSupport.tap(Shop.find(orders.findViewById(R.id.slidingTab), title));
        Fragment tab = null;
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            tab = type.isInstance(fragment) ? fragment : tab;
        }
        final View list = tab.getView().findViewById(type == MyOrderAllFragment.class ? R.id.recyc_all_order
                : type == ReturnOfGoodsFragment.class ? R.id.recyc_return_goods_order : R.id.recyc_wait_pay);
        waitFor(rows + " orders under " + title, () -> count(list) == rows);
        return list;
    }

    /** Taps the button of that label on row i. */
    static void button(View list, int i, String label) {
        View button = Shop.find(row(list, i), label);
        assertTrue(label, button != null);
        TestSupport.tap(button);
    }

    static int status(String orderNu) {
        synchronized (Server.state()) {
            return Server.state().find("shopOrders", "orderNu", orderNu).get("orderStatus").getAsInt();
        }
    }

    @Test
    public void tabsListTheOrdersByStateThenDeleteConfirmAndTrack() {
        FragmentActivity orders = orders();
        View all = tab(orders, "全部", MyOrderAllFragment.class, 5);
        assertTrue(Shop.rows(all).get(4).contains("订单号：201712010001"));
        assertTrue(Shop.rows(all).get(4).contains("待付款"));
        assertTrue(Shop.rows(tab(orders, "待付款", MyOrderWaitPayFragment.class, 1)).get(0).contains("东北有机大米"));
        assertTrue(Shop.rows(tab(orders, "待发货", MyOrderWaitSendFragment.class, 1)).get(0).contains("赣南脐橙"));
        View toReceive = tab(orders, "待收货", MyOrderWaitResultFragment.class, 1);
        assertTrue(Shop.rows(toReceive).get(0).contains("长粒香米"));
        assertTrue(Shop.rows(tab(orders, "待评价", MyOrderWaitAppraiseFragment.class, 1)).get(0).contains("烟台红富士"));
        assertTrue(Shop.rows(tab(orders, "退换货", ReturnOfGoodsFragment.class, 1)).get(0).contains("压榨花生油"));

        // track the parcel, then confirm its receipt
        toReceive = tab(orders, "待收货", MyOrderWaitResultFragment.class, 1);
        button(toReceive, 0, "查看物流");
        Activity tracking = next(orders, "WebActivity");
        assertEquals("http://m.kuaidi100.com/result.jsp?nu=YT1000000001", tracking.getIntent().getStringExtra("url"));
        button(toReceive, 0, "确认收货");
        waitFor("the receipt", () -> status("201712030001") == 4);
        View toReview = tab(orders, "待评价", MyOrderWaitAppraiseFragment.class, 2);

        // delete the unpaid order, after the confirmation
        all = tab(orders, "全部", MyOrderAllFragment.class, 5);
        button(all, 4, "删除订单");
        Shop.tapText(orders, "确认");
        waitFor("the deleted order", () -> status("201712010001") == 6);
        assertEquals("删除成功", TestSupport.toast());
        assertEquals(4, count(all));
        tab(orders, "待付款", MyOrderWaitPayFragment.class, 0);
        assertEquals(2, count(toReview));
    }

    @Test
    public void reviewingTheItemsTakesTheOrderOutOfToReview() {
        final FragmentActivity orders = orders();
        View toReview = tab(orders, "待评价", MyOrderWaitAppraiseFragment.class, 1);
        button(toReview, 0, "立即评价");
        Activity review = next(orders, "PublishAppraiseActivity");
        LinearLayout goods = (LinearLayout) review.findViewById(R.id.ll_goods);
        assertEquals(2, goods.getChildCount());
        ((EditText) goods.getChildAt(0).findViewById(R.id.et_appraise)).setText("苹果很脆");
        TestSupport.tap(review.findViewById(R.id.mOperator));
        assertEquals("请输入评价", TestSupport.toast());
        ((EditText) goods.getChildAt(1).findViewById(R.id.et_appraise)).setText("油很香");
        TestSupport.tap(review.findViewById(R.id.mOperator));
        waitFor("the reviews", review::isFinishing);
        assertEquals(8, status("201712040001"));
        assertEquals(Arrays.asList("苹果很脆", "油很香"), Arrays.asList(latestReview("P1006"), latestReview("P1004")));

        Shadows.shadowOf(orders).receiveResult(review.getIntent(), Shadows.shadowOf(review).getResultCode(),
                Shadows.shadowOf(review).getResultIntent());
        waitFor("no order to review", () -> count(toReview) == 0);
    }

    static String latestReview(String spuId) {
        synchronized (Server.state()) {
            String text = null;
            for (com.google.gson.JsonElement e : Server.state().list("shopReviews")) {
                JsonObject review = e.getAsJsonObject();
                if (spuId.equals(review.get("spuId").getAsString())) {
                    text = review.get("commentContent").getAsString();
                }
            }
            return text;
        }
    }
}
