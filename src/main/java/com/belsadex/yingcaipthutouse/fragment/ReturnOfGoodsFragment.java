/*
 * Lists order items returned by a POST to the find-order-items-by-member endpoint, sending the
 * cached "userAccount" as customerAccount and the cached "sn" as the memberSn header. The list is
 * fetched each time the fragment becomes visible and each time the user pulls to refresh. The list
 * is not paged. Every success with httpCode 200 builds a new adapter around the returned data and
 * installs it, so the shown list is replaced rather than merged. A scroll listener keeps
 * pull-to-refresh enabled only while the topmost row is not scrolled past the top edge.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.MyOrderAllAdapter;
import com.belsadex.yingcaipthutouse.adapter.ReturnOfGoodsAdapter;
import com.belsadex.yingcaipthutouse.bean.MyAllOrderBean;
import com.belsadex.yingcaipthutouse.bean.ReturnOfGoodsBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

public class ReturnOfGoodsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MyOrderAllAdapter.OnClickListener {

    @BindView(R.id.recyc_return_goods_order)
    RecyclerView recycReturnGoodsOrder;

    @BindView(R.id.refresh)
    SwipeRefreshView refresh;

    private Context context;
    ArrayList<ReturnOfGoodsBean.DataBean> list = new ArrayList<>();
    /**
     * Replaced by a new instance on every successful load.
     */
    private ReturnOfGoodsAdapter returnOfGoodsAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_return_goods, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the whole list whenever the fragment becomes visible.
        if (isVisibleToUser) {
            initData();
        }
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycReturnGoodsOrder.setLayoutManager(layoutManager);
        recycReturnGoodsOrder.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 仅在列表顶部时允许下拉刷新
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                // A top of 0 or more means the first attached row is not cut off by the top edge;
                // an empty list yields 0, so refresh stays enabled. Once that row slides under the
                // edge its top goes negative and the gesture is disabled.
                refresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void initData() {
        // The spinner is turned off again in both callbacks below.
        refresh.setRefreshing(true);
        String userAccount = ACache.get(context).getAsString("userAccount");
        // A null or empty account is normalised to an empty string before being sent.
        userAccount = !TextUtils.isEmpty(userAccount) & !TextUtils.equals("",userAccount)?userAccount:"";

        OkHttpUtils.post()
                .url("https://www.app-service.example/appOrder/read/findOrderItemsByMember")
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                .addParams("customerAccount", userAccount)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou(e.toString());
                        // Shows a toast only when AppUtils.Err yields a message for this
                        // exception.
                        String errMsg = AppUtils.Err(e);
                        if (errMsg != null) {
                            ToastUtil.showToast(errMsg);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou("退货 -- " + response);
                        if (response.length()>0){
                            // jsonCheckHttpCode gates parsing; the parsed httpCode must then also
                            // be 200.
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                ReturnOfGoodsBean returnOfGoodsBean = new Gson().fromJson(response, ReturnOfGoodsBean.class);
                                if (returnOfGoodsBean.httpCode == 200) {
                                    // A new adapter is built on each success, replacing whatever
                                    // list was shown before.
                                    returnOfGoodsAdapter = new ReturnOfGoodsAdapter(context, returnOfGoodsBean.data);
                                    recycReturnGoodsOrder.setAdapter(returnOfGoodsAdapter);
                                }
                            }
                        }else {
                            // An empty body asks the user to pull down to reload.
                            ToastUtil.showToast("加载失败，请下拉刷新");
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same full, unpaged request.
        initData();
    }

    @Override
    public void onButtonClick(MyAllOrderBean.DataBean dataBean, int tag) {

    }
}
