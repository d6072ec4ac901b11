package com.belsadex.yingcaipthutouse.shop;

import static com.belsadex.yingcaipthutouse.shop.Shop.count;
import static com.belsadex.yingcaipthutouse.shop.Shop.next;
import static com.belsadex.yingcaipthutouse.shop.Shop.row;
import static com.belsadex.yingcaipthutouse.shop.Shop.text;
import static com.belsadex.yingcaipthutouse.shop.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** From a product's page: the spec sheet, the cart, and the order form with its addresses. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void seed() {
        TestSupport.startServer();
    }

    /** Logged in, the shop's first banner opens the rice (P1001: 5kg 59.9, 10kg 109). */
    static Activity ricePage() {
        final Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        TestSupport.tap(main.findViewById(R.id.rb_shopping));
        waitFor("the front page", () -> count(main.findViewById(R.id.category)) > 0);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        TestSupport.tap(banner.getChildAt(0));
        final Activity product = next(main, "ProductActivity");
        waitFor("the detail", () -> "东北有机大米".equals(text(product, R.id.titleName)));
        return product;
    }

    /** The cart from the product page's cart button, loaded. */
    static Activity cart(Activity product, int rows) {
        TestSupport.tap(product.findViewById(R.id.ll_shoppingcar));
        final Activity cart = next(product, "ShoppingCarActivity");
        waitFor(rows + " cart rows", () -> count(cart.findViewById(R.id.lv_shopcar)) == rows);
        return cart;
    }

    static List<String> cartOfMember() {
        List<String> rows = new ArrayList<>();
        synchronized (Server.state()) {
            for (JsonElement e : Server.state().list("cartItems")) {
                JsonObject item = e.getAsJsonObject();
                if (TestSupport.MEMBER_ID.equals(item.get("memberId").getAsString())) {
                    rows.add(item.get("skuId").getAsString() + "x" + item.get("number").getAsInt());
                }
            }
        }
        return rows;
    }

    @Test
    public void specSheetAddsTheChosenSpecAndQuantityToTheCart() {
        Activity product = ricePage();
        TestSupport.tap(product.findViewById(R.id.chooseRl));
        Activity sheet = next(product, "PurchaseAlertActivity");
        assertEquals("请选择： 重量  ", text(sheet, R.id.chooseNature));
        TestSupport.tap(Shop.find(sheet.findViewById(R.id.ViewGroupLl), "10kg"));
        assertEquals("已选定： 10kg  ", text(sheet, R.id.chooseNature));
        assertEquals("¥109", text(sheet, R.id.purchase_price));
        TestSupport.tap(sheet.findViewById(R.id.addImag));
        TestSupport.tap(sheet.findViewById(R.id.addImag));
        assertEquals("3", text(sheet, R.id.numberTv));
        TestSupport.tap(sheet.findViewById(R.id.addShoppingCart));
        waitFor("the cart row", () -> cartOfMember().contains("P100102x3"));
        assertTrue(sheet.isFinishing());

        Activity cart = cart(product, 3);
        String added = TestSupport.visibleText(row(cart.findViewById(R.id.lv_shopcar), 2));
        assertTrue(added, added.contains("东北有机大米\n10kg\n¥109.0") && added.contains("\n3\n"));
    }

    @Test
    public void cartSelectsChangesQuantityDeletesAndChecksOut() {
        final Activity cart = cart(ricePage(), 2);
        View list = cart.findViewById(R.id.lv_shopcar);
        // the rice 5kg x1 at 59.9, the long-grain rice 5kg x2 at 45
        TestSupport.tap(row(list, 0).findViewById(R.id.shoppingcar_check_product));
        assertEquals("¥59.90", text(cart, R.id.shopcar_all_price));
        TestSupport.tap(row(list, 0).findViewById(R.id.shoppingcar_item_count_add));
        assertEquals("¥119.80", text(cart, R.id.shopcar_all_price));
        TestSupport.tap(row(list, 1).findViewById(R.id.shoppingcar_check_product));
        assertEquals("¥209.80", text(cart, R.id.shopcar_all_price));
        TestSupport.tap(row(list, 1).findViewById(R.id.shoppingcar_item_count_sub));
        assertEquals("¥164.80", text(cart, R.id.shopcar_all_price));

        // check out: the order form lists both, with their quantities
        TestSupport.tap(cart.findViewById(R.id.shopcar_go_buy));
        Activity form = next(cart, "SubmitOrderFormActivity");
        String goods = TestSupport.visibleText(form.getWindow().getDecorView());
        assertTrue(goods, goods.contains("东北有机大米") && goods.contains("长粒香米"));

        // delete the second row from its swipe menu
        TestSupport.tap(row(list, 1).findViewById(R.id.right_menu));
        waitFor("one row left", () -> count(cart.findViewById(R.id.lv_shopcar)) == 1);
        assertEquals(java.util.Collections.singletonList("P100101x1"), cartOfMember());

        // edit mode: check all, delete the checked ones after the confirmation
        TestSupport.tap(cart.findViewById(R.id.mOperator));
        assertEquals("完成", text(cart, R.id.mOperator));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.shopcar_go_delete).getVisibility());
        TestSupport.tap(cart.findViewById(R.id.shopcar_all_select));
        TestSupport.tap(cart.findViewById(R.id.shopcar_go_delete));
        Shop.tapText(cart, "确认");
        waitFor("the empty cart", () -> count(cart.findViewById(R.id.lv_shopcar)) == 0);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_shoppingcar_isnull).getVisibility());
        assertTrue(cartOfMember().isEmpty());
    }
}
