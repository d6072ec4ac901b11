package com.belsadex.yingcaipthutouse.shop;

import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.row;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static com.belsadex.yingcaipthutouse.shop.Shop.count;
import static com.belsadex.yingcaipthutouse.shop.Shop.tap;
import static com.belsadex.yingcaipthutouse.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.IntegralProductActivity;
import com.belsadex.yingcaipthutouse.activity.IntegralShopActivity;
import com.belsadex.yingcaipthutouse.activity.MustBuyActivity;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.activity.ShoppingThemeActivity;
import com.belsadex.yingcaipthutouse.activity.TimeLimitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The points shop, the must-buy list, the flash sale by time slot, and a theme page. */
@RunWith(RobolectricTestRunner.class)
public class ShopPromotionTest {

    @Rule
    public final TestRule shop = Shop.atTenOClock();

    @Test
    public void pointsShopThenAPointsProduct() {
        Activity main = Shop.shopTab();
        tap(main.findViewById(R.id.integral_Shop));
        Activity shop = next(main, IntegralShopActivity.class);
        final View grid = shop.findViewById(R.id.Integrashop);
        waitFor("the points goods", () -> count(grid) == 3);
        assertEquals("积分兑换保温杯\n¥10.0+500积分\n20人购买", Shop.rows(grid).get(0));
        Shop.tapRow(grid, 0);
        final Activity product = next(shop, IntegralProductActivity.class);
        waitFor("the detail", () -> "积分兑换保温杯".equals(text(product, R.id.titleName)));
        assertEquals("￥10.0+500积分", text(product, R.id.productPrice));
        assertEquals("价格：￥68", text(product, R.id.tv_cost_price));
    }

    @Test
    public void mustBuyListOpensItsProducts() {
        Activity main = Shop.shopTab();
        tap(main.findViewById(R.id.must_Buy));
        final Activity must = next(main, MustBuyActivity.class);
        final View grid = must.findViewById(R.id.good_Sgop);
        waitFor("the list", () -> count(grid) == 8);
        assertEquals(3, count(must.findViewById(R.id.must_Buy_recyc)));
        assertEquals(View.VISIBLE, must.findViewById(R.id.tv_is_last).getVisibility());
        assertTrue(Shop.rows(grid).get(1).startsWith("浓缩洗衣液\n¥29.9\n1020人付款"));
        tap(row(grid, 1));
        final Activity product = next(must, ProductActivity.class);
        waitFor("the detail", () -> "浓缩洗衣液".equals(text(product, R.id.titleName)));
    }

    @Test
    public void flashSaleBySlot() {
        Activity main = Shop.shopTab();
        tap(main.findViewById(R.id.time_Limit));
        final Activity sale = next(main, TimeLimitActivity.class);
        final View items = sale.findViewById(R.id.grab_Commodity);
        waitFor("the running slot", () -> count(items) == 3);
        assertEquals(Arrays.asList("08:00\n已结束", "10:00\n抢购中", "12:00\n即将开始", "14:00\n未开始", "16:00\n未开始"),
                Shop.rows(sale.findViewById(R.id.gv_time)));
        assertEquals("抢购中，抓紧时间哦", text(sale, R.id.tv_man_le));
        waitFor("the countdown", () -> "01".equals(text(sale, R.id.tv_h)));
        assertTrue(Shop.rows(items).get(0).startsWith("赣南脐橙\n注：每人仅限购2件\n¥19.9\n¥35.0\n马上抢"));

        tap(row(sale.findViewById(R.id.gv_time), 2));
        waitFor("the next slot", () -> count(items) == 1 && "摆好姿势，抢购即将开始".equals(text(sale, R.id.tv_man_le)));
        assertTrue(Shop.rows(items).get(0).startsWith("家用摄像头"));
        assertEquals(View.GONE, row(items, 0).findViewById(R.id.add_approve).getVisibility());
        assertEquals("即将开始", ((android.widget.TextView) row(items, 0).findViewById(R.id.tv_shoot)).getText().toString());

        tap(row(sale.findViewById(R.id.gv_time), 1));
        waitFor("the running slot", () -> count(items) == 3);
        tap(row(items, 2).findViewById(R.id.add_approve));
        final Activity product = next(sale, ProductActivity.class);
        waitFor("the sale price", () -> "￥22.9".equals(text(product, R.id.sale_price)));
        assertEquals("原木抽纸", text(product, R.id.titleName));
        assertEquals(View.VISIBLE, product.findViewById(R.id.product_time_kill).getVisibility());
    }

    /** The shop tab's and the flash-sale page's countdowns in the first minute of an hour and across a whole hour. */
    @Test
    public void countdownsAtTheTopOfAnHour() {
        // at 11:00:00 the 10:00-12:00 sale has 0:59:59 and less left
        Shop.clockAt(11, 0, 0);
        final Activity main = Shop.shopTab();
        waitFor("the shop tab's countdown", () -> "59".equals(text(main, R.id.s_tvM)));
        assertEquals("00", text(main, R.id.s_tvH));
        tap(main.findViewById(R.id.time_Limit));
        final Activity sale = next(main, TimeLimitActivity.class);
        waitFor("the flash sale's countdown", () -> "59".equals(text(sale, R.id.tv_f)));
        assertEquals("00", text(sale, R.id.tv_h));

        // from 10:59:50 both count down past 11:00:00: 01:00:00, then 00:59:59
        Shop.clockAt(10, 59, 50);
        final Activity main2 = Shop.shopTab();
        tap(main2.findViewById(R.id.time_Limit));
        final Activity sale2 = next(main2, TimeLimitActivity.class);
        waitFor("the hour's last seconds", () -> "01:00:03".compareTo(shown(main2, R.id.s_tvH, R.id.s_tvM, R.id.s_tvR)) >= 0
                && "01:00:03".compareTo(shown(sale2, R.id.tv_h, R.id.tv_f, R.id.tv_m)) >= 0);
        final List<String> tab = new ArrayList<>();
        final List<String> page = new ArrayList<>();
        waitFor("00:59:58 or less", () -> record(tab, shown(main2, R.id.s_tvH, R.id.s_tvM, R.id.s_tvR))
                & record(page, shown(sale2, R.id.tv_h, R.id.tv_f, R.id.tv_m)));
        assertEquals(Arrays.asList("00:59:59", "00:59:58"), tab.subList(tab.indexOf("01:00:00") + 1, tab.size()));
        assertEquals(Arrays.asList("00:59:59", "00:59:58"), page.subList(page.indexOf("01:00:00") + 1, page.size()));
    }

    private static String shown(Activity activity, int hours, int minutes, int seconds) {
        return text(activity, hours) + ":" + text(activity, minutes) + ":" + text(activity, seconds);
    }

    /** Adds the time shown if it changed, until one of 00:59:58 or less; true once that has come. */
    private static boolean record(List<String> times, String shown) {
        if (times.isEmpty() || "00:59:58".compareTo(times.get(times.size() - 1)) < 0 && !times.get(times.size() - 1).equals(shown)) {
            times.add(shown);
        }
        return "00:59:58".compareTo(times.get(times.size() - 1)) >= 0;
    }

    @Test
    public void themePageLinkOpensTheProduct() throws Exception {
        Activity main = Shop.shopTab();
        final View themes = main.findViewById(R.id.grid_theme);
        assertEquals(Arrays.asList("当季水果", "智能安防"), Shop.rows(themes));
        tap(row(themes, 0));
        Activity theme = next(main, ShoppingThemeActivity.class);
        final ShadowWebView web = Shadows.shadowOf((WebView) theme.findViewById(R.id.wb));
        waitFor("the theme page", () -> web.getLastLoadedUrl() != null);
        String page;
        try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(page.contains("javascript:android.openproductbyid('P1006')"));
        // the page's link for the second product calls the app's bridge
        Object bridge = web.getJavascriptInterface("android");
        bridge.getClass().getMethod("openproductbyid", String.class).invoke(bridge, "P1006");
        final Activity product = next(theme, ProductActivity.class);
        waitFor("the detail", () -> "烟台红富士".equals(text(product, R.id.titleName)));
    }
}
