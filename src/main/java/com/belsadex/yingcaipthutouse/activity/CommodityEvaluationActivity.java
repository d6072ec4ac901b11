/*
 * Shows a paged list of reviews for one product, whose id arrives as the "spuId" intent extra. The
 * first page loads in onCreate, and each pull-up on the TwinklingRefreshLayout advances the
 * pageNum field and requests the next page, whose entries are appended to the ListView adapter's
 * list. A failed or empty page steps the counter back so the next pull asks for the same page
 * again. When the server reports the last page, load-more is switched off and an end marker is
 * shown.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CommodityEvaluationAdapter;
import com.belsadex.yingcaipthutouse.bean.CommodityEvaluationBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */
public class CommodityEvaluationActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private String spuId;
    /**
     * Shared with the adapter by reference; pages are appended here and shown through
     * notifyDataSetChanged.
     */
    List<CommodityEvaluationBean.DataBean.ListBean> lists = new ArrayList<>();
    private CommodityEvaluationAdapter commodityEvaluationAdapter;
    @BindView(R.id.lv_appraise)
    ListView lvAppraise;
    @BindView(R.id.mRefresh)
    TwinklingRefreshLayout mRefresh;
    /**
     * Number of the last requested page; it goes up before each load-more request and is rolled
     * back when that request fails.
     */
    private int pageNum = 1;
    @BindView(R.id.tv_is_last)
    TextView tvIsLast;

    /**
     * Copied from the server's isLastPage flag on each successful page.
     */
    private boolean isLast = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_evaluation);
        ButterKnife.bind(this);
        // Product id sent with every page request; it must be read before initData runs.
        spuId = getIntent().getStringExtra("spuId");
        initView();
        initData(pageNum);
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mTitle.setText("评价");
        commodityEvaluationAdapter = new CommodityEvaluationAdapter(CommodityEvaluationActivity.this, lists);
        lvAppraise.setAdapter(commodityEvaluationAdapter);
        // Pull-down refresh is off; the only way to fetch more is pulling up from the bottom.
        mRefresh.setEnableRefresh(false);
        mRefresh.setEnableLoadmore(true);
        mRefresh.setBottomView(new LoadingView(this));
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advances the field first and then requests that page; the callbacks undo the
                // increment if the page does not arrive.
                pageNum = pageNum + 1;
                initData(pageNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    /**
     * The pageNum parameter hides the field, so the callbacks write the rollback through
     * CommodityEvaluationActivity.this.pageNum. For example, if page 3 fails, the field goes back
     * to 2 and the next pull-up asks for page 3 again.
     */
    private void initData(final int pageNum) {
        // A loading dialog covers every request and is dismissed in both onError and onResponse,
        // along with the load-more spinner.
        LoadingUtil.show(CommodityEvaluationActivity.this);
        OkHttpUtils
                .post()
                .url("https://api.shop.example/appShop/read/getCommentsBySpuId")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("spuId", spuId)
                .addParams("pageNum", pageNum + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        mRefresh.finishLoadmore();
                        // Page 1 is never rolled back, so the counter never drops below 1.
                        if (pageNum > 1) {
                            CommodityEvaluationActivity.this.pageNum = pageNum - 1;
                        }
                        ToastUtil.showToast("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response) {
                        LogUtil.LogShitou("商品评价 -- " + response);
                        LoadingUtil.dismissDialog();
                        mRefresh.finishLoadmore();
                        // An empty body is treated as "no reviews": the page counter steps back
                        // and a toast is shown instead of parsing.
                        if (TextUtils.isEmpty(response)) {
                            if (pageNum > 1) {
                                CommodityEvaluationActivity.this.pageNum = pageNum - 1;
                            }
                            ToastUtil.showToast("该商品还没有评价");
                        } else {
                            if (response.length() > 0) {
                                if (AppUtils.jsonCheckHttpCode(response, CommodityEvaluationActivity.this)) {
                                    CommodityEvaluationBean commodityEvaluationBean = new Gson().fromJson(response, CommodityEvaluationBean.class);
                                    if (commodityEvaluationBean.httpCode == 200) {
                                        // Once the server marks the last page, load-more is
                                        // disabled for the rest of this screen and the end-of-list
                                        // text is shown; there is no code path that turns it back
                                        // on.
                                        isLast = commodityEvaluationBean.data.isLastPage;
                                        if (isLast){
                                            mRefresh.setEnableLoadmore(false);
                                            tvIsLast.setVisibility(View.VISIBLE);
                                        }
                                        // Entries are appended in server order after the existing
                                        // pages; nothing is removed, because this screen has no
                                        // refresh.
                                        for (CommodityEvaluationBean.DataBean.ListBean listBean : commodityEvaluationBean.data.list) {
                                            lists.add(listBean);
                                        }
                                        commodityEvaluationAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                initData(pageNum);
                            }
                        }
                    }
                });
    }
}
