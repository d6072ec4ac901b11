/*
 * Shows a grid of products that is fetched page by page from the shop search endpoint and can be
 * searched, sorted and filtered. initData asks for page pageNum with the current keyword, class,
 * sort and price filters and replaces the shared list. loadMore asks for a later page and appends
 * it to the same list, and both feed the GridAdapter that draws the grid. Pull-to-refresh, the
 * search button, the keyboard search action, the sort tabs and the price popup each reset fields
 * such as pageNum, searchBean and the filters before calling initData. The scroll callback pages
 * forward only after a response has set searchBean, and tapping a cell opens ProductActivity with
 * that item's id.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.Interface.AutoLoadListener;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.GridAdapter;
import com.belsadex.yingcaipthutouse.bean.SearchResultEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.DensityUtil;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the swipe refresh listener itself, so onRefresh below is what pull-to-refresh runs.
 */
public class ProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.search_back)
    LinearLayout searchBack;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.search_edt_clean)
    ImageView searchEdtClean;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.product_list)
    GridView productList;
    @BindView(R.id.activity_product_list)
    LinearLayout activityProductList;
    String keyword;//搜索关键字
    String classid; //分类id
    /**
     * Sent as the string "10" with every request, both first pages and later pages.
     */
    String pageSize = "10";//每页多少条
    /**
     * One-based page index sent to the server; every caller of initData leaves it at 1, and the
     * scroll callback advances it.
     */
    int pageNum = 1;//页码
    /**
     * Posted as orderType whenever it is non-null, so the starting empty string is posted too; the
     * tabs set it to browse2, sale2, price1 or price2.
     */
    String sortNum = "";//排序方式
    String saleType = "0";
    private GridAdapter adapter;
    /**
     * Price bounds, posted only when non-null; they come from intent extras, are set by the popup
     * and are reset to empty strings by the search and sort handlers.
     */
    String maxPrice;
    String minPrice;
    private String brandId;
    private PopupWindow mPopupWindow;
    private View popupView;
    /**
     * Backing list handed to the GridAdapter: initData replaces its contents, loadMore appends to
     * it, and item clicks index into it, so it must stay this same instance.
     */
    private List<SearchResultEntity.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Last parsed response; null means no page is loaded for the current query, which makes the
     * scroll callback do nothing, and its page count bounds paging.
     */
    private SearchResultEntity searchBean;
    /**
     * Sort tab chosen last; refresh and load-more pass it on so that a successful response toggles
     * that tab's selected state. It is null until a tab is clicked.
     */
    private LinearLayout linearLayout;
    String flag;
    /**
     * Value of the "flag" extra, "2" when absent, posted as the flag parameter.
     */
    String flags;
    int[] wh;
    @BindView(R.id.num_img)
    ImageView numImg;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.num_layout)
    LinearLayout numLayout;
    @BindView(R.id.price_img)
    ImageView priceImg;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.sequence_img)
    ImageView sequenceImg;
    @BindView(R.id.sequence)
    TextView sequence;
    @BindView(R.id.sequence_layout)
    LinearLayout sequenceLayout;
    @BindView(R.id.screen)
    LinearLayout screen;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    TextView mCancel, mSure1;
    LinearLayout centerLayout;
    EditText downPrice, upPrice;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.shai_screen)
    TextView shai_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView reads the extras into fields and builds the popup,
        // and those fields must be set before initData sends the first request; the request is
        // asynchronous, so initEvent assigns the adapter before the response is handled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        // getExtras() must not be null, so the activity has to be started with a bundle.
        flags = getIntent().getExtras().getString("flag", "2");
        Log.e("pageNum", pageNum + "");
        initView();
        sequenceImg.setVisibility(View.GONE);
        // The first load passes the default sort tab, so success toggles that tab even though
        // sortNum is still empty.
        initData(sequenceLayout);
        initEvent();
    }

    private void initEvent() {
        refresh.setOnRefreshListener(this);

        // The adapter wraps the same list object that initData and loadMore change, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new GridAdapter(
                this,
                list);
        productList.setAdapter(adapter);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ProductListActivity.this, ProductActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the shared list directly, which matches the adapter built on
                // that list.
                bundle.putString("spuId", list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // callBack is a field initialised when the activity is constructed, so it is already
        // non-null here.
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        productList.setOnScrollListener(autoLoadListener);
    }

    /**
     * Fetches page pageNum for the current query and replaces the list with it. A non-null layout
     * has its selected state flipped after a successful load, and the price tab reads that state
     * to alternate the order.
     */
    private void initData(final LinearLayout layout) {
        RequestParams params = new RequestParams("https://www.shop.example/appShop/read/searchCommodity");
        // The memberSn header is the "sn" value cached in ACache.
        params.addHeader("memberSn", ACache.get(ProductListActivity.this).getAsString("sn"));
        params.addBodyParameter("flag", flags);
        params.addBodyParameter("angecyId", "201706050922514346");
        if (keyword != null) {
            params.addBodyParameter("name", keyword);
        }
        if (classid != null) {
            params.addBodyParameter("classId", classid);
        }
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("pageSize", pageSize);
        if (sortNum != null) {
            params.addBodyParameter("orderType", sortNum);
        }
        if (maxPrice != null) {
            params.addBodyParameter("maxPrice", maxPrice);
            LogUtil.LogShitou("maxPrice", maxPrice + "");
        }

        if (minPrice != null) {
            params.addBodyParameter("minPrice", minPrice);
            LogUtil.LogShitou("minPrice", minPrice + "");
        }
        // The spinner is turned off in onSuccess, onError and onFinished, so every outcome clears
        // it.
        refresh.setRefreshing(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body skips parsing and leaves both list and searchBean unchanged.
                if (!result.equals("")) {
                    LogUtil.LogShitou(result);
                    // When the code check fails the handler returns before parsing; onFinished
                    // still stops the spinner.
                    if (!AppUtils.jsonCheckHttpCode(result, ProductListActivity.this))
                        return;
                    searchBean = new Gson().fromJson(result, SearchResultEntity.class);
                    // Only httpCode 200 changes the list; any other code shows the server's msg.
                    if (searchBean.getHttpCode() == 200) {
                        if (searchBean.getData().getList().size() == 0) {
                            ToastUtil.showToast("没有搜索到该商品");
                        }
                        // The list is replaced rather than appended to, because every caller has
                        // reset to page one.
                        list.clear();
                        list.addAll(searchBean.getData().getList());
                        adapter.notifyDataSetChanged();
                        if (layout != null) {
                            // The state is toggled rather than set, so repeated loads with the
                            // same tab alternate it.
                            layout.setSelected(!layout.isSelected());
                        }

                    } else ToastUtil.showToast(searchBean.getMsg());
                }
                refresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refresh.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                refresh.setRefreshing(false);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    /**
     * Fetches the given page with the same parameters as initData and appends its items. The page
     * is passed in so the callbacks can tell whether the field has moved since the request
     * started: on an empty body or an error the field is stepped back only if it still equals this
     * page and is above 1. For example, field 3 with a failed request for 3 becomes 2; if a new
     * search has already set it to 1, it is left alone.
     */
    private void loadMore(final LinearLayout layout, final int pageNum) {
        // The loading dialog is dismissed in onSuccess, onError and onFinished.
        showLoading("加载中...");
        RequestParams params = new RequestParams("https://www.shop.example/appShop/read/searchCommodity");
        params.addHeader("memberSn", ACache.get(ProductListActivity.this).getAsString("sn"));
        params.addBodyParameter("flag", flags);
        params.addBodyParameter("angecyId", "201706050922514346");
        if (keyword != null) {
            params.addBodyParameter("name", keyword);
        }
        if (classid != null) {
            params.addBodyParameter("classId", classid);

        }
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("pageSize", pageSize);
        if (sortNum != null) {
            params.addBodyParameter("orderType", sortNum);
        }
        if (maxPrice != null) {
            params.addBodyParameter("maxPrice", maxPrice);
        }
        if (minPrice != null) {
            params.addBodyParameter("minPrice", minPrice);
        }
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                if (result.equals("")) {
                    if (pageNum > 1 && ProductListActivity.this.pageNum == pageNum) ProductListActivity.this.pageNum = pageNum - 1;
                } else {
                    // Replaces searchBean so that its page count stays current for the next scroll
                    // callback.
                    searchBean = new Gson().fromJson(result, SearchResultEntity.class);
                    if (searchBean.getHttpCode() == 200) {
                        // New items go after the existing ones, so the grid grows page by page.
                        for (int i = 0; i < searchBean.getData().getList().size(); i++) {
                            list.add(searchBean.getData().getList().get(i));
                        }
                        adapter.notifyDataSetChanged();
                        if (layout != null) {
                            layout.setSelected(!layout.isSelected());
                        }

                    } else {
                        ToastUtil.showToast(searchBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dissmissLoading();
                if (pageNum > 1 && ProductListActivity.this.pageNum == pageNum) ProductListActivity.this.pageNum = pageNum - 1;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dissmissLoading();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    /**
     * Called by the AutoLoadListener on the grid. It does nothing until a response sets
     * searchBean, which also blocks paging right after a query reset. pageNum is raised before the
     * total is checked: with pages 3 and pageNum 3 it becomes 4, the "no more" toast shows and no
     * request is sent.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            if (searchBean == null) {
                return;
            }
            pageNum = pageNum + 1;
            if (pageNum > searchBean.getData().getPages()) {
                ToastUtil.showToast("没有更多了");
            } else {
                loadMore(linearLayout, pageNum);
            }
        }
    };

    /**
     * Copies the query from the extras into fields before the first request, sets the grid spacing
     * and builds the filter popup whose buttons edit minPrice and maxPrice.
     */
    public void initView() {
        keyword = getIntent().getExtras().getString("key_word");
        classid = getIntent().getExtras().getString("cate_id");
        minPrice = getIntent().getExtras().getString("minPrice");
        maxPrice = getIntent().getExtras().getString("maxPrice");
        searchEdt.setText(keyword);
        productList.setHorizontalSpacing(DensityUtil.dip2px(this, 10)); // 横向间隔
        productList.setVerticalSpacing(DensityUtil.dip2px(this, 10)); // 纵向间隔

        //筛选popuWindows
        popupView = getLayoutInflater().inflate(R.layout.more_search_layout, null);
        // A focusable popup that fills the screen; outside touches together with a background
        // drawable let a tap outside close it.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        downPrice = (EditText) popupView.findViewById(R.id.down_price);
        upPrice = (EditText) popupView.findViewById(R.id.up_price);


        centerLayout = (LinearLayout) popupView.findViewById(R.id.center_layout);
        mCancel = (TextView) popupView.findViewById(R.id.mCancel);
        mSure1 = (TextView) popupView.findViewById(R.id.mSure1);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields so the popup opens empty the next time.
                downPrice.setText("");
                upPrice.setText("");
                mPopupWindow.dismiss();
            }
        });
        mSure1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String minText = downPrice.getText().toString();
                String maxText = upPrice.getText().toString();
                // The minimum price is required, but the maximum may be left empty.
                if (downPrice.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "最低价格不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 先确认最低价格非空再解析
                int min = Integer.parseInt(minText);
                // An empty maximum counts as Integer.MAX_VALUE only for this comparison: min 50
                // with an empty max passes, while min 80 with max 20 is refused.
                int max = maxText.equals("") ? Integer.MAX_VALUE : Integer.parseInt(maxText);
                if (min > max) {
                    Toast.makeText(getApplicationContext(), "小的价格区间不能大于大的价格区间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The raw texts are stored, so an empty maximum is posted as maxPrice ""
                    // rather than left out.
                    minPrice = downPrice.getText().toString();
                    maxPrice = upPrice.getText().toString();
                    // Clearing searchBean and pageNum starts a fresh query, and the null layout
                    // means no tab is toggled; sortNum is kept.
                    searchBean = null;
                    pageNum = 1;
                    initData(null);
                    downPrice.setText("");
                    upPrice.setText("");
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Reloads page one with all current filters; on success the last chosen tab in
        // linearLayout is toggled, and for the price tab this also flips the order its next click
        // picks.
        pageNum = 1;
        initData(linearLayout);
    }

    @OnClick({R.id.screen, R.id.search_back, R.id.search_btn, R.id.search_edt, R.id.search_edt_clean, R.id.sequence_layout, R.id.num_layout, R.id.price_layout})
    public void onClick(View view) {
        // Dispatches clicks on the views bound by @OnClick above.
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn:
                // A new keyword search drops the class and price filters but keeps sortNum, and it
                // clears the list at once so old results vanish before the response arrives.
                classid = "";
                minPrice = "";
                maxPrice = "";
                searchBean = null;
                pageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                keyword = searchEdt.getText().toString();
                initData(null);
                break;
            case R.id.search_edt:
                // The keyboard search listener is installed only when the field is clicked; each
                // click replaces the previous listener with a new one.
                searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            ((InputMethodManager) getSystemService(ProductListActivity.this.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(
                                            getCurrentFocus().getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                            // Same reset as the search button, started by the IME search action.
                            classid = "";
                            minPrice = "";
                            maxPrice = "";
                            searchBean = null;
                            pageNum = 1;
                            list.clear();
                            adapter.notifyDataSetChanged();
                            keyword = searchEdt.getText().toString();
                            initData(null);
                            handled = true;
                        }
                        return handled;
                    }
                });

                break;
            case R.id.search_edt_clean:
                // Clears only the text; the results and keyword stay as they are.
                searchEdt.setText("");
                break;
            case R.id.sequence_layout:
                priceImg.setVisibility(View.INVISIBLE);
                numImg.setVisibility(View.INVISIBLE);
                sequenceImg.setVisibility(View.GONE);
                // Each sort tab clears the price filters and resets paging before reloading.
                saleType = "0";
                pageNum = 1;
                minPrice = "";
                maxPrice = "";
                searchBean = null;
                sortNum = "browse2";
                // The layout passed here, not linearLayout, is the one toggled by this request's
                // success.
                initData(sequenceLayout);
                linearLayout = sequenceLayout;
                shai_screen.setTextColor(getResources().getColor(R.color.graystr));//设置字体颜色
                sequence.setTextColor(getResources().getColor(R.color.mRed));
                price.setTextColor(getResources().getColor(R.color.graystr));
                num.setTextColor(getResources().getColor(R.color.graystr));
                sequenceImg.setVisibility(View.GONE);
                break;
            case R.id.num_layout:
                priceImg.setVisibility(View.INVISIBLE);
                numImg.setVisibility(View.GONE);
                sequenceImg.setVisibility(View.INVISIBLE);
                shai_screen.setTextColor(getResources().getColor(R.color.graystr));//设置字体颜色
                num.setTextColor(getResources().getColor(R.color.mRed));
                price.setTextColor(getResources().getColor(R.color.graystr));
                sequence.setTextColor(getResources().getColor(R.color.graystr));
                minPrice = "";
                maxPrice = "";
                sortNum = "sale2";
                pageNum = 1;
                numImg.setVisibility(View.GONE);
                searchBean = null;
                initData(numLayout);
                linearLayout = numLayout;
                break;
            case R.id.price_layout:
                priceImg.setVisibility(View.VISIBLE);
                numImg.setVisibility(View.INVISIBLE);
                sequenceImg.setVisibility(View.INVISIBLE);
                pageNum = 1;
                minPrice = "";
                maxPrice = "";

                shai_screen.setTextColor(getResources().getColor(R.color.graystr));//设置字体颜色
                num.setTextColor(getResources().getColor(R.color.graystr));
                sequence.setTextColor(getResources().getColor(R.color.graystr));
                price.setTextColor(getResources().getColor(R.color.mRed));
                // The price order alternates through the selected state: on the first click the
                // tab is unselected, so price1 is sent and success selects it; the next click
                // sends price2 and success deselects it.
                if (priceLayout.isSelected()) {
                    sortNum = "price2";
                    priceImg.setImageResource(R.drawable.jiage02);

                } else {
                    sortNum = "price1";
                    priceImg.setImageResource(R.drawable.jiage01);

                }

                searchBean = null;
                initData(priceLayout);
                linearLayout = priceLayout;
                break;
            case R.id.screen:
                priceImg.setVisibility(View.INVISIBLE);
                numImg.setVisibility(View.INVISIBLE);
                sequenceImg.setVisibility(View.INVISIBLE);
                num.setTextColor(getResources().getColor(R.color.graystr));//设置字体颜色
                sequence.setTextColor(getResources().getColor(R.color.graystr));
                price.setTextColor(getResources().getColor(R.color.graystr));
                shai_screen.setTextColor(getResources().getColor(R.color.mRed));
                // The popup is anchored under ll_info; this case only recolours the labels and
                // opens it, and the request waits for the popup's confirm button.
                mPopupWindow.showAsDropDown(ll_info);
                break;
            default:
                break;
        }
    }
}
