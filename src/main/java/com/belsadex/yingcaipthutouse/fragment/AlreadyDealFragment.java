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

/**
 * 物业处报修: 已处理(住户已确认完成, state 3)
 */
public class AlreadyDealFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    @BindView(R.id.lv_repair)
    MyListView2 lvRepair;
    private EquipmentRepairRecordBean equipmentRepairRecordBean;
    private List<EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean> dataBeanList = new ArrayList<>();
    private InHandAdapter adapter;
    private int pageNum = 1;
    private boolean isLoading = false;
    private int visibleItemCount;
    private int visibleLastIndex = 0;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNum = 1;
            initData(pageNum);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_repair, container, false);
        ButterKnife.bind(this, view);
        adapter = new InHandAdapter(getActivity(), dataBeanList);
        lvRepair.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        lvRepair.setOnScrollListener(this);
        getActivity().registerReceiver(receiver, new IntentFilter("com.liao.refresh"));
        initData(pageNum);
        return view;
    }

    private void initData(final int pageNum) {
        RequestParams params = new RequestParams("https://www.repair-service.example/appEstatelc/get/equipmentRepairRecord");
        params.addBodyParameter("spId", ACache.get(getActivity()).getAsString("sqId"));
        params.addBodyParameter("state", "3");
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("pageSize", "10");
        refresh.setRefreshing(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("")) {
                    onError(new Exception("empty response"), false);
                    return;
                }
                LogUtil.LogShitou("已处理 -- " + result);
                equipmentRepairRecordBean = new Gson().fromJson(result, EquipmentRepairRecordBean.class);
                if (equipmentRepairRecordBean.getHttpCode() == 200) {
                    if (pageNum == 1) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(equipmentRepairRecordBean.getData().getEquipmentRepair().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(equipmentRepairRecordBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (pageNum > 1) {
                    AlreadyDealFragment.this.pageNum = pageNum - 1;
                }
                ToastUtil.showToast("加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                refresh.setRefreshing(false);
                lvRepair.hideView();
                isLoading = false;
            }
        });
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == visibleItemCount && equipmentRepairRecordBean != null && equipmentRepairRecordBean.getData() != null) {
            if (pageNum >= equipmentRepairRecordBean.getData().getEquipmentRepair().getPages()) {
                lvRepair.LoadingComplete();
            } else if (!isLoading) {
                isLoading = true;
                lvRepair.onLoading();
                pageNum++;
                initData(pageNum);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = totalItemCount;
        visibleLastIndex = firstVisibleItem + visibleItemCount;
    }
}
