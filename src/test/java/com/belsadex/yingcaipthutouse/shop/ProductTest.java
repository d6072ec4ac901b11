package com.belsadex.yingcaipthutouse.shop;

import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.row;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static com.belsadex.yingcaipthutouse.shop.Shop.count;
import static com.belsadex.yingcaipthutouse.shop.Shop.ofMember;
import static com.belsadex.yingcaipthutouse.shop.Shop.tap;
import static com.belsadex.yingcaipthutouse.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.CollectionActivity;
import com.belsadex.yingcaipthutouse.activity.CommodityEvaluationActivity;
import com.belsadex.yingcaipthutouse.activity.FootMarkActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.PhotoActivity;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.activity.ProductListActivity;
import com.belsadex.yingcaipthutouse.activity.SearchShoppingActivity;
import com.belsadex.yingcaipthutouse.activity.ShareActivity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

/** A product's page: pictures, price, specs, description and reviews; favourites, footprints and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Rule
    public final TestRule shop = Shop.atTenOClock();

    @Test
    public void detailShowsPicturesPriceSpecsDescriptionAndReviews() {
        Activity main = Shop.shopTab();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        tap(banner.getChildAt(0));
        final Activity product = next(main, ProductActivity.class);
        waitFor("the detail", () -> "东北有机大米".equals(text(product, R.id.titleName)));
        assertEquals("￥59.9-109", text(product, R.id.productPrice));
        assertEquals(1301, Shop.product("P1001").get("browse").getAsInt());

        // pictures, opened full screen
        ViewPager pictures = (ViewPager) ((ViewGroup) product.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(3, pictures.getAdapter().getCount());
        tap(pictures.getChildAt(0));
        assertEquals("1/3", text(next(product, PhotoActivity.class), R.id.tv_index));

        // the specs popup
        tap(product.findViewById(R.id.parameterRl));
        PopupWindow specs = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(specs.isShowing());
        assertEquals(Arrays.asList("产地\n黑龙江", "保质期\n12个月"), Shop.rows(specs.getContentView().findViewById(R.id.parameterListView)));
        tap(specs.getContentView().findViewById(R.id.completeTv));
        assertFalse(specs.isShowing());
        // a touch on the page closes it too, and it opens again
        tap(product.findViewById(R.id.parameterRl));
        int gap = product.findViewById(R.id.mRadioGroup).getLeft() - 1;
        product.findViewById(R.id.productLl).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, gap, 1, 0));
        assertFalse(specs.isShowing());
        tap(product.findViewById(R.id.parameterRl));
        assertTrue(specs.isShowing());
        tap(specs.getContentView().findViewById(R.id.completeTv));

        // the description, with its picture loaded
        final View description = product.findViewById(R.id.imageTextLl);
        waitFor("the description", () -> description.getVisibility() == View.VISIBLE
                && TestSupport.visibleText(description).contains("东北有机大米，一年一季。"));
        assertTrue(TestSupport.visibleText(description).contains("重量\n5kg   10kg"));
        final TextView html = (TextView) ((ViewGroup) description).getChildAt(((ViewGroup) description).getChildCount() - 1);
        waitFor("the description's picture", () -> {
            ImageSpan[] images = ((Spanned) html.getText()).getSpans(0, html.length(), ImageSpan.class);
            return images.length == 1 && images[0].getDrawable().getLevel() == 1
                    && ((LevelListDrawable) images[0].getDrawable()).getCurrent() != null;
        });

        // the latest review, then all of them page by page
        assertEquals(View.VISIBLE, product.findViewById(R.id.product_appraise).getVisibility());
        assertEquals("一一", text(product, R.id.tv_your_name));
        assertEquals("物流快，推荐", text(product, R.id.tv_appraise_details));
        assertEquals(2, count(product.findViewById(R.id.gv_picture)));
        tap(product.findViewById(R.id.look_all_appraise));
        final Activity reviews = next(product, CommodityEvaluationActivity.class);
        final View list = reviews.findViewById(R.id.lv_appraise);
        waitFor("page 1", () -> count(list) == 5);
        assertTrue(Shop.rows(list).get(0).contains("一一"));
        ((TwinklingRefreshLayout) reviews.findViewById(R.id.mRefresh)).startLoadMore();
        waitFor("page 2", () -> count(list) == 7);
        assertTrue(Shop.rows(list).get(6).contains("米很香，煮饭好吃"));
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.tv_is_last).getVisibility());
    }

    @Test
    public void productWithACameraShowsItsLiveView() {
        Activity main = Shop.shopTab();
        tap(main.findViewById(R.id.search_edt));
        Activity search = next(main, SearchShoppingActivity.class);
        TestSupport.type(search.findViewById(R.id.edt_input), "指纹");
        tap(search.findViewById(R.id.ico_search));
        final Activity list = next(search, ProductListActivity.class);
        waitFor("the lock", () -> count(list.findViewById(R.id.product_list)) == 1);
        Shop.tapRow(list.findViewById(R.id.product_list), 0);
        final Activity product = next(list, ProductActivity.class);
        waitFor("the detail", () -> "指纹密码门锁".equals(text(product, R.id.titleName)));

        tap(product.findViewById(R.id.iv_banner_video));
        assertEquals(View.VISIBLE, product.findViewById(R.id.mCameraLayout).getVisibility());
        assertEquals("门店展示", text(product, R.id.mCameraName));
        assertEquals("1/1", text(product, R.id.mVideoNumber));
        final View play = product.findViewById(R.id.realplay_play_btn);
        final View pager = product.findViewById(R.id.mViewPager);
        waitFor("the live view", () -> Shadows.shadowOf(play.getBackground()).getCreatedFromResId() == R.drawable.play_stop_selector
                && pager.findViewById(R.id.mPlay) != null && pager.findViewById(R.id.realplay_loading_rl).getVisibility() == View.GONE);
        assertEquals(View.GONE, pager.findViewById(R.id.realplay_tip_tv).getVisibility());

        // the same icon, over the live view, brings the pictures back and stops the live view
        tap(product.findViewById(R.id.iv_banner_video));
        assertEquals(View.VISIBLE, product.findViewById(R.id.head_layout).getVisibility());
        assertEquals(View.GONE, product.findViewById(R.id.mCameraLayout).getVisibility());
        assertEquals(R.drawable.play_play_selector, Shadows.shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void favouriteThenFootprintsFromTheMeTab() {
        final Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        tap(main.findViewById(R.id.rb_shopping));
        waitFor("the front page", () -> count(main.findViewById(R.id.category)) > 0);
        tap(main.findViewById(R.id.centerAdver));
        final Activity product = next(main, ProductActivity.class);
        waitFor("the detail", () -> "赣南脐橙".equals(text(product, R.id.titleName)));
        waitFor("the footprint", () -> ofMember("footprints", "spuId").contains("P1005"));

        tap(product.findViewById(R.id.collectionLl));
        waitFor("the favourite", () -> TestSupport.find(product.getWindow().getDecorView(), "收藏成功") != null);
        assertEquals(Collections.singletonList("P1005"), ofMember("shopFavourites", "commodityId"));
        Shop.tapText(product, "查看收藏列表");
        final Activity favourites = next(product, CollectionActivity.class);
        final View grid = favourites.findViewById(R.id.mRecyclerView);
        waitFor("the favourites", () -> count(grid) == 1);
        assertTrue(Shop.rows(grid).get(0).startsWith("赣南脐橙\n¥35.0"));
        tap(row(grid, 0).findViewById(R.id.mCancelCollect));
        Shop.tapText(favourites, "确定");
        waitFor("the removal", () -> favourites.findViewById(R.id.tv_null_info).getVisibility() == View.VISIBLE);
        assertEquals(Collections.emptyList(), ofMember("shopFavourites", "commodityId"));

        // footprints, newest first: this visit, then the member's earlier ones
        tap(main.findViewById(R.id.rb_mine));
        tap(main.findViewById(R.id.ll_my_foot_mark));
        final Activity marks = next(main, FootMarkActivity.class);
        final View rows = marks.findViewById(R.id.recyc_foot_mark);
        waitFor("the footprints", () -> count(rows) == 4);
        assertTrue(Shop.rows(rows).get(0).startsWith("赣南脐橙"));
        tap(Shop.swipeOpen(row(rows, 0)).findViewById(R.id.right_menu));
        waitFor("one deleted", () -> count(rows) == 3);
        assertEquals(Arrays.asList("P1001", "P1002", "P1003"), ofMember("footprints", "spuId"));
        for (int i = 0; i < 3; i++) {
            TestSupport.seen(row(rows, i).findViewById(R.id.shoppingcar_product_img));
        }
        tap(marks.findViewById(R.id.mOperator));
        waitFor("all cleared", () -> count(rows) == 0);
        assertEquals(View.VISIBLE, marks.findViewById(R.id.isnull).getVisibility());
        assertEquals(Collections.emptyList(), ofMember("footprints", "spuId"));
    }

    @Test
    public void favouriteAsksALoggedOutUserToLogIn() {
        Activity main = Shop.shopTab();
        tap(main.findViewById(R.id.centerAdver));
        final Activity product = next(main, ProductActivity.class);
        waitFor("the detail", () -> "赣南脐橙".equals(text(product, R.id.titleName)));
        tap(product.findViewById(R.id.collectionLl));
        next(product, LoginActivity.class);
        assertEquals(Collections.emptyList(), ofMember("shopFavourites", "commodityId"));
        assertEquals(Arrays.asList("P1001", "P1002", "P1003"), ofMember("footprints", "spuId"));
    }

    @Test
    public void shareSendsTheInviteLink() {
        final Activity main = TestSupport.launch().get();
        TestSupport.login(main);
        waitFor("the invite link", () -> ACache.get(main).getAsString("registerUrl") != null);
        final String link = ACache.get(main).getAsString("registerUrl");
        assertTrue(link.startsWith("http"));
        tap(main.findViewById(R.id.rb_shopping));
        waitFor("the front page", () -> count(main.findViewById(R.id.category)) > 0);
        tap(main.findViewById(R.id.centerAdver));
        Activity product = next(main, ProductActivity.class);
        tap(product.findViewById(R.id.share));
        Activity share = next(product, ShareActivity.class);
        assertEquals(link, share.getIntent().getStringExtra("url"));
        tap(share.findViewById(R.id.weixin_friend));
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }
}
