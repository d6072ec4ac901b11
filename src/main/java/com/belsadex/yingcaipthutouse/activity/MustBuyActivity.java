package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.MListAdapter;
import com.belsadex.yingcaipthutouse.adapter.MustBuyStaggeredAdapter;
import com.belsadex.yingcaipthutouse.bean.MustBuyBean;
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
import java.util.List;

public class MustBuyActivity extends BaseActivity implements View.OnClickListener, MustBuyStaggeredAdapter.OnRecyclerViewItemClickListener, MListAdapter.MustBuyOnClickListener {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.must_Buy_recyc)
    RecyclerView mustBuyRecyc;
    @BindView(R.id.good_Sgop)
    RecyclerView goodSgop;
    @BindView(R.id.mRefresh)
    TwinklingRefreshLayout mRefresh;
    @BindView(R.id.tv_is_last)
    TextView tvIsLast;
    private MListAdapter mListAdapter;
    int pageNum = 1;
    private List<MustBuyBean.DataBean.PageInfoBean.ListBean> list = new ArrayList<>();
    private MustBuyStaggeredAdapter mustBuyStaggeredAdapter;
    private boolean isLast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mustbuy);
        ButterKnife.bind(this);
        initView();
        initData(pageNum);
    }

    void initView() {
        mTitle.setText("必买清单");
        mBack.setOnClickListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mustBuyRecyc.setLayoutManager(mLinearLayoutManager);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        goodSgop.setLayoutManager(layoutManager);

        mustBuyStaggeredAdapter = new MustBuyStaggeredAdapter(MustBuyActivity.this, list, true);
        mustBuyStaggeredAdapter.setOnItemClickListener(this);
        goodSgop.setAdapter(mustBuyStaggeredAdapter);

        mRefresh.setEnableRefresh(false);
        mRefresh.setEnableLoadmore(true);
        mRefresh.setBottomView(new LoadingView(this));
        //设置refreshview的一些属性
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                initData(pageNum);
            }
        });
    }


    private void initData(int pageNum1) {

        if (AppUtils.isNetworkAvailable(MustBuyActivity.this)) {

            LoadingUtil.show(MustBuyActivity.this);
            OkHttpUtils
                    .post()
                    .url("https://www.shop.example/appShop/read/getRecommendProducts")
                    .addHeader("memberSn", ACache.get(MustBuyActivity.this).getAsString("sn") == null ? "" : ACache.get(MustBuyActivity.this).getAsString("sn"))
                    .addParams("pageNum", pageNum1 + "")
                    .addParams("pageSize", "20")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            LoadingUtil.dismissDialog();
                            pageNum = pageNum1 - 1;
                            mRefresh.finishLoadmore();
                        }

                        @Override
                        public void onResponse(String response) {
                            mRefresh.finishLoadmore();
                            LogUtil.LogShitou(response);
                            if (response.length() > 0) {
                                boolean b = AppUtils.jsonCheckHttpCode(response, MustBuyActivity.this);
                                if (b) {
                                    MustBuyBean mustBuyBean = new Gson().fromJson(response, MustBuyBean.class);
                                    if (mustBuyBean != null) {
                                        if (mustBuyBean.getHttpCode() == 200) {
                                            LoadingUtil.dismissDialog();
                                            mListAdapter = new MListAdapter(MustBuyActivity.this, false, mustBuyBean.getData().getList());
                                            mustBuyRecyc.setAdapter(mListAdapter);
                                            mListAdapter.setOnclickListener(MustBuyActivity.this);
                                            isLast = mustBuyBean.getData().getPageInfo().isIsLastPage();
                                            if (isLast) {
                                                mRefresh.setEnableLoadmore(false);
                                                tvIsLast.setVisibility(View.VISIBLE);
                                            }
                                            List<MustBuyBean.DataBean.PageInfoBean.ListBean> list1 = mustBuyBean.getData().getPageInfo().getList();

                                            for (MustBuyBean.DataBean.PageInfoBean.ListBean str : list1) {
                                                list.add(str);
                                            }
                                            mustBuyStaggeredAdapter.notifyDataSetChanged();

                                        }
                                    }
                                }
                            } else {
                                LoadingUtil.dismissDialog();
                                pageNum = pageNum1 - 1;
                            }
                        }


                    });
        } else {
            ToastUtil.showToast("请检查网络");
            pageNum = pageNum1 - 1;
            mRefresh.finishLoadmore();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, MustBuyBean.DataBean.PageInfoBean.ListBean data) {
        Intent intent = new Intent(MustBuyActivity.this, ProductActivity.class);
        intent.putExtra("spuId", data.getId());
        startActivity(intent);
    }

    @Override
    public void mustBuyOnClick(MustBuyBean.DataBean.ListBeanX data) {
        Intent intent = new Intent(MustBuyActivity.this, ProductActivity.class);
        intent.putExtra("spuId", data.getId());
        startActivity(intent);
    }
}
