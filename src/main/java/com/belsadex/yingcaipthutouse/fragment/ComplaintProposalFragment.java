/*
 * Shows the community's complaint and suggestion records with state "2", ten per page, using
 * xUtils for the request. onViewCreated registers a receiver for the "com.liao.refresh" broadcast,
 * loads page 1 and hooks up the adapter and the refresh and scroll listeners. onDestroy
 * unregisters the receiver. onScroll records positions, and onScrollStateChanged uses them with
 * the page count from the last response to load more. isLoading blocks a second load-more while
 * one is running, and loadComplete clears it.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ComplainProposalAdapter;
import com.belsadex.yingcaipthutouse.bean.OpinionSuggestionStateBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.MyListView2;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ComplaintProposalFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {


    @BindView(R.id.lv_repair)
    MyListView2 lvRepair;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;

    int pageNum = 1;
    /**
     * Set when load-more starts and cleared in loadComplete. While it is true,
     * onScrollStateChanged will not start another page.
     */
    public boolean isLoading = false;
    /**
     * One past the index of the last visible row, as computed in onScroll.
     */
    private int visibleLastIndex = 0;

    private List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean> dataBeanList = new ArrayList<>();
    private ComplainProposalAdapter adapter;
    private OpinionSuggestionStateBean stateBean;
    /**
     * Holds totalItemCount from onScroll, despite its name. It is compared with visibleLastIndex
     * to detect the end of the list.
     */
    private int visibleItemCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_repair, container, false);
        ButterKnife.bind(this, view);
        // The load-more footer starts hidden.
        lvRepair.hideView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.liao.refresh");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        getActivity().registerReceiver(receiver, intentFilter);
        initData(pageNum);
        initEvent();
    }

    private void initEvent() {
        adapter = new ComplainProposalAdapter(getActivity(), dataBeanList);
        lvRepair.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        lvRepair.setOnScrollListener(this);
    }


    private void initData(final int pageNum) {
        RequestParams params = new RequestParams("https://api.example/appEstatelc/get/opinionSuggestionState");
        params.addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "": ACache.get(getActivity()).getAsString("sn"));
        // spId comes from the cached value under "sqId", not from an intent, and may be null if
        // nothing is cached.
        params.addBodyParameter("spId", ACache.get(getActivity()).getAsString("sqId"));
        params.addBodyParameter("state", "2");
        params.addBodyParameter("pageNum", "" + pageNum);
        params.addBodyParameter("pageSize", "10");
        refresh.setRefreshing(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                refresh.setRefreshing(false);
                // An empty body counts as a failure, so the page counter is stepped back.
                if (result.equals("")) {
                    restorePageNum(pageNum);
                } else {
                    LogUtil.LogShitou("投诉建议 -- " + result);
                    stateBean = new Gson().fromJson(result, OpinionSuggestionStateBean.class);
                    // Only an httpCode of 200 updates the list. Any other code shows the server
                    // message and keeps the current rows.
                    if (stateBean.getHttpCode() == 200) {
                        if (pageNum == 1) {
                            dataBeanList.clear();
                        }
                        dataBeanList.addAll(stateBean.getData().getOs().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(stateBean.getMsg());
                    }
                    loadComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refresh.setRefreshing(false);
                restorePageNum(pageNum);
                loadComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refresh.setRefreshing(false);
                loadComplete();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        initData(pageNum);
        // Hides the footer so it does not stay visible over a fresh first page.
        lvRepair.hideView();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "com.liao.refresh" broadcast reloads from page 1, the same as pull-to-refresh but
            // without hiding the footer.
            if (intent.getAction().equals("com.liao.refresh")) {
                pageNum = 1;
                initData(pageNum);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The end of the list is reached when the last visible index equals the row total. For
        // example, firstVisibleItem 4 plus 6 visible rows gives 10, which matches 10 loaded rows.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == visibleItemCount && dataBeanList != null && stateBean != null && stateBean.getData() != null) {
            // Uses the page count from the most recent response. For example, pageNum 3 with 3
            // pages marks loading complete and sends no request.
            if (pageNum >= stateBean.getData().getOs().getPages()) {
                //当前页大于总页数,就不能再网络请求了
                lvRepair.LoadingComplete();
            } else {
                //当前页小于总页数,可以继续网络请求
                if (!isLoading) {
                    isLoading = true;
                    lvRepair.onLoading();
                    pageNum++;
                    initData(pageNum);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Stores the total row count, not the visible count.
        this.visibleItemCount = totalItemCount;
        // One past the last visible row. For example, first 4 with 6 visible gives 10.
        visibleLastIndex = firstVisibleItem + visibleItemCount;
        LogUtil.LogShitou(visibleLastIndex + "");
    }

    private void restorePageNum(int requestedPage) {
        // Rolls back only pages after the first, and only while no newer change has moved pageNum
        // away from the failed page. For example, a failed page 2 sets pageNum back to 1.
        if (requestedPage > 1 && pageNum == requestedPage) {
            pageNum = requestedPage - 1;
        }
    }

    public void loadComplete() {
        //隐藏加载更多
        lvRepair.hideView();
        //   数据加载完成
        isLoading = false;
    }

}
