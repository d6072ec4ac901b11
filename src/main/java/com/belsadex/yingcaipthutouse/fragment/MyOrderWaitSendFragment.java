/*
 * Lists the customer's orders fetched with orderStatus "2", using the same layout, refresh
 * handling and loading flow as the wait-result page. setUserVisibleHint and the swipe gesture both
 * call initData, which refills the shared list and installs a new MyOrderAllAdapter with this
 * fragment as its click listener. onButtonClick has only a default branch, so row buttons take no
 * action here. deleteOrder posts orderStatus "6" for a single order, and on success removes that
 * order from the list and notifies the adapter.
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
import com.belsadex.yingcaipthutouse.bean.MyAllOrderBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

//待配送
public class MyOrderWaitSendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MyOrderAllAdapter.OnClickListener {
    @BindView(R.id.recyc_wait_pay)
    RecyclerView recycWaitPay;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    Context context;
    private MyOrderAllAdapter myOrderAllAdapter;
    /**
     * Shared between initData, which clears and refills it, and deleteOrder, which removes single
     * rows from it.
     */
    ArrayList<MyAllOrderBean.DataBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_waitpay_order, container, false);
        // Views have to be bound before initView uses them, and context has to be set before the
        // layout manager is built.
        ButterKnife.bind(this, view);
        context = getActivity();
        initView();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        recycWaitPay.setLayoutManager(new LinearLayoutManager(context));
        recycWaitPay.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Swipe refresh is enabled only while the first row's top is at or below the
                // list's top edge, or when there are no rows at all; a negative top disables it.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void initData() {
        // The spinner stays on until one of the callbacks turns it off.
        refresh.setRefreshing(true);
        String userAccount = ACache.get(context).getAsString("userAccount");
        // A null or empty cached account is sent as "".
        if (TextUtils.isEmpty(userAccount) | TextUtils.equals("", userAccount)) {
            userAccount = "";
        }
        OkHttpUtils
                .post()
                .url("https://www.shop.example/appOrder/read/findItemCustomerAccount")
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                .addParams("customerAccount", userAccount)
                .addParams("orderStatus", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou(e.toString());
                        String string = AppUtils.Err(e);
                        if (string != null) {
                            ToastUtil.showToast(string);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou("待发货 -- " + response);
                        // An empty body leaves the current rows unchanged and shows no message.
                        if (response.length() > 0) {
                            boolean b = AppUtils.jsonCheckHttpCode(response, context);
                            if (b) {
                                // Replacement happens only after both jsonCheckHttpCode and the
                                // parsed httpCode 200 agree.
                                MyAllOrderBean myAllOrderBean = new Gson().fromJson(response, MyAllOrderBean.class);
                                if (myAllOrderBean.httpCode == 200) {
                                    list.clear();
                                    list.addAll(myAllOrderBean.data);
                                    // A fresh adapter is created on the refilled list every time,
                                    // with this fragment as its click listener.
                                    myOrderAllAdapter = new MyOrderAllAdapter(context, list, MyOrderWaitSendFragment.this);
                                    recycWaitPay.setAdapter(myOrderAllAdapter);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onButtonClick(final MyAllOrderBean.DataBean dataBean, int tag) {
        // Every tag falls into default, so no button produces a request from this page.
        switch (tag) {
            default:
                break;
        }
    }

    private void GoPay(MyAllOrderBean.DataBean dataBean) {
        //去付款
    }

    /**
     * The dialog shown here is dismissed in both callbacks.
     */
    private void deleteOrder(final MyAllOrderBean.DataBean dataBean) {
        LoadingUtil.show(context);
        String userAccount = ACache.get(context).getAsString("userAccount");
        if (TextUtils.isEmpty(userAccount) | TextUtils.equals("", userAccount)) {
            userAccount = "";
        }
        OkHttpUtils
                .post()
                .url("https://www.shop.example/appOrder/update/updataStatus")
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                .addParams("customerAccount", userAccount)
                .addParams("orderNu", dataBean.order.orderNu)
                .addParams("orderStatus", "6")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());
                        String string = AppUtils.Err(e);
                        if (string != null) {
                            ToastUtil.showToast(string);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("删除订单 -- " + response);
                        // This path has no empty-body check, so the raw response goes straight to
                        // jsonCheckHttpCode.
                        boolean b = AppUtils.jsonCheckHttpCode(response, context);
                        if (b) {
                            ToastUtil.showToast("删除成功");
                            // The order is removed by equals and the list is redrawn, which needs
                            // myOrderAllAdapter to be set by an earlier load.
                            list.remove(dataBean);
                            myOrderAllAdapter.notifyDataSetChanged();

                        }
                    }
                });
    }
}
