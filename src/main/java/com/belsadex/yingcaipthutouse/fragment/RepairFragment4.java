/*
 * Shows a paged list of equipment repair records, requested with state "4" from a POST to the
 * repair-record endpoint. Page 1 is fetched whenever the fragment becomes visible or the user
 * pulls to refresh. Later pages are fetched when a scroll toward the end comes to rest on the last
 * item. The scroll listener and initData share the pageNum field, the last parsed response and the
 * isUp flag. The listener advances pageNum before the request, and a failed request steps it back;
 * page 1 replaces the shared data list, later pages are appended before the adapter is notified.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.RepairFragment4Adapter;
import com.belsadex.yingcaipthutouse.bean.RepairFragment1Bean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.view.SpacesItemDecoration;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RepairFragment4 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RepairFragment4Adapter.OnAffirmListener {

    private Context context;
    private RepairFragment4Adapter adapter;
    /**
     * The same list object is passed to the adapter at construction and is afterwards only cleared
     * and appended to, never reassigned.
     */
    private List<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> data = new ArrayList<>();
    /**
     * Most recent parsed response; its isLastPage flag decides whether a scroll toward the end may
     * request another page.
     */
    private RepairFragment1Bean repairFragment1Bean;
    /**
     * Both ids are read from the hosting activity's intent in onCreateView and sent with each
     * request.
     */
    private String houseId;
    private String spId;
    @BindView(R.id.recyc_repair4)
    RecyclerView recycRepair4;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    @BindView(R.id.is_bottom)
    TextView isBottom;
    //是否上滑
    boolean isUp;
    /**
     * Adapter position of the last visible row, refreshed on every scroll callback and compared
     * with the item count once scrolling stops.
     */
    int lastVisibleItem;
    /**
     * Page currently shown: reset to 1 by onRefresh, advanced by the scroll listener, and stepped
     * back by onError.
     */
    int pageNum = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair4, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        houseId = getActivity().getIntent().getStringExtra("houseId");
        spId = getActivity().getIntent().getStringExtra("spId");
        LogUtil.LogShitou("RepairFragment4 - houseId = " + houseId + "-- spId = " + spId);
        initView();
        return view;
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycRepair4.setLayoutManager(linearLayoutManager);
        recycRepair4.addItemDecoration(new SpacesItemDecoration(20));
        recycRepair4.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward the end; any other movement hides
                // the end-of-list label that initData may have shown.
                isUp = dy > 0;
                if (!isUp) {
                    isBottom.setVisibility(View.GONE);
                }
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when the last scroll went toward the end and stopped
                // with the final item visible; e.g. with 100 rows loaded the last position is 99,
                // and 99 + 1 == 100 triggers page 2.
                if (isUp && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    pageNum++;
                    //刷新方法
                    initData(pageNum);

                }
            }
        });
        adapter = new RepairFragment4Adapter(context, data, this);
        recycRepair4.setAdapter(adapter);
    }

    /**
     * The parameter shadows the pageNum field, so the callbacks below see the page that was
     * requested, not whatever the field holds when they run.
     */
    private void initData(int pageNum) {
        // Requests the page unless it is a later page reached by scrolling toward the end and the
        // previous response said it was the last page; in that case only the end-of-list label is
        // shown.
        if (pageNum == 1 || !isUp || repairFragment1Bean == null || repairFragment1Bean.data == null || !repairFragment1Bean.data.getEquipmentRepairRecordAndhouseId.isLastPage) {
            refresh.setRefreshing(true);
            RequestParams params = new RequestParams("https://www.app-service.example/appEstatelc/get/equipmentRepairRecordAndhouseId");
            // The memberSn header falls back to an empty string when no "sn" value is cached.
            params.addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"));
            if (!TextUtils.equals("", spId) | !TextUtils.isEmpty(spId)) {
                params.addBodyParameter("spId", spId);
            }
            if (!TextUtils.equals("", houseId) | !TextUtils.isEmpty(houseId)) {
                params.addBodyParameter("houseId", houseId);
            }
            params.addBodyParameter("state", "4");
            params.addBodyParameter("pageNum", String.valueOf(pageNum));
            params.addBodyParameter("pageSize", "100");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.LogShitou("RepairFragment4 --- " + result);
                    // An empty body is routed through onError so the page counter is stepped back
                    // exactly as for a network failure.
                    if (result.length() > 0) {
                        if (AppUtils.jsonCheckHttpCode(result, context)) {
                            repairFragment1Bean = new Gson().fromJson(result, RepairFragment1Bean.class);
                            // Page 1 replaces the list; later pages are appended after the rows
                            // already shown.
                            if (pageNum == 1) {
                                data.clear();
                            }
                            data.addAll(repairFragment1Bean.data.getEquipmentRepairRecordAndhouseId.list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        onError(new Exception("empty response"), false);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.LogShitou("RepairFragment4 onError --- " + ex);
                    if (pageNum > 1) {
                        // Steps the field back to the page before the failed one, so the next
                        // scroll to the end asks for it again; e.g. a failed page 3 leaves pageNum
                        // at 2. Page 1 is never decremented.
                        RepairFragment4.this.pageNum = pageNum - 1;
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Stops the spinner started at the top of initData once the request has ended.
                    refresh.setRefreshing(false);
                }
            });
        } else {
            isBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the field keeps a later scroll from continuing from the old page number.
        pageNum = 1;
        initData(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, page 1 is reloaded and replaces the list.
            initData(1);
        }
    }

    @Override
    public void onAffirm(RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean dataBean) {
    }
}
