/*
 * Shows a paged list of complaint and suggestion records for one house, fetched with state "2",
 * with pull-to-refresh and load-more on scroll. onCreateView binds the views, reads houseId and
 * spId from the host activity's intent, sets up the list and requests page 1. The scroll listener
 * tracks the scroll direction and the last visible position; when scrolling stops at the end it
 * bumps pageNum and calls initData. initData replaces the list for page 1 and appends for later
 * pages. pageNum is shared by the scroll listener, onRefresh and the request callbacks, which roll
 * it back when a later page fails.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ComplaintFragment1Adapter;
import com.belsadex.yingcaipthutouse.bean.ComplainsRecordsFragment1Bean;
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

public class ComplainsRecordsFragment1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    private Context context;
    @BindView(R.id.recyc_repair1)
    RecyclerView recycRepair1;
    @BindView(R.id.is_bottom)
    TextView isBottom;
    private String houseId = "";
    private String spId = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair1, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Either id may be null if the intent lacks that extra, and it is then passed to addParams
        // as is.
        houseId = getActivity().getIntent().getStringExtra("houseId");
        spId = getActivity().getIntent().getStringExtra("spId");
        LogUtil.LogShitou("ComplainsRecordsFragment1 - houseId = " + houseId + " --- spId = " + spId);
        initView();
        initData(1);
        return view;
    }

    private List<ComplainsRecordsFragment1Bean.DataBean.OpinionSuggestionStateAndhouseIdBean.ListBean> data = new ArrayList<>();
    private ComplaintFragment1Adapter adapter;

    private void initView() {
        refresh.setOnRefreshListener(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycRepair1.setLayoutManager(linearLayoutManager);
        recycRepair1.addItemDecoration(new SpacesItemDecoration(20));
        recycRepair1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the user is scrolling toward the end of the list. Any other
                // scroll hides the end-of-list label.
                isUp = dy > 0;
                if (!isUp){
                    isBottom.setVisibility(View.GONE);
                }
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when a downward scroll came to rest with the last item
                // visible. For example, with 10 items, lastVisibleItem 9 gives 9 + 1 == 10.
                if (isUp && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // pageNum is raised before the request, so the next trigger asks for the page
                    // after this one. If the request fails, onError in initData steps it back.
                    pageNum++;
                    initData(pageNum);
                }

            }
        });

        adapter = new ComplaintFragment1Adapter(context, data);
        recycRepair1.setAdapter(adapter);
    }

    boolean isUp;
    int lastVisibleItem;
    int pageNum = 1;
    private ComplainsRecordsFragment1Bean complainsRecordsFragment1Bean;

    private void initData(final int pageNum) {
        // Shows the end label instead of requesting when the last stored response marked its page
        // as the last one. Page 1 always goes to the network, so pull-to-refresh still works.
        if (pageNum != 1 && isUp && complainsRecordsFragment1Bean != null && complainsRecordsFragment1Bean.data != null && complainsRecordsFragment1Bean.data.opinionSuggestionStateAndhouseId.isLastPage) {
            isBottom.setVisibility(View.VISIBLE);
        } else {
            // The spinner is shown for load-more as well as for refresh.
            refresh.setRefreshing(true);
            // The memberSn header falls back to an empty string when no sn is cached. The page
            // size is fixed at 10.
            OkHttpUtils.post()
                    .url("https://api.example/appEstatelc/get/opinionSuggestionStateAndhouseId")
                    .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                    .addParams("spId", spId)
                    .addParams("state", "2")
                    .addParams("houseId", houseId)
                    .addParams("pageNum", "" + pageNum)
                    .addParams("pageSize", "10")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            refresh.setRefreshing(false);
                            // Rolls back only while the shared pageNum still equals the failed
                            // page, so a refresh that has since reset it to 1 is not undone. For
                            // example, a failure of page 3 while pageNum is 3 sets pageNum to 2.
                            if (pageNum != 1 && ComplainsRecordsFragment1.this.pageNum == pageNum) {
                                ComplainsRecordsFragment1.this.pageNum = pageNum - 1;
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            refresh.setRefreshing(false);
                            LogUtil.LogShitou("ComplainsRecordsFragment1 --- " + response);
                            // An empty body counts as a failure and goes through onError, which
                            // also rolls the page back.
                            if (response.length() > 0) {
                                // When jsonCheckHttpCode returns false, nothing is parsed and the
                                // list stays as it was.
                                if (AppUtils.jsonCheckHttpCode(response, context)) {
                                    complainsRecordsFragment1Bean = new Gson().fromJson(response, ComplainsRecordsFragment1Bean.class);
                                    // The adapter holds this same list object, so clearing or
                                    // appending here followed by notifyDataSetChanged updates the
                                    // rows.
                                    if (pageNum == 1) {
                                        data.clear();
                                    }
                                    data.addAll(complainsRecordsFragment1Bean.data.opinionSuggestionStateAndhouseId.list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                onError(null, new Exception("empty response"));
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Resets the shared counter first, so that later load-more requests count up from page 1
        // again.
        pageNum = 1;
        initData(1);
    }
}
