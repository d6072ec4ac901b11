/*
 * Shows a paged list of repair records requested with state "1" for the house and provider ids in
 * the host activity's intent, and lets the user confirm a record. onCreateView reads those ids,
 * wires the list in initView and loads page 1 at once. Pull-to-refresh restarts at page 1, and
 * scrolling to the last row asks for the next page. Each page is fetched by initData, whose
 * callback replaces or extends the list the adapter renders; a failed page rolls the counter back
 * through onLoadFailed. Confirming posts the record's id and removes the record once the server
 * accepts it.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.RepairFragment1Adapter;
import com.belsadex.yingcaipthutouse.bean.RepairFragment1Bean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.view.SpacesItemDecoration;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述:维修进度Fra1
 */
public class RepairFragment1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RepairFragment1Adapter.OnAffirmListener {

    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    @BindView(R.id.recyc_repair1)
    RecyclerView recycRepair1;
    @BindView(R.id.is_bottom)
    TextView isBottom;
    /**
     * The adapter is handed this same list object, so every clear, add or remove here must be
     * followed by a notify call.
     */
    private List<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> data = new ArrayList<>();
    private RepairFragment1Adapter adapter;
    private String spId;
    /**
     * Last successfully parsed response; initData reads its isLastPage flag to decide whether
     * another page may be requested.
     */
    private RepairFragment1Bean repairFragment1Bean;
    private Context context;
    /**
     * True while the latest scroll moved toward the end of the list (dy > 0); both the load-more
     * trigger and the end-of-list check require it.
     */
    boolean isUp;
    /**
     * Page the list has reached; raised before each load-more and lowered by onLoadFailed, so
     * after pages 1 to 3 a failed page 4 leaves it at 3.
     */
    int pageNum = 1;
    int lastVisibleItem;
    private String houseId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair1, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Either id may be null or empty; initData sends only those that have text.
        houseId = getActivity().getIntent().getStringExtra("houseId");
        spId = getActivity().getIntent().getStringExtra("spId");
        LogUtil.LogShitou("RepairFragment1 - houseId = " + houseId + "-- spId = " + spId);
        initView();
        initData(1);

        return view;
    }


    private void initView() {
        refresh.setOnRefreshListener(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycRepair1.setLayoutManager(linearLayoutManager);
        recycRepair1.addItemDecoration(new SpacesItemDecoration(20));
        recycRepair1.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // Loads more only when a scroll toward the end has just stopped with the last row
                // visible: with 10 rows the last visible position is 9, and 9 + 1 == 10 requests
                // page 2.
                if (isUp && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    pageNum++;
                    initData(pageNum);
                }
            }
        });
        adapter = new RepairFragment1Adapter(context, data, this);
        recycRepair1.setAdapter(adapter);

    }

    private void initData(int pageNum) {
        // For pages past the first, a previous response marked as the last page shows the
        // end-of-list label instead of sending a request; page 1 always goes to the server.
        if (pageNum != 1 && isUp && repairFragment1Bean != null &&
                repairFragment1Bean.data != null && repairFragment1Bean.data.getEquipmentRepairRecordAndhouseId.isLastPage) {
            isBottom.setVisibility(View.VISIBLE);
        } else {
            refresh.setRefreshing(true);
            RequestParams params = new RequestParams("https://www.estate-service.example/appEstatelc/get/equipmentRepairRecordAndhouseId");
            params.addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"));
            if (!TextUtils.equals("", spId) & !TextUtils.isEmpty(spId)) {
                params.addBodyParameter("spId", spId);
            }
            if (!TextUtils.equals("", houseId) & !TextUtils.isEmpty(houseId)) {
                params.addBodyParameter("houseId", houseId);
            }
            params.addBodyParameter("state", "1");
            params.addBodyParameter("pageNum", pageNum + "");
            params.addBodyParameter("pageSize", "10");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.LogShitou("RepairFragment1 --- " + result);
                    if (result.length() > 0) {
                        // A response that fails the code check is dropped without touching the
                        // list or the counter; only the spinner is cleared, in onFinished.
                        if (AppUtils.jsonCheckHttpCode(result, context)) {
                            repairFragment1Bean = new Gson().fromJson(result, RepairFragment1Bean.class);
                            // Page 1 replaces the rows so a refresh does not duplicate them; later
                            // pages are appended in server order.
                            if (pageNum == 1) {
                                data.clear();
                            }
                            data.addAll(repairFragment1Bean.data.getEquipmentRepairRecordAndhouseId.list);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // Empty response: report the failure for this page
                        onLoadFailed(pageNum);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    onLoadFailed(pageNum);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the spinner started in initData is
                    // always cleared.
                    refresh.setRefreshing(false);
                }
            });
        }


    }


    /**
     * Steps the counter back one page so the next scroll to the end retries the same page; a
     * failed page 1 leaves it at 1.
     */
    private void onLoadFailed(int page) {
        if (page > 1) {
            pageNum = page - 1;
        }
        Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Reset before loading so later load-more steps count on from page 1.
        pageNum = 1;
        initData(1);
    }


    @Override
    public void onAffirm(final RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean dataBean) {
        // Sends the record id with the provider id and the cached member serial as a header.
        OkHttpUtils.post().url("https://www.estate-service.example/appEstatelc/add/equipmentRepairConfirm")
                .addParams("spId", spId)
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn"))
                .addParams("id", dataBean.id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "确认失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou(response);
                        if (response.length() > 0 && AppUtils.jsonCheckHttpCode(response, context)) {
                            data.remove(dataBean);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
