/*
 * Shows a paged grid of points-shop products, and opens a product screen for the tapped item.
 * onCreate binds the views, sets the title, requests page 1 and then attaches the adapter and
 * listeners. Pull-to-refresh resets to page 1. Scrolling to the end advances pageNum and requests
 * the next page until the server's page count is passed. A successful reply replaces the shared
 * list on page 1 and appends to it on later pages. A failed or rejected request steps pageNum
 * back, so the next scroll asks for the same page again.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.Interface.AutoLoadListener;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.IntegralShopAdapter;
import com.belsadex.yingcaipthutouse.bean.IntegralShopEntity;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IntegralShopActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.m_srl)
    SwipeRefreshView mSrl;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_shop_info)
    RelativeLayout llShopInfo;
    @BindView(R.id.Integrashop)
    MyGridView Integrashop;
    /**
     * Holds the latest successful response. Its page count limits auto-loading.
     */
    private IntegralShopEntity integralShopEntity;
    private IntegralShopAdapter adapter;
    /**
     * The highest page requested so far. It starts at 1 and is reset to 1 by refresh.
     */
    private int pageNum = 1;
    /**
     * This list is shared with the adapter, so a grid position indexes it directly. It is never
     * replaced, only cleared and extended.
     */
    private List<IntegralShopEntity.DataBean.ListBean> listBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrashop);
        ButterKnife.bind(this);
        Setting();
        initData(pageNum);
        initEvent();
    }

    private void initEvent() {
        adapter = new IntegralShopAdapter(this, listBean, Integrashop);
        Integrashop.setAdapter(adapter);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page 1 makes the success handler clear the list before adding, so a
                // refresh replaces the contents instead of appending duplicates.
                pageNum = 1;
                initData(pageNum);
            }
        });
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        Integrashop.setOnScrollListener(autoLoadListener);
        Integrashop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IntegralShopActivity.this, IntegralProductActivity.class);
                // The position is read straight from listBean because the adapter shows this same
                // list. The tapped product's spuId is passed on.
                intent.putExtra("spuId", listBean.get(position).getSpuId());
                startActivity(intent);

            }
        });
    }

    /**
     * Increments before checking. Example: with 2 pages and pageNum at 2, it becomes 3, 3 > 2
     * shows the end-of-list toast, and nothing is requested. The field is not stepped back here,
     * so each later call raises it further until a refresh resets it.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            pageNum++;
            if (pageNum > integralShopEntity.getData().getPages()) {
                ToastUtil.showToast("没有更多了");
            } else {
                ToastUtil.showToast("正在加载中...");
                initData(pageNum);
            }
        }
    };

    void Setting() {
        title.setText("积分商城");
        function.setVisibility(View.INVISIBLE);
    }

    private void initData(int pageNum) {
        // The refresh spinner is shown for every request, including auto-loads.
        mSrl.setRefreshing(true);
        RequestParams params = new RequestParams("https://shop.example/appShop/read/getCommodityIntegral");
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        // The page size is fixed at 10 items.
        params.addBodyParameter("pageSize", String.valueOf(10));
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                mSrl.setRefreshing(false);
                LogUtil.LogShitou(result);
                try {
                    JSONObject object = new JSONObject(result);
                    int httpCode = object.getInt("httpCode");
                    String msg = object.getString("msg");
                    // The body's httpCode decides success, not the HTTP status. Any value other
                    // than 200 shows the server's msg and rolls the page back.
                    if (httpCode == 200) {
                        integralShopEntity = new Gson().fromJson(result, IntegralShopEntity.class);
                        // Here pageNum is initData's parameter, meaning the page this request
                        // asked for, not the field. So only a reply to a page-1 request clears the
                        // list.
                        if (pageNum == 1) {
                            listBean.clear();
                        }
                        listBean.addAll(integralShopEntity.getData().getList());
                        // The empty view depends on the total list, not the latest page. An empty
                        // later page leaves it hidden.
                        if (listBean.size() == 0) {
                            llNull.setVisibility(View.VISIBLE);
                        } else {
                            llNull.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        rollBackPage(pageNum);
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    rollBackPage(pageNum);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onFinished also clears the spinner. Both run, so the spinner is cleared in
                // either case.
                rollBackPage(pageNum);
                mSrl.setRefreshing(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mSrl.setRefreshing(false);
            }
        });
    }

    /**
     * Steps back only if the failed page is above 1 and is still the latest request. Example:
     * field 3, page 3 fails, field becomes 2. If page 2 fails after the field has moved to 3,
     * nothing changes. Page 1 is never rolled back.
     */
    private void rollBackPage(int requestedPage) {
        if (requestedPage > 1 && pageNum == requestedPage) {
            pageNum = requestedPage - 1;
        }
    }

    /**
     * Only the back view is handled here. It closes the activity.
     */
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
