package com.belsadex.yingcaipthutouse.shop;

import static com.belsadex.yingcaipthutouse.shop.Shop.count;
import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.row;
import static com.belsadex.yingcaipthutouse.shop.Shop.text;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.MyAllOrderActivity;
import com.belsadex.yingcaipthutouse.activity.MyIntegralActivity;
import com.belsadex.yingcaipthutouse.activity.OrderDetailActivity;
import com.belsadex.yingcaipthutouse.activity.PayActivity;
import com.belsadex.yingcaipthutouse.activity.PublishAppraiseActivity;
import com.belsadex.yingcaipthutouse.activity.ReturnedAndExchangePurchaseActivity;
import com.belsadex.yingcaipthutouse.activity.WebActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        TestSupport.tap(main.findViewById(R.id.rb_mine));
        TestSupport.tap(main.findViewById(R.id.mRL_order));
        return next(main, MyAllOrderActivity.class);
    }

    /** The list of the tab of that title, after tapping the tab, once it shows that many orders. */
    static View tab(FragmentActivity orders, String title, Class<? extends Fragment> type, int rows) {
        TestSupport.tap(TestSupport.find(orders.findViewById(R.id.slidingTab), title));
        TestSupport.slideIn(orders.getWindow().getDecorView());
        Fragment tab = TestSupport.fragment(orders, type);
        final View list = tab.getView().findViewById(type == MyOrderAllFragment.class ? R.id.recyc_all_order
                : type == ReturnOfGoodsFragment.class ? R.id.recyc_return_goods_order : R.id.recyc_wait_pay);
        waitFor(rows + " orders under " + title, () -> count(list) == rows);
        return list;
    }

    /** Taps the button of that label on row i. */
    static void button(View list, int i, String label) {
        View button = TestSupport.find(row(list, i), label);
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
        Activity tracking = next(orders, WebActivity.class);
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
    public void afterADeletionTheOrdersMovedUpKeepTheirButtons() {
        FragmentActivity orders = orders();
        View all = tab(orders, "全部", MyOrderAllFragment.class, 5);
        assertTrue(Shop.rows(all).get(3).contains("待发货"));
        button(all, 1, "删除订单");
        Shop.tapText(orders, "确认");
        waitFor("the deleted order", () -> count(all) == 4);
        // the unpaid order moves up into the row where the order to send showed no buttons
        String moved = Shop.rows(all).get(3);
        assertTrue(moved, moved.contains("删除订单") && moved.contains("去付款"));
    }

    @Test
    public void reviewingTheItemsTakesTheOrderOutOfToReview() {
        final FragmentActivity orders = orders();
        View toReview = tab(orders, "待评价", MyOrderWaitAppraiseFragment.class, 1);
        button(toReview, 0, "立即评价");
        Activity review = next(orders, PublishAppraiseActivity.class);
        LinearLayout goods = (LinearLayout) review.findViewById(R.id.ll_goods);
        assertEquals(2, goods.getChildCount());
        TestSupport.type(goods.getChildAt(0).findViewById(R.id.et_appraise), "苹果很脆");
        TestSupport.tap(review.findViewById(R.id.mOperator));
        assertEquals("请输入评价", TestSupport.toast());
        TestSupport.type(goods.getChildAt(1).findViewById(R.id.et_appraise), "油很香");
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

    @Test
    public void payingAnUnpaidOrderLeavesItUnpaid() {
        FragmentActivity orders = orders();
        View unpaid = tab(orders, "待付款", MyOrderWaitPayFragment.class, 1);
        button(unpaid, 0, " 去付款 ");
        final Activity pay = next(orders, PayActivity.class);
        assertEquals("¥139.7", text(pay, R.id.price));

        TestSupport.tap(pay.findViewById(R.id.rl_payment_wx));
        waitFor("WeChat's answer", () -> "微信支付不可用,请检查是否安装".equals(TestSupport.toast()));
        TestSupport.tap(pay.findViewById(R.id.rl_payment_zfb));
        waitFor("Alipay's answer", pay::isFinishing);
        assertEquals("支付失败", TestSupport.toast());
        next(pay, MyAllOrderActivity.class);
        List<String> payments = new ArrayList<>();
        synchronized (Server.state()) {
            for (com.google.gson.JsonElement e : Server.state().list("payments")) {
                JsonObject payment = e.getAsJsonObject();
                payments.add(payment.get("orderNumbers").getAsString() + " " + payment.get("payWay").getAsString() + " "
                        + payment.get("amount").getAsString() + " " + payment.get("state").getAsString());
            }
        }
        assertEquals(Arrays.asList("201712010001 WXPAY 139.7 WAIT_BUYER_PAY", "201712010001 ALIPAY 139.7 WAIT_BUYER_PAY"), payments);
        assertEquals(1, status("201712010001"));
    }

    @Test
    public void orderDetailThenARefundRequestShowsUnderReturns() {
        FragmentActivity orders = orders();
        View all = tab(orders, "全部", MyOrderAllFragment.class, 5);
        TestSupport.tap(row(all, 1).findViewById(R.id.shopcar_ll_detail));
        final Activity detail = next(orders, OrderDetailActivity.class);
        waitFor("the detail", () -> "201712040001".equals(text(detail, R.id.tv_order_num)));
        assertEquals("收货人：王小明", text(detail, R.id.tv_receiver));
        assertEquals("四川省成都市锦江区春熙路1号", text(detail, R.id.tv_address));
        assertEquals("商品信息：共2件", text(detail, R.id.tv_order_info));
        assertEquals("¥128.9", text(detail, R.id.tv_reality_price));
        View items = detail.findViewById(R.id.order_detail_recyc);
        waitFor("the items", () -> count(items) == 2);
        assertTrue(Shop.rows(items).get(1).contains("玉米胚芽油"));

        // the item's return button; on its screen the user asks for a refund only, with two reasons
        TestSupport.tap((View) TestSupport.find(row(items, 1), "我要退货").getParent());
        final Activity request = next(detail, ReturnedAndExchangePurchaseActivity.class);
        assertTrue(detail.isFinishing());
        assertEquals("退货原因", text(request, R.id.tv_select_causation));
        final View reasons = request.findViewById(R.id.lv_causation);
        waitFor("the reasons", () -> count(reasons) == 3);
        TestSupport.tap(request.findViewById(R.id.tv_submit));
        assertEquals("请选择退货原因!", TestSupport.toast());
        TestSupport.tap(row(reasons, 0).findViewById(R.id.rl_onclick));
        TestSupport.tap(row(reasons, 2).findViewById(R.id.rl_onclick));
        // the user first picks 退货, then changes their mind to 退款
        TestSupport.tap(request.findViewById(R.id.rl_return_goods));
        TestSupport.tap(request.findViewById(R.id.rl_return_money));
        TestSupport.tap(request.findViewById(R.id.tv_submit));
        waitFor("the request", request::isFinishing);
        JsonObject sent;
        synchronized (Server.state()) {
            sent = Server.state().find("returnRequests", "orderItemId", "I5006");
        }
        assertEquals(1, sent.get("applyType").getAsInt());
        assertEquals("R1,R3", sent.get("reasonId").getAsString());

        View returns = tab(orders, "退换货", ReturnOfGoodsFragment.class, 2);
        assertTrue(Shop.rows(returns).get(0).contains("退货/退款 已拒绝"));
        assertTrue(Shop.rows(returns).get(1).contains("玉米胚芽油"));
        assertTrue(Shop.rows(returns).get(1).contains("退货/退款 已申请"));
    }

    @Test
    public void pointsHistoryAllIncomeAndExpense() {
        Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        TestSupport.tap(main.findViewById(R.id.rb_mine));
        TestSupport.tap(main.findViewById(R.id.mRL_integral));
        FragmentActivity wallet = next(main, MyIntegralActivity.class);
        Fragment points = TestSupport.fragment(wallet, com.belsadex.yingcaipthutouse.fragment.MyInegralFragment.class);
        final View page = points.getView();
        final View list = page.findViewById(R.id.rv_integral);
        waitFor("the records", () -> count(list) == 4);
        assertEquals("我的当前积分：120", ((android.widget.TextView) page.findViewById(R.id.tv_my_integral)).getText().toString());
        assertTrue(Shop.rows(list).get(0).contains("每日签到"));
        TestSupport.tap(page.findViewById(R.id.rl_income));
        assertEquals(3, count(list));
        TestSupport.tap(page.findViewById(R.id.rl_pay));
        assertEquals(1, count(list));
        assertTrue(Shop.rows(list).get(0).contains("积分兑换\n"));
        assertTrue(Shop.rows(list).get(0).contains("-50"));
        TestSupport.tap(page.findViewById(R.id.rl_all));
        assertEquals(4, count(list));
    }
}
