/*
 * Shows the signed-in member's browsing footprints as a paged list and lets the user delete one
 * entry or all of them through the shop API. onCreate binds the views, sets up the RecyclerView
 * with a load-more-only refresh layout, and then requests page 1. Each load-more raises pageNum
 * and calls initData, whose response is appended to dataBean, the list the adapter shares. Row
 * taps open ProductActivity and right-menu taps call delete through mItemTouchListener, while the
 * header operator button sends every loaded id to deletes. All three requests read the member id
 * from ACache.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.FootMarkAdapter;
import com.belsadex.yingcaipthutouse.bean.FootMarkBean;
import com.belsadex.yingcaipthutouse.myInterface.ItemTouchListener;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

public class FootMarkActivity extends Activity {


    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyc_foot_mark)
    RecyclerView recycFootMark;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.tv_isLast)
    TextView tvIsLast;
    @BindView(R.id.isnull)
    TextView isnull;

    private FootMarkAdapter footMarkAdapter;

    /**
     * Next page to request. It starts at 1, is raised before each load-more request, and is
     * lowered again by the callbacks when a request fails, so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Copy of the server's isLastPage flag for the latest non-empty page; once it is true, loading
     * more is switched off.
     */
    private boolean isLast;
    private FootMarkBean footMarkBean;

    /**
     * Backing list handed to FootMarkAdapter by reference: pages are appended here and deletions
     * remove from it, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<FootMarkBean.DataBean.ListBean> dataBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_mark);
        ButterKnife.bind(FootMarkActivity.this);

        initView();
        initData(pageNum);
    }

    private void initView() {
        mTitle.setText("我的足迹");
        mOperator.setText("全部清除");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycFootMark.setLayoutManager(linearLayoutManager);
        // Only pull-up loading is used: pull-to-refresh at the top is disabled, and auto load-more
        // fires onLoadMore near the bottom.
        twinkRefresh.setAutoLoadMore(true);
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setBottomView(new LoadingView(this));

        // mItemTouchListener is a field initialiser, so it is already set when onCreate builds the
        // adapter.
        footMarkAdapter = new FootMarkAdapter(FootMarkActivity.this, dataBean, mItemTouchListener);
        recycFootMark.setAdapter(footMarkAdapter);

        twinkRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The field is increased before the request, so each failure path in initData
                // subtracts one again.
                pageNum = pageNum + 1;
                initData(pageNum);
            }
        });
    }

    /**
     * The parameter shadows the field. Inside the callbacks, pageNum is the page that was
     * requested, while FootMarkActivity.this.pageNum is the shared counter. Without a valid stored
     * member id, no request is sent and the empty view asks the user to log in.
     */
    private void initData(final int pageNum) {
        if (AppUtils.checkId(ACache.get(this).getAsString("id"))) {
            LoadingUtil.show(this);
            OkHttpUtils
                    .post()
                    .url("https://www.shop-api.example/appShoppingCart/read/getFootPrintCommodityByMemberId")
                    .addParams("memberId", ACache.get(this).getAsString("id"))
                    .addParams("pageNum", pageNum + "")
                    .addParams("pageSize", "15")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            LoadingUtil.dismissDialog();
                            // finishLoadmore is called on both callback paths so the bottom
                            // loading view stops in every case.
                            twinkRefresh.finishLoadmore();
                            // Rolls the counter back to the page before the failed one: if page 3
                            // fails, the field becomes 2 and the next load-more requests page 3
                            // again.
                            FootMarkActivity.this.pageNum = pageNum - 1;
                            LogUtil.LogShitou(e.toString());

                            String err = AppUtils.Err(e);
                            if (err != null) {
                                ToastUtil.showToast(err);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            LoadingUtil.dismissDialog();
                            twinkRefresh.finishLoadmore();
                            LogUtil.LogShitou("我的足迹 -- " + response);
                            if (AppUtils.jsonCheckHttpCode(response, FootMarkActivity.this)) {
                                if (response.length() > 0) {
                                    footMarkBean = new Gson().fromJson(response, FootMarkBean.class);
                                    // An empty page means either nothing was ever recorded (show
                                    // the empty view) or earlier pages already exhausted the list
                                    // (turn load-more off).
                                    if (footMarkBean.data.list == null || footMarkBean.data.list.size() < 1) {
                                        if (dataBean.isEmpty()) {
                                            isnull.setVisibility(View.VISIBLE);
                                        } else {
                                            twinkRefresh.setAutoLoadMore(false);
                                            twinkRefresh.setEnableLoadmore(false);
                                        }
                                    } else {
                                        // A non-empty page can also be the last one; load-more is
                                        // disabled, but its rows are still appended below.
                                        isLast = footMarkBean.data.isLastPage;
                                        if (isLast) {
                                            twinkRefresh.setAutoLoadMore(false);
                                            twinkRefresh.setEnableLoadmore(false);
                                        }
                                        dataBean.addAll(footMarkBean.data.list);
                                        footMarkAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty body with an accepted status re-sends the same page
                                    // request.
                                    initData(pageNum);
                                }

                            } else {
                                // A rejected status code rolls the counter back the same way
                                // onError does.
                                FootMarkActivity.this.pageNum = pageNum - 1;
                            }

                        }
                    });
        } else {
            isnull.setText("登录了才能看噢~");
            isnull.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.mBack, R.id.mOperator})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // Nothing is sent when the list is empty, which also keeps the substring below
                // from running on an empty string.
                if (dataBean.size() >= 1) {
                    String ids = "";
                    for (FootMarkBean.DataBean.ListBean listBean : dataBean) {
                        // Builds a comma-separated list with a trailing comma; for example, ids 5
                        // and 9 give "5,9,", and the substring then drops the last character to
                        // leave "5,9".
                        ids = ids + listBean.id + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    LogUtil.LogShitou("ids ---- " + ids);
                    deletes(ids);
                }
                break;
        }
    }

    /**
     * Deletes one footprint. position is the adapter index passed with the menu tap, and that row
     * is removed from dataBean only after the server accepts the request.
     */
    private void delete(final String ids, final int position) {
        LoadingUtil.show(this);
        OkHttpUtils
                .post()
                .url("https://www.shop-api.example/appShoppingCart/update/modityStatesByMemberIdAndSpuIds")
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("spuIds", ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());

                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("删除足迹 -- " + response);
                        // Empty bodies are ignored, which leaves the list untouched.
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, FootMarkActivity.this)) {
                                dataBean.remove(position);
                                footMarkAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Sends every loaded id in one call to the same endpoint as delete. On success, the whole
     * local list is cleared and the empty view is shown. Rows from pages not yet loaded are not
     * part of ids.
     */
    private void deletes(final String ids) {
        LoadingUtil.show(this);
        OkHttpUtils
                .post()
                .url("https://www.shop-api.example/appShoppingCart/update/modityStatesByMemberIdAndSpuIds")
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("spuIds", ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());

                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("删除全部足迹 -- " + response);
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, FootMarkActivity.this)) {
                                dataBean.clear();
                                footMarkAdapter.notifyDataSetChanged();
                                isnull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Callbacks from FootMarkAdapter: a row tap opens the product page by spuId, and a right-menu
     * tap deletes that row by id and position.
     */
    ItemTouchListener mItemTouchListener = new ItemTouchListener() {
        @Override
        public void onItemClick(String spuId) {
            Intent intent = new Intent(FootMarkActivity.this, ProductActivity.class);
            intent.putExtra("spuId", spuId);
            startActivity(intent);
        }

        @Override
        public void onRightMenuClick(String id, int position) {
            delete(id, position);
        }
    };

}
