package com.belsadex.yingcaipthutouse.shop;

import static com.belsadex.yingcaipthutouse.shop.Shop.count;
import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.row;
import static com.belsadex.yingcaipthutouse.shop.Shop.text;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.AddAdressActivity;
import com.belsadex.yingcaipthutouse.activity.AddressActivity;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.activity.PurchaseAlertActivity;
import com.belsadex.yingcaipthutouse.activity.ShoppingCarActivity;
import com.belsadex.yingcaipthutouse.activity.SubmitOrderFormActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import server.OrderRoutes;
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
        final Activity product = next(main, ProductActivity.class);
        waitFor("the detail", () -> "东北有机大米".equals(text(product, R.id.titleName)));
        return product;
    }

    /** The cart from the product page's cart button, loaded. */
    static Activity cart(Activity product, int rows) {
        TestSupport.tap(product.findViewById(R.id.ll_shoppingcar));
        final Activity cart = next(product, ShoppingCarActivity.class);
        waitFor(rows + " cart rows", () -> count(cart.findViewById(R.id.lv_shopcar)) == rows);
        return cart;
    }

    /** The member's entries of that list of the server, each as the function shows it. */
    static List<String> ofMember(String list, Function<JsonObject, String> show) {
        List<String> rows = new ArrayList<>();
        synchronized (Server.state()) {
            for (JsonElement e : Server.state().list(list)) {
                if (TestSupport.MEMBER_ID.equals(e.getAsJsonObject().get("memberId").getAsString())) {
                    rows.add(show.apply(e.getAsJsonObject()));
                }
            }
        }
        return rows;
    }

    static List<String> cartOfMember() {
        return ofMember("cartItems", item -> item.get("skuId").getAsString() + "x" + item.get("number").getAsInt());
    }

    @Test
    public void specSheetAddsTheChosenSpecAndQuantityToTheCart() {
        Activity product = ricePage();
        TestSupport.tap(product.findViewById(R.id.chooseRl));
        Activity sheet = next(product, PurchaseAlertActivity.class);
        assertEquals("请选择： 重量  ", text(sheet, R.id.chooseNature));
        TestSupport.tap(TestSupport.find(sheet.findViewById(R.id.ViewGroupLl), "10kg"));
        assertEquals("已选定： 10kg  ", text(sheet, R.id.chooseNature));
        assertEquals("¥109", text(sheet, R.id.purchase_price));
        TestSupport.tap(sheet.findViewById(R.id.addImag));
        TestSupport.tap(sheet.findViewById(R.id.addImag));
        TestSupport.tap(sheet.findViewById(R.id.minusImg));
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
        Activity product = ricePage();
        final Activity cart = cart(product, 2);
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
        Activity form = next(cart, SubmitOrderFormActivity.class);
        String goods = TestSupport.visibleText(form.getWindow().getDecorView());
        assertTrue(goods, goods.contains("东北有机大米") && goods.contains("长粒香米"));

        // delete the first row from its swipe menu: the row left shows closed, its box where the user sees it
        TestSupport.tap(Shop.swipeOpen(row(list, 0)).findViewById(R.id.right_menu));
        waitFor("one row left", () -> count(cart.findViewById(R.id.lv_shopcar)) == 1);
        assertEquals(java.util.Collections.singletonList("P100201x2"), cartOfMember());
        TestSupport.tap(row(list, 0).findViewById(R.id.shoppingcar_check_product));
        assertEquals("¥90.00", text(cart, R.id.shopcar_all_price));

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

        // the user adds the rice again from its page and comes back: the notice goes
        TestSupport.tap(product.findViewById(R.id.chooseRl));
        Activity sheet = next(product, PurchaseAlertActivity.class);
        TestSupport.tap(TestSupport.find(sheet.findViewById(R.id.ViewGroupLl), "10kg"));
        TestSupport.tap(sheet.findViewById(R.id.addShoppingCart));
        waitFor("the cart row", () -> cartOfMember().contains("P100102x1"));
        backTo(cart);
        waitFor("one cart row", () -> count(cart.findViewById(R.id.lv_shopcar)) == 1);
        assertEquals(View.GONE, cart.findViewById(R.id.tv_shoppingcar_isnull).getVisibility());
    }

    /** The order form from the cart's first row (the rice), with the default address loaded. */
    static Activity orderForm() {
        Activity cart = cart(ricePage(), 2);
        TestSupport.tap(row(cart.findViewById(R.id.lv_shopcar), 0).findViewById(R.id.shoppingcar_check_product));
        TestSupport.tap(cart.findViewById(R.id.shopcar_go_buy));
        final Activity form = next(cart, SubmitOrderFormActivity.class);
        waitFor("the default address", () -> form.findViewById(R.id.mHasAddress).getVisibility() == View.VISIBLE);
        return form;
    }

    /** The screen comes back to the front (as when the one above it closes). */
    static void backTo(Activity activity) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    static List<String> addressesOfMember() {
        return ofMember("addresses", a -> a.get("personName").getAsString() + " " + a.get("areaAddress").getAsString()
                + a.get("detailAddress").getAsString() + (a.get("isDefault").getAsInt() == 1 ? " 默认" : ""));
    }

    @Test
    public void orderFormShowsTheDefaultAddressAndTakesAnother() {
        Activity form = orderForm();
        assertEquals("王小明", text(form, R.id.mReceiver));
        assertEquals("四川省成都市锦江区春熙路1号", text(form, R.id.mAddressDetail));
        assertEquals(View.VISIBLE, form.findViewById(R.id.mDefualt).getVisibility());

        TestSupport.tap(form.findViewById(R.id.mHasAddress));
        final Activity book = next(form, AddressActivity.class);
        waitFor("the address book", () -> count(book.findViewById(R.id.mListView)) == 2);
        TestSupport.tapRow((ListView) book.findViewById(R.id.mListView), 1);
        assertTrue(book.isFinishing());
        Shadows.shadowOf(form).receiveResult(book.getIntent(), Shadows.shadowOf(book).getResultCode(),
                Shadows.shadowOf(book).getResultIntent());
        assertEquals("王大明", text(form, R.id.mReceiver));
        assertEquals("13800000102", text(form, R.id.mTel));
        assertEquals("四川省成都市武侯区科华北路8号", text(form, R.id.mAddressDetail));
        assertEquals(View.GONE, form.findViewById(R.id.mDefualt).getVisibility());

        // submitting stays off the shelf, as written
        TestSupport.tap(form.findViewById(R.id.mGoPay));
        assertEquals("已下架", TestSupport.toast());
    }

    /** The address book reports a server error as it reports a lost connection. */
    @Test
    public void addressBookReportsAServerError() throws Exception {
        Activity form = orderForm();
        Server server = Server.start();
        server.on("/appmemberAddress/read/getReceiveAddress", call -> call.json(500, Server.envelope(500, "服务器内部错误", null)));
        try {
            TestSupport.tap(form.findViewById(R.id.mHasAddress));
            Activity book = next(form, AddressActivity.class);
            waitFor("the error reported", () -> "网络异常".equals(TestSupport.toast()));
            assertEquals(0, count(book.findViewById(R.id.mListView)));
        } finally {
            OrderRoutes.register(server);
        }
    }

    /** Picks the entry of that name in the region dialog the tap opens. */
    static void pick(Activity screen, int field, String name) {
        TestSupport.tap(screen.findViewById(field));
        waitFor("the regions", () -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)
                    || TestSupport.visibleText(list.getAdapter().getView(i, null, list)).trim().equals(name)) {
                TestSupport.tapRow(list, i);
                assertEquals(name, text(screen, field));
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void addressesAddEditMakeDefaultDelete() {
        Activity form = orderForm();
        TestSupport.tap(form.findViewById(R.id.mHasAddress));
        final Activity book = next(form, AddressActivity.class);
        final ListView list = (ListView) book.findViewById(R.id.mListView);
        waitFor("the address book", () -> count(list) == 2);

        // add one with the pickers; a bad phone is refused first
        TestSupport.tap(book.findViewById(R.id.mAddAdress));
        final Activity add = next(book, AddAdressActivity.class);
        TestSupport.type(add.findViewById(R.id.mName), "李四");
        TestSupport.type(add.findViewById(R.id.mTel), "1380000");
        pick(add, R.id.mProvince, "四川省");
        pick(add, R.id.mCity, "绵阳市");
        pick(add, R.id.mDistrict, "涪城区");
        TestSupport.type(add.findViewById(R.id.mAdress), "临园路东段66号");
        TestSupport.tap(add.findViewById(R.id.mSure));
        assertEquals("请输入正确的手机号", TestSupport.toast());
        TestSupport.type(add.findViewById(R.id.mTel), "13900000009");
        TestSupport.tap(add.findViewById(R.id.mSure));
        waitFor("the new address saved", add::isFinishing);
        assertTrue(addressesOfMember().contains("李四 涪城区临园路东段66号"));
        backTo(book);
        waitFor("three addresses", () -> count(list) == 3);

        // edit it
        TestSupport.tap(row(list, 2).findViewById(R.id.mEdit));
        final Activity edit = next(book, AddAdressActivity.class);
        assertEquals("涪城区", text(edit, R.id.mDistrict));
        TestSupport.type(edit.findViewById(R.id.mAdress), "临园路东段88号");
        TestSupport.tap(edit.findViewById(R.id.mSure));
        waitFor("the change saved", edit::isFinishing);
        assertTrue(addressesOfMember().contains("李四 涪城区临园路东段88号"));
        backTo(book);
        waitFor("the change listed", () -> Shop.rows(list).get(2).contains("临园路东段88号"));

        // make it the default
        TestSupport.tap(row(list, 2).findViewById(R.id.mDefualt));
        waitFor("the new default", () -> addressesOfMember().contains("李四 涪城区临园路东段88号 默认")
                && ((TextView) row(list, 2).findViewById(R.id.mDefualtText)).getCurrentTextColor()
                == book.getResources().getColor(R.color.red));
        assertTrue(addressesOfMember().contains("王小明 锦江区春熙路1号"));

        // delete it
        TestSupport.tap(row(list, 2).findViewById(R.id.mDelete));
        Shop.tapText(book, "确定");
        waitFor("two addresses", () -> count(list) == 2);
        assertEquals(2, addressesOfMember().size());
    }
}
