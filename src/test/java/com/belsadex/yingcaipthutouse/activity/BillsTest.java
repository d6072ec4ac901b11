package com.belsadex.yingcaipthutouse.activity;

import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.tap;
import static com.belsadex.yingcaipthutouse.TestSupport.toast;
import static com.belsadex.yingcaipthutouse.TestSupport.visibleText;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.fragment.AlreadyPayFragment;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import server.Server;

/** Property bills: unpaid bills of the current house, paying them, paid bills and payment records, no house. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * From the start: MainActivity, the member logged in through the Me tab, then the home tab's property
     * tile to the service grid and its bills tile (物业缴费), which opens PropertyPaymentActivity2.
     */
    private static FragmentActivity openBills(String phone, String password) {
        Activity main = TestSupport.launch().get();
        TestSupport.login(main, phone, password);
        tap(main.findViewById(R.id.rb_home));
        HomeGridTwoActivity grid = TestSupport.serviceGrid(main);
        TestSupport.tapTile(grid, "物业缴费");
        return next(grid, PropertyPaymentActivity2.class);
    }

    /** The bills list of a tab once it has rows. */
    private static ListView bills(final Activity screen, final int listId) {
        waitFor("the bills", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(listId);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return (ListView) screen.findViewById(listId);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(visibleText(row(list, i)));
        }
        return text.toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean anyPaid(String billNu) {
        return Server.state().find("bills", "billNu", billNu).get("ispayment").getAsInt() == 1;
    }

    @Test
    public void unpaidBillsOfTheCurrentHouseExpandAndSelectWithARunningTotal() {
        FragmentActivity screen = openBills(TestSupport.PHONE, TestSupport.PASSWORD);
        ListView list = bills(screen, R.id.lv_wait_payment);
        assertEquals("¥186.0", text(screen, R.id.tv_total_price));
        assertEquals("物业费\n2017年6月\n¥144.00\n水费\n2017年6月\n¥42.00\n", rows(list));

        final View first = row(list, 0);
        tap(first.findViewById(R.id.ll_bill_head));
        first.findViewById(R.id.ll_bill_head).performClick(); // closed and opened again before its fee lines come
        first.findViewById(R.id.ll_bill_head).performClick();
        waitFor("the fee lines", new Callable<Boolean>() {
            public Boolean call() {
                return visibleText(first).contains("元");
            }
        });
        assertEquals("物业费\n2017年6月\n¥144.00\n物业服务费：120.00元\n公共能耗费：24.00元\n", visibleText(first));

        tap(row(list, 1).findViewById(R.id.cb_bill));
        assertEquals("¥42.00", text(screen, R.id.tv_tobedelivered));
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_all_select)).isChecked());
        tap(screen.findViewById(R.id.cb_all_select));
        assertEquals("¥186.00", text(screen, R.id.tv_tobedelivered));
        assertTrue(((CheckBox) first.findViewById(R.id.cb_bill)).isChecked());
        assertEquals(2, ((LinearLayout) first.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void payingTheSelectedBillsLeavesThemUnpaid() {
        FragmentActivity screen = openBills(TestSupport.PHONE, TestSupport.PASSWORD);
        bills(screen, R.id.lv_wait_payment);
        tap(screen.findViewById(R.id.cb_all_select));
        tap(screen.findViewById(R.id.confirm_payment));
        final Activity pay = next(screen, PayActivity.class);
        assertEquals("¥186.00", text(pay, R.id.price));

        tap(pay.findViewById(R.id.rl_payment_wx));
        waitFor("WeChat's answer", new Callable<Boolean>() {
            public Boolean call() {
                return "微信支付不可用,请检查是否安装".equals(toast());
            }
        });
        tap(pay.findViewById(R.id.rl_payment_zfb));
        waitFor("Alipay's answer", new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        assertEquals("支付失败", toast());
        assertEquals(2, Server.state().list("payments").size());
        for (JsonElement payment : Server.state().list("payments")) {
            assertEquals("WY1706010101_SF1706010101", payment.getAsJsonObject().get("orderNumbers").getAsString());
            assertEquals("WAIT_BUYER_PAY", payment.getAsJsonObject().get("state").getAsString());
        }
        assertFalse(anyPaid("WY1706010101") || anyPaid("SF1706010101"));
        assertEquals("¥186.0", text(screen, R.id.tv_total_price));
    }

    @Test
    public void paidBillsAndPaymentRecordsOfEachHouse() {
        FragmentActivity screen = openBills(TestSupport.PHONE, TestSupport.PASSWORD);
        bills(screen, R.id.lv_wait_payment);
        tap(screen.findViewById(R.id.ll_already_pay));
        Fragment paidTab = TestSupport.fragment(screen, AlreadyPayFragment.class);
        assertTrue(paidTab.isVisible());
        ListView paid = bills(screen, R.id.lv_already_pay);
        assertEquals("物业费\n2017年5月\n¥144.00\n水费\n2017年5月\n¥35.00\n", rows(paid));

        tap(paidTab.getView().findViewById(R.id.tv_payment_records));
        final CheckPaymentRecordsActivity records = next(screen, CheckPaymentRecordsActivity.class);
        assertEquals(rows(paid), rows(bills(records, R.id.lv_records_payment)));
        assertEquals("锦城花园", text(records, R.id.property_tv_address));
        assertEquals("1栋1单元101", text(records, R.id.property_tv_house));

        tap(records.findViewById(R.id.select_house));
        PopupWindow houses = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView houseList = (ListView) houses.getContentView().findViewById(R.id.popup_lv_house);
        assertEquals(2, houseList.getAdapter().getCount());
        TestSupport.tapRow(houseList, 1);
        waitFor("the other house's records", new Callable<Boolean>() {
            public Boolean call() {
                return "翠竹苑".equals(text(records, R.id.property_tv_address));
            }
        });
        assertFalse(houses.isShowing());
        assertEquals("停车费\n2017年5月\n¥150.00\n", rows((ListView) records.findViewById(R.id.lv_records_payment)));
    }

    @Test
    public void aMemberWithNoHouseIsLedToMyHouses() {
        final FragmentActivity screen = openBills("13900000005", "654321");
        waitFor("the offer to bind a house", new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.bt_go_binding).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("您还没有房屋,快去绑定一个吧！", toast());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_wait_pay).getVisibility());
        tap(screen.findViewById(R.id.bt_go_binding));
        next(screen, MyHouseActivity.class);
    }
}
