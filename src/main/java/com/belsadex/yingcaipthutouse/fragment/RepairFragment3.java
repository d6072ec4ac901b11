/*
 * Shows a paged list of repair records requested with state "3" for the house and provider ids in
 * the host activity's intent, and opens an appraisal screen for a chosen record. Page 1 is loaded
 * whenever the fragment becomes visible or is pulled to refresh. Scrolling to the last row loads
 * the next page through initData, whose callback fills the list the adapter renders. An empty
 * response is routed into the same error path, which rolls the page counter back. When the
 * appraisal screen returns result code 11 with a record id, every row with that id is removed.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.belsadex.yingcaipthutouse.activity.RepairAppraiseActivity;
import com.belsadex.yingcaipthutouse.adapter.RepairFragment3Adapter;
import com.belsadex.yingcaipthutouse.bean.RepairFragment1Bean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.view.SpacesItemDecoration;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述:维修进度Fra3
 */
public class RepairFragment3 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RepairFragment3Adapter.OnAffirmListener {
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    @BindView(R.id.recyc_repair3)
    RecyclerView recycRepair3;
    @BindView(R.id.is_bottom)
    TextView isBottom;
    /**
     * Shared with the adapter; every change is followed by notifyDataSetChanged so the view
     * matches.
     */
    private List<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> data = new ArrayList<>();
    private RepairFragment3Adapter adapter;
    private String spId;
    /**
     * Holds the newest parsed page; its isLastPage flag blocks further page requests.
     */
    private RepairFragment1Bean repairFragment1Bean;
    private Context context;
    /**
     * True when the most recent scroll step had dy > 0, that is, moved toward the end of the list.
     */
    boolean isUp;
    /**
     * Page reached so far; raised before a load-more and lowered by one on failure, so a failed
     * page 5 leaves it at 4.
     */
    int pageNum = 1;
    int lastVisibleItem;
    private String houseId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair3, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        houseId = getActivity().getIntent().getStringExtra("houseId");
        spId = getActivity().getIntent().getStringExtra("spId");
        LogUtil.LogShitou("RepairFragment3 - houseId = " + houseId + "-- spId = " + spId);
        // Loading is left to setUserVisibleHint and onRefresh.
        initView();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.LogShitou("onResume");
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycRepair3.setLayoutManager(linearLayoutManager);
        recycRepair3.addItemDecoration(new SpacesItemDecoration(20));
        recycRepair3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isUp = dy > 0;
                if (!isUp) {
                    isBottom.setVisibility(View.GONE);
                }
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page only after a scroll toward the end comes to rest with the
                // final row visible, e.g. last visible position 29 in a 30-row list.
                if (isUp && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    pageNum++;
                    initData(pageNum);
                }
            }
        });
        adapter = new RepairFragment3Adapter(context, data, this);
        recycRepair3.setAdapter(adapter);


    }

    private void initData(int pageNum) {
        // Beyond page 1, a response already marked as the last page shows the end-of-list label
        // and no request is sent.
        if (pageNum != 1 && isUp && repairFragment1Bean != null &&
                repairFragment1Bean.data != null && repairFragment1Bean.data.getEquipmentRepairRecordAndhouseId.isLastPage) {
            isBottom.setVisibility(View.VISIBLE);
        } else {
            refresh.setRefreshing(true);
            RequestParams params = new RequestParams("https://www.estate-service.example/appEstatelc/get/equipmentRepairRecordAndhouseId");
            // Member serial from the cache, or an empty string when none is cached.
            params.addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"));
            if (!TextUtils.equals("", spId) & !TextUtils.isEmpty(spId)) {
                params.addBodyParameter("spId", spId);
            }
            if (!TextUtils.equals("", houseId) & !TextUtils.isEmpty(houseId)) {
                params.addBodyParameter("houseId", houseId);
            }
            params.addBodyParameter("state", "3");
            params.addBodyParameter("pageNum", pageNum + "");
            params.addBodyParameter("pageSize", "10");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.LogShitou("RepairFragment3 --- " + result);
                    if (result.length() > 0) {
                        // Responses failing the code check change neither the list nor the
                        // counter.
                        if (AppUtils.jsonCheckHttpCode(result, context)) {
                            repairFragment1Bean = new Gson().fromJson(result, RepairFragment1Bean.class);
                            // A first page replaces the rows; later pages add to them.
                            if (pageNum == 1) {
                                data.clear();
                            }
                            data.addAll(repairFragment1Bean.data.getEquipmentRepairRecordAndhouseId.list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty response: handled as a failed request
                        onError(new Exception("empty response"), false);
                    }
                }

                // Also reached from onSuccess when the body is empty, so both cases share one
                // rollback.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.LogShitou("RepairFragment3 onError --- " + ex);
                    if (pageNum > 1) {
                        // Names the outer instance because the parameter shadows the field; page 1
                        // is never lowered.
                        RepairFragment3.this.pageNum = pageNum - 1;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, clearing the spinner that initData
                    // turned on.
                    refresh.setRefreshing(false);
                }
            });

        }
    }


    @Override
    public void onRefresh() {
        // Restarts paging so load-more resumes from page 2.
        pageNum = 1;
        initData(1);
    }

    @Override
    public void onAffirm(RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean dataBean) {
        // Passes the record's id, house id, description and first repair-content text plus the
        // provider id; the record needs at least one repair-content entry. Request code 10 is
        // sent, though onActivityResult checks only the result code.
        Intent intent = new Intent(context, RepairAppraiseActivity.class);
        intent.putExtra("id", dataBean.id);
        intent.putExtra("houseId", dataBean.houseId);
        intent.putExtra("description", dataBean.description);
        intent.putExtra("content", dataBean.repairContent.get(0).content);
        intent.putExtra("spId", spId);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 11 with an intent changes the list; that intent must carry the
        // appraised record's id.
        switch (resultCode) {
            case 11:
                if (intent != null) {
                    // Remove the appraised record from the list
                    Iterator<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> listBean = data.iterator();
                    while (listBean.hasNext()) {
                        // Comparing from the returned id, every matching row is removed through
                        // the iterator, which avoids a concurrent modification error during the
                        // loop.
                        if (intent.getStringExtra("id").equals(listBean.next().id)) {
                            listBean.remove();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment is shown to the user, page 1 is fetched again.
        if (isVisibleToUser ) {
            initData(1);
        }else {
            LogUtil.LogShitou("isVisibleToUser =="+isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.LogShitou("onDestroy");
        // Detaches this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.LogShitou("onPause");
    }
}
