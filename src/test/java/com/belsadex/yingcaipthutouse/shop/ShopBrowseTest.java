package com.belsadex.yingcaipthutouse.shop;

import static com.belsadex.yingcaipthutouse.TestSupport.next;
import static com.belsadex.yingcaipthutouse.TestSupport.row;
import static com.belsadex.yingcaipthutouse.TestSupport.waitFor;
import static com.belsadex.yingcaipthutouse.shop.Shop.count;
import static com.belsadex.yingcaipthutouse.shop.Shop.tap;
import static com.belsadex.yingcaipthutouse.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.ProductListActivity;
import com.belsadex.yingcaipthutouse.activity.SearchShoppingActivity;
import com.belsadex.yingcaipthutouse.activity.ShoppingClassifyActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop tab, search with its history, and the category tree down to a sorted and filtered product list. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest {

    @Rule
    public final TestRule shop = Shop.atTenOClock();

    @Test
    public void frontPageShowsBannersCellsAdvertSuggestionsAndCountdown() {
        final Activity main = Shop.shopTab();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("食品生鲜", "家居日用", "数码家电", "全部分类", "购物指南"), Shop.rows(main.findViewById(R.id.category)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.centerAdver).getVisibility());

        // "you may like": 20 of the 24 goods, then the rest, then no more
        final View like = main.findViewById(R.id.mRecyclerView);
        assertEquals(20, count(like));
        assertTrue(Shop.rows(like).get(0).startsWith("东北有机大米"));
        final TwinklingRefreshLayout refresh = main.findViewById(R.id.refresh);
        refresh.startLoadMore();
        waitFor("the second page", () -> count(like) == 24);
        refresh.startLoadMore();
        waitFor("the last-page notice", () -> "当前为最后一页".equals(TestSupport.toast()));

        // it is 10:xx, and the 10:00-12:00 flash sale ends in 1:xx:xx, counting down
        waitFor("the countdown", () -> "01".equals(text(main, R.id.s_tvH)));
        final String seconds = text(main, R.id.s_tvR);
        waitFor("a tick", () -> !seconds.equals(text(main, R.id.s_tvR)));
    }

    @Test
    public void searchKeepsTheKeywordInTheHistory() {
        Activity main = Shop.shopTab();
        tap(main.findViewById(R.id.search_edt));
        Activity search = next(main, SearchShoppingActivity.class);
        tap(search.findViewById(R.id.ico_search));
        assertEquals("请输入搜索商品关键字", TestSupport.toast());

        TestSupport.type(search.findViewById(R.id.edt_input), "米");
        tap(search.findViewById(R.id.ico_search));
        final Activity results = next(search, ProductListActivity.class);
        waitFor("results", () -> count(results.findViewById(R.id.product_list)) == 3);
        assertEquals(Arrays.asList("东北有机大米", "长粒香米", "玉米胚芽油"), names(results));

        // back on the search page, the keyword is a tag that searches again
        tap(main.findViewById(R.id.search_edt));
        Activity again = next(main, SearchShoppingActivity.class);
        ViewGroup tags = again.findViewById(R.id.container);
        assertEquals(1, tags.getChildCount());
        assertEquals("米", ((TextView) tags.getChildAt(0)).getText().toString());
        tap(tags.getChildAt(0));
        final Activity results2 = next(again, ProductListActivity.class);
        waitFor("results", () -> count(results2.findViewById(R.id.product_list)) == 3);

        // the bin empties the history; keywords searched after it on the same page come back, each once
        TestSupport.type(again.findViewById(R.id.edt_input), "油");
        tap(again.findViewById(R.id.ico_search));
        tap(again.findViewById(R.id.ico_delete));
        assertEquals(0, tags.getChildCount());
        for (String keyword : new String[] {"油", "米"}) {
            TestSupport.type(again.findViewById(R.id.edt_input), keyword);
            tap(again.findViewById(R.id.ico_search));
        }
        tap(main.findViewById(R.id.search_edt));
        assertEquals("米\n油\n", TestSupport.visibleText(next(main, SearchShoppingActivity.class).findViewById(R.id.container)));
    }

    @Test
    public void categoryTreeThenListSortedAndFiltered() {
        Activity main = Shop.shopTab();
        tap(row(main.findViewById(R.id.category), 0));
        final Activity classify = next(main, ShoppingClassifyActivity.class);
        final View right = classify.findViewById(R.id.classify_right);
        waitFor("the tree", () -> count(right) == 2);
        assertEquals(Arrays.asList("粮油米面\n大米\n食用油", "水果蔬菜\n水果\n蔬菜"), Shop.rows(right));
        tap(row(classify.findViewById(R.id.mall_classfy_listview), 2));
        assertEquals(Arrays.asList("智能家居\n智能门锁\n摄像头", "生活电器\n电饭煲\n净水器"), Shop.rows(right));
        tap(row(classify.findViewById(R.id.mall_classfy_listview), 0));

        tap(row(row(right, 1).findViewById(R.id.classify_right_item_gridview), 0));
        final Activity list = next(classify, ProductListActivity.class);
        waitFor("the fruit", () -> count(list.findViewById(R.id.product_list)) == 3);
        assertEquals(Arrays.asList("赣南脐橙", "烟台红富士", "海南香蕉"), names(list));
        sortBy(list, R.id.num_layout, "赣南脐橙", "海南香蕉", "烟台红富士");
        sortBy(list, R.id.price_layout, "海南香蕉", "赣南脐橙", "烟台红富士");
        sortBy(list, R.id.price_layout, "烟台红富士", "赣南脐橙", "海南香蕉");

        PopupWindow filter = filter(list, "50", "40");
        assertEquals("小的价格区间不能大于大的价格区间", TestSupport.toast());
        TestSupport.type(filter.getContentView().findViewById(R.id.down_price), "30");
        tap(filter.getContentView().findViewById(R.id.mSure1));
        waitFor("the price range", () -> count(list.findViewById(R.id.product_list)) == 1);
        assertEquals(Arrays.asList("赣南脐橙"), names(list));
        assertFalse(filter.isShowing());
    }

    /** A new sort after the list has loaded its next page shows the new order from its first page. */
    @Test
    public void newSortStartsAgainFromTheFirstPage() throws Exception {
        Activity main = Shop.shopTab();
        tap(main.findViewById(R.id.search_edt));
        Activity search = next(main, SearchShoppingActivity.class);
        TestSupport.type(search.findViewById(R.id.edt_input), "米");
        tap(search.findViewById(R.id.ico_search));
        final Activity list = next(search, ProductListActivity.class);
        waitFor("results", () -> count(list.findViewById(R.id.product_list)) == 3);
        // every product: an empty keyword, 10 a page
        TestSupport.type(list.findViewById(R.id.search_edt), "");
        tap(list.findViewById(R.id.search_btn));
        final GridView grid = list.findViewById(R.id.product_list);
        waitFor("page 1", () -> count(grid) == 10);
        scrollToEnd(grid);
        waitFor("page 2", () -> count(grid) == 20);

        tap(list.findViewById(R.id.num_layout));
        waitFor("the best sellers", () -> count(grid) == 10 && "赣南脐橙".equals(names(list).get(0)));
        assertEquals(Arrays.asList("赣南脐橙", "浓缩洗衣液", "原木抽纸"), names(list).subList(0, 3));
    }

    // ---- steps ----

    static List<String> names(Activity list) {
        View grid = list.findViewById(R.id.product_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(grid); i++) {
            names.add(((TextView) row(grid, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void sortBy(final Activity list, int tab, final String... order) {
        tap(list.findViewById(tab));
        waitFor("the order " + Arrays.toString(order), () -> Arrays.asList(order).equals(names(list)));
    }

    private static PopupWindow filter(Activity list, String low, String high) {
        tap(list.findViewById(R.id.screen));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TestSupport.type(popup.getContentView().findViewById(R.id.down_price), low);
        TestSupport.type(popup.getContentView().findViewById(R.id.up_price), high);
        tap(popup.getContentView().findViewById(R.id.mSure1));
        return popup;
    }

    /** The user flings the grid to its last row and it comes to rest there. */
    private static void scrollToEnd(GridView grid) throws Exception {
        grid.setSelection(count(grid) - 1);
        row(grid, count(grid) - 1);
        assertNotEquals(-1, grid.getLastVisiblePosition());
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(grid)).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
