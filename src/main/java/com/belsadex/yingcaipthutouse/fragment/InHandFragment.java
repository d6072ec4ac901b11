/*
 * Shows a paged list of equipment repair records with a fixed state filter, with pull-to-refresh
 * and load-more at the bottom. onViewCreated registers a refresh broadcast receiver, requests page
 * 1 over xUtils POST, then builds the adapter and attaches the refresh and scroll listeners. Each
 * response is parsed with Gson into equipmentRepairRecordBean, which both fills dataBeanList and
 * supplies the page count that the scroll handler checks. Pull-to-refresh and the broadcast reset
 * pageNum to 1. Scrolling to the bottom while idle advances pageNum under the isLoading guard, and
 * a failed request moves it back through rollbackPage.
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
import com.belsadex.yingcaipthutouse.adapter.InHandAdapter;
import com.belsadex.yingcaipthutouse.bean.EquipmentRepairRecordBean;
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

public class InHandFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    @BindView(R.id.lv_repair)
    MyListView2 lvRepair;
    private EquipmentRepairRecordBean equipmentRepairRecordBean;
    /**
     * Mutated in place with clear and addAll, followed by notifyDataSetChanged, rather than being
     * reassigned.
     */
    private List<EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean> dataBeanList = new ArrayList<>();
    private InHandAdapter adapter;
    /**
     * One-based page last requested; it goes up on load-more, back to 1 on refresh, and down by
     * one in rollbackPage.
     */
    private int pageNum = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_property_repair, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //注册广播.刷新列表
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.liao.refresh");
        // Registered on the host activity, so it must be paired with the unregisterReceiver call
        // in onDestroy.
        getActivity().registerReceiver(receiver,intentFilter);

        // The request starts before initEvent creates the adapter, and the success path calls
        // adapter.notifyDataSetChanged, so it relies on the response arriving after initEvent has
        // run.
        initData(pageNum);

        initEvent();
    }
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.liao.refresh")){

                pageNum = 1;
                initData(pageNum);
            }
        }
    };

    private void initEvent() {
        adapter = new InHandAdapter(getActivity(), dataBeanList);
        lvRepair.setAdapter(adapter);

        refresh.setOnRefreshListener(this);
        lvRepair.setOnScrollListener(this);
    }

    /**
     * The parameter shadows the field, so the callbacks keep the page this request asked for even
     * if the field changes before the response arrives.
     */
    private void initData(final int pageNum) {

        RequestParams params = new RequestParams("https://www.estate-service.example/appEstatelc/get/equipmentRepairRecord");
        params.addBodyParameter("spId", ACache.get(getActivity()).getAsString("sqId"));
        // Requests a fixed state value, fetching ten records per page.
        params.addBodyParameter("state", "2");
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("pageSize", "10");

        refresh.setRefreshing(true);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {

                refresh.setRefreshing(false);

                // An empty body counts as a failure and only rolls the page back; the spinner and
                // loading flag are reset by onFinished.
                if (result.equals("")){

                    rollbackPage(pageNum);
                }else{

                    LogUtil.LogShitou(result);
                    equipmentRepairRecordBean = new Gson().fromJson(result, EquipmentRepairRecordBean.class);
                    if (equipmentRepairRecordBean.getHttpCode() == 200) {

                        // Page 1 replaces the list and later pages append, so after pages 1 and 2
                        // it holds up to 20 records.
                        if (pageNum == 1) {
                            dataBeanList.clear();
                        }
                        dataBeanList.addAll(equipmentRepairRecordBean.getData().getEquipmentRepair().getList());

                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-200 httpCode shows the server message and leaves the list
                        // unchanged.
                        ToastUtil.showToast(equipmentRepairRecordBean.getMsg());
                    }
                    loadComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                rollbackPage(pageNum);
                refresh.setRefreshing(false);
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

    /**
     * Lowers pageNum only if the failed page is above 1 and is still the current page. If page 3
     * fails, pageNum becomes 2 and the next scroll retries page 3. If a refresh has already reset
     * pageNum to 1, it is left alone.
     */
    private void rollbackPage(int failedPage) {
        if (failedPage > 1 && this.pageNum == failedPage) {
            this.pageNum = failedPage - 1;
        }
    }

    @Override
    public void onRefresh() {

        pageNum = 1;
        initData(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(receiver);
    }

    //判断ListView是否处于底部
    private int visibleItemCount;
    private int visibleLastIndex = 0;   //最后的可视项索引

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // At the bottom when one past the last visible position equals the total count, for
        // example first visible 15 plus 5 visible equals 20 items. The null checks require at
        // least one parsed response.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == visibleItemCount
                && dataBeanList != null
                && equipmentRepairRecordBean != null
                && equipmentRepairRecordBean.getData() != null) {

            // Uses the page count from the latest response: with 3 pages and pageNum at 3, no
            // request is made and the list shows its loading-complete state.
            if (pageNum >= equipmentRepairRecordBean.getData().getEquipmentRepair().getPages()) {

                lvRepair.LoadingComplete();

            } else {

                // Blocks a second load-more while one is in flight; loadComplete clears the flag
                // on success, error and finish.
                if (!isLoading) {

                    isLoading = true;
                    pageNum++;
                    lvRepair.onLoading();
                    initData(pageNum);
                }
            }
        }
    }

    public boolean isLoading = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Despite its name this field stores the total item count, which onScrollStateChanged
        // compares with visibleLastIndex.
        this.visibleItemCount = totalItemCount;
        visibleLastIndex = firstVisibleItem + visibleItemCount;
    }

    /**
     * Hides the list's loading footer and allows the next load-more.
     */
    public void loadComplete() {

        lvRepair.hideView();
        isLoading = false;
    }
}
