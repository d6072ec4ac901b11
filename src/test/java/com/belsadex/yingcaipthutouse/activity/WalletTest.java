package com.belsadex.yingcaipthutouse.activity;

import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.tap;
import static com.belsadex.yingcaipthutouse.TestSupport.toast;
import static com.belsadex.yingcaipthutouse.TestSupport.visibleText;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.fragment.MyMoneyFragment;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.Server;

/** The wallet: records by kind, binding the Alipay payee, withdrawing to it. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static JsonObject wallet() {
        return Server.state().find("wallets", "memberId", TestSupport.MEMBER_ID);
    }

    /** From the start: MainActivity, the member logged in, the Me tab's wallet row, which opens MyIntegralActivity. */
    private static MyIntegralActivity openWallet() {
        Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        tap(main.findViewById(R.id.rb_mine));
        tap(main.findViewById(R.id.mRL_integral));
        return next(main, MyIntegralActivity.class);
    }

    /** The wallet's cash tab (MyMoneyFragment) after its tab is tapped, once its first page of records has come. */
    private static View moneyTab(MyIntegralActivity wallet) {
        tap(wallet.findViewById(R.id.rl_income));
        MyMoneyFragment money = TestSupport.fragment(wallet, MyMoneyFragment.class);
        assertTrue(money.isVisible());
        final View tab = money.getView();
        waitFor("the wallet records", new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) tab.findViewById(R.id.rv_money)).getAdapter().getItemCount() > 0;
            }
        });
        return tab;
    }

    private static String rows(View tab) {
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.rv_money);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return visibleText(list).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n", "");
    }


    @Test
    public void walletRecordsAllIncomeAndPay() {
        View tab = moneyTab(openWallet());
        assertEquals("200.0", ((TextView) tab.findViewById(R.id.mMamount)).getText().toString());
        assertEquals("退款\n+80.00\n商城购物\n-30.00\n余额充值\n+150.00\n", rows(tab));
        tap(tab.findViewById(R.id.rl_income));
        assertEquals("退款\n+80.00\n余额充值\n+150.00\n", rows(tab));
        tap(tab.findViewById(R.id.rl_pay));
        assertEquals("商城购物\n-30.00\n", rows(tab));
    }

    @Test
    public void loadingMoreKeepsTheChosenTabAndReachesTheLastPage() {
        for (int i = 0; i < 20; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("id", "62" + i);
            record.addProperty("memberAcountId", "600001");
            record.addProperty("TYPE", 1);
            record.addProperty("amount", 1);
            record.addProperty("remark", "商城购物");
            record.addProperty("createTime", 1490000000000L + i);
            Server.state().list("walletRecords").add(record);
        }
        final View tab = moneyTab(openWallet());
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.rv_money);
        final int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                changes[0]++;
            }
        });
        tap(tab.findViewById(R.id.rl_income));
        ((TwinklingRefreshLayout) tab.findViewById(R.id.refresh)).startLoadMore();
        waitFor("the second page", new Callable<Boolean>() {
            public Boolean call() {
                return changes[0] > 1;
            }
        });
        assertEquals("退款\n+80.00\n余额充值\n+150.00\n", rows(tab));
        tap(tab.findViewById(R.id.rl_all));
        ((TwinklingRefreshLayout) tab.findViewById(R.id.refresh)).startLoadMore();
        waitFor("the last page", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 23;
            }
        });
    }

    @Test
    public void walletTabsSwitchAfterTheScreenIsRecreated() {
        TestSupport.login(TestSupport.launch().get());
        MyIntegralActivity wallet = Robolectric.buildActivity(MyIntegralActivity.class).setup().recreate().get();
        tap(wallet.findViewById(R.id.rl_income));
        ViewGroup container = (ViewGroup) wallet.findViewById(R.id.fl_container);
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            shown += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void withdrawToTheBoundAccount() {
        JsonObject payee = new JsonObject();
        payee.addProperty("payeeAccount", "wxm@alipay.example");
        payee.addProperty("payeeRealName", "王小明");
        wallet().add("aliWithdrawalConfig", payee);
        MyIntegralActivity wallet = openWallet();
        View tab = moneyTab(wallet);
        tap(tab.findViewById(R.id.tv_withdraw_cash));
        final TixianActivity tixian = next(wallet, TixianActivity.class);
        waitFor("the payee", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) tixian.findViewById(R.id.mPayeeAccount)).getText().length() > 0;
            }
        });
        assertEquals("wxm@alipay.example", ((TextView) tixian.findViewById(R.id.mPayeeAccount)).getText().toString());

        tap(tixian.findViewById(R.id.mTixian));
        assertEquals("请输入金额", toast());
        TestSupport.type(tixian.findViewById(R.id.mMoney), "500");
        tap(tixian.findViewById(R.id.mTixian));
        waitFor("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "余额不足".equals(toast());
            }
        });
        TestSupport.type(tixian.findViewById(R.id.mMoney), "50");
        tap(tixian.findViewById(R.id.mTixian));
        final TixRecordActivity records = next(tixian, TixRecordActivity.class);
        assertEquals("提现申请已提交", toast());
        waitFor("the withdrawal listed", new Callable<Boolean>() {
            public Boolean call() {
                return visibleText(records.findViewById(R.id.mRecordList)).contains("50.00");
            }
        });
        assertTrue(visibleText(records.findViewById(R.id.mRecordList)).startsWith("提现到支付宝 wxm@alipay.example\n"));
        assertEquals("150.00", wallet().get("mamount").getAsBigDecimal().toPlainString());
        assertEquals(1, Server.state().list("withdrawals").size());
    }

    @Test
    public void bindAlipayAccountThenTheCardScreenShowsIt() {
        MyIntegralActivity wallet = openWallet();
        tap(wallet.findViewById(R.id.mOperator));
        final ChooseCardActivity cards = next(wallet, ChooseCardActivity.class);
        assertEquals(View.INVISIBLE, cards.findViewById(R.id.mCard).getVisibility());
        tap(cards.findViewById(R.id.mZfb));
        final BindCardActivity bind = next(cards, BindCardActivity.class);
        waitFor("the wallet id", new Callable<Boolean>() {
            public Boolean call() {
                return "600001".equals(bind.memberAccountId);
            }
        });
        TestSupport.type(bind.findViewById(R.id.mNumber), "wxm@alipay.example");
        TestSupport.type(bind.findViewById(R.id.mName), "王小明");
        tap(bind.findViewById(R.id.mComplete));
        waitFor("the card screen showing the account", new Callable<Boolean>() {
            public Boolean call() {
                return cards.findViewById(R.id.mCard).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(bind.isFinishing());
        assertEquals("绑定成功", toast());
        assertEquals("wxm@alipay.example", ((TextView) cards.findViewById(R.id.zhanghao)).getText().toString());
        assertEquals("王小明", wallet().getAsJsonObject("aliWithdrawalConfig").get("payeeRealName").getAsString());
    }
}
