/*
 * Shows the customer's full order list in a pull-to-refresh RecyclerView and handles the per-order
 * buttons that the adapter reports back through onButtonClick. The list is loaded by a POST with
 * the cached account and member serial. initData reloads it on a swipe, when the fragment becomes
 * visible after its view exists, on an EventBus message with code 50, and when a launched screen
 * returns result code 11. Delete and confirm-receipt change the shared list or its beans in place
 * once the server accepts, then notify the adapter. Pay, logistics and review hand off to other
 * activities.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.PayActivity;
import com.belsadex.yingcaipthutouse.activity.PublishAppraiseActivity;
import com.belsadex.yingcaipthutouse.activity.WebActivity;
import com.belsadex.yingcaipthutouse.adapter.MyOrderAllAdapter;
import com.belsadex.yingcaipthutouse.bean.MyAllOrderBean;
import com.belsadex.yingcaipthutouse.bean.PublishAppraiseBean;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the swipe layout's refresh listener and as the click callback that each new
 * adapter receives.
 */
public class MyOrderAllFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MyOrderAllAdapter.OnClickListener {
    @BindView(R.id.recyc_all_order)
    RecyclerView recycAllOrder;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    /**
     * Holds the hosting activity, captured in onCreateView; the network callbacks and cache reads
     * all use it.
     */
    Context context;
    private MyAllOrderBean myAllOrderBean;
    private MyOrderAllAdapter myOrderAllAdapter;
    /**
     * Backing list shared with the adapter. Reloads clear and refill this same instance, and
     * deletion removes from it, so the adapter sees changes after a notify.
     */
    ArrayList<MyAllOrderBean.DataBean> list =new ArrayList<>();
    /**
     * Set only after the views are bound and the first load has started. This lets
     * setUserVisibleHint, which can run before onCreateView, skip loading while the views are
     * still unbound.
     */
    private boolean isPrepare;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_all_order, container, false);
        context = getActivity();
        // Binding has to come before initView and initData, because both use the bound views.
        ButterKnife.bind(this, view);
        initView();
        initData();
        isPrepare = true;
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        recycAllOrder.setLayoutManager(new LinearLayoutManager(context));
        // Keeps pull-to-refresh from taking over a downward drag while the list is scrolled away
        // from its top.
        recycAllOrder.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the top edge of the first visible child. For example, a getTop of -30 means
                // the list is scrolled, so the swipe is disabled, while 0 enables it. An empty or
                // absent list also counts as 0, so the swipe stays enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void initData() {

        // The spinner is shown before the request, and both callbacks turn it off again.
        refresh.setRefreshing(true);
        // A null or empty cached account ends up being sent as an empty string.
        String userAccount = ACache.get(context).getAsString("userAccount");
        boolean hasAccount = !TextUtils.isEmpty(userAccount);
        boolean hasAccountData = !TextUtils.equals("", userAccount);
        if (hasAccount & hasAccountData) {
            userAccount = userAccount;
        } else {
            userAccount = "";
        }

        // The memberSn header falls back to an empty string when no "sn" is cached.
        OkHttpUtils.post()
                .url("https://www.shop.example/appOrder/read/findItemCustomerAccount")
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                .addParams("customerAccount", userAccount)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou(e.toString());
                        String s = AppUtils.Err(e);
                        if (s != null) {
                            ToastUtil.showToast(s);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                       refresh.setRefreshing(false);
                        LogUtil.LogShitou("全部订单 -- " + response);
                        // An empty body counts as a failure and only shows a toast; the list and
                        // adapter stay untouched.
                        if (response.length() > 0) {
                            // The list is replaced only if jsonCheckHttpCode accepts the response
                            // and the parsed httpCode is also 200.
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                myAllOrderBean = new Gson().fromJson(response, MyAllOrderBean.class);
                                if (myAllOrderBean.httpCode == 200) {
                                    list.clear();
                                    list.addAll(myAllOrderBean.data);
                                    // A new adapter is built on each successful load. Until the
                                    // first success, myOrderAllAdapter stays null, and the delete
                                    // and confirm callbacks notify it.
                                    myOrderAllAdapter = new MyOrderAllAdapter(context, list, MyOrderAllFragment.this);
                                    myOrderAllAdapter.setData();
                                    recycAllOrder.setAdapter(myOrderAllAdapter);

                                }
                            }

                        } else {
                            ToastUtil.showToast("加载失败，请下拉刷新");
                        }


                    }
                });
    }


    @Override
    public void onRefresh() {
        // A swipe reruns the same load as the first display, including the spinner.
        initData();
    }


    @Override
    public void onButtonClick(final MyAllOrderBean.DataBean dataBean, int tag) {

        // The tag chooses the action, and any tag outside 1 to 5 does nothing.
        switch (tag) {
            case 1://删除按钮
                // Position 1 is the second button, which confirms. Position 0, which cancels,
                // matches no case, so the dialog just closes.
                new AlertView("是否删除该订单", "", null, new String[]{"取消", "确认"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 1:
                                deleteOrder(dataBean);
                                break;
                        }

                    }
                }).show();

                break;
            case 2://去支付按钮
                GoPay(dataBean);
                break;
            case 3://查看物流
                viewLogistics(dataBean);
                break;
            case 4://确认收货
                affirm(dataBean);
                break;
            case 5://去评价
                PublishAppraiseBean publishAppraiseBean = new PublishAppraiseBean();
                // Copies into the review list only the items whose returnState is not 3. If every
                // item has that state, the list is empty, but the review screen still opens.
                for (MyAllOrderBean.DataBean.ListBean listBean : dataBean.list) {
                    if (listBean.returnState != 3) {
                        PublishAppraiseBean.ListBean listBean2 = new PublishAppraiseBean.ListBean();
                        listBean2.img = listBean.img;
                        listBean2.id = listBean.id;
                        listBean2.name = listBean.name;
                        listBean2.orderNu = listBean.orderNu;
                        listBean2.skuId = listBean.skuId;
                        listBean2.spuId = listBean.spuId;
                        listBean2.orderId = listBean.orderId;
                        publishAppraiseBean.list.add(listBean2);
                    }
                }

                Intent intent = new Intent(context, PublishAppraiseActivity.class);
                intent.putExtra("orderList", (Serializable) publishAppraiseBean.list);
                // Request code 12 is not checked on return; onActivityResult reloads whenever the
                // result code is 11.
                startActivityForResult(intent,12);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.LogShitou("刷新");
        // Any other result code, including a cancelled screen, leaves the list as it is.
        if (resultCode==11){
            initData();
        }
    }

    /**
     * Confirms receipt by order number. The loading dialog stays up until one of the two callbacks
     * dismisses it.
     */
    private void affirm(final MyAllOrderBean.DataBean dataBean) {

        LoadingUtil.show(context);
        OkHttpUtils.post()
                .url("https://www.shop.example/appOrder/update/confirmGoods")
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                .addParams("orderNu", dataBean.order.orderNu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());
                        String s = AppUtils.Err(e);
                        if (s != null) {
                            ToastUtil.showToast(s);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("确认收货 -- " + response);
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                ToastUtil.showToast("确认收货成功");
                                // Sets the local status to 4 so the adapter re-renders the row
                                // without fetching the list again.
                                dataBean.order.orderStatus=4;
                                myOrderAllAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast("确认收货失败，请重试");
                        }
                    }
                });
    }

    private void viewLogistics(MyAllOrderBean.DataBean dataBean) {
        // Tracking needs only the order number; the lookup and the hand-off to the web page happen
        // in getWaybillNuByOrderNu.
        getWaybillNuByOrderNu(dataBean.order.orderNu);
    }

    private void getWaybillNuByOrderNu(final String orderNu) {
        // This lookup sends only orderNu and adds no memberSn header.
        OkHttpUtils.post()
                .url("https://www.shop.example/appOrder/read/getWaybillNuByOrderNu")
                .addParams("orderNu", orderNu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.LogShitou(e.toString());
                        String s = AppUtils.Err(e);
                        if (s != null) {
                            ToastUtil.showToast(s);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("根据订单查询运单号 -- " + response);
                        if (response.length() > 0) {
                            // A body that contains the server's no-waybill message produces a
                            // toast saying the merchant delivers it and it can't be tracked.
                            if (response.contains("此订单无运单号")) {
                                ToastUtil.showToast("此订单由商家自行配送，无法查询");
                            } else {

                                // The data field pulled from the response is appended as the
                                // tracking number to the query page URL that WebActivity loads.
                                String data = AppUtils.getData(response);
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", "http://m.kuaidi100.com/result.jsp?nu=" + data);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast("查询失败，请稍后重试");
                        }
                    }


                });
    }

    /**
     * Opens PayActivity with type "3", the order number, the total price as a string, and the
     * points total.
     */
    private void GoPay(MyAllOrderBean.DataBean dataBean) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("orderNum", dataBean.order.orderNu);
        int jfpice = 0;
        // Points come only from items with promotionType 4, each adding Quantity times integral.
        // For example, items of 2×50 and 1×30 give 130, and items of other types add nothing.
        for (MyAllOrderBean.DataBean.ListBean b : dataBean.list) {
            if (b.promotionType == 4) {
                jfpice += b.Quantity * b.integral;
            }
        }
        intent.putExtra("integral", jfpice);
        intent.putExtra("totalPrice", dataBean.order.totalPrice + "");
        startActivity(intent);
    }

    /**
     * Marks the order with status "6" for the cached account, which is blank when none is stored.
     */
    private void deleteOrder(final MyAllOrderBean.DataBean dataBean) {
        LoadingUtil.show(context);
        String userAccount = ACache.get(context).getAsString("userAccount");
        boolean hasAccount = !TextUtils.isEmpty(userAccount);
        boolean hasAccountData = !TextUtils.equals("", userAccount);
        if (hasAccount & hasAccountData) {
            userAccount = userAccount;
        } else {
            userAccount = "";
        }
        OkHttpUtils.post()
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
                        String s = AppUtils.Err(e);
                        if (s != null) {
                            ToastUtil.showToast(s);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("删除订单 -- " + response);
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                ToastUtil.showToast("删除成功");
                               // Removes this bean from the shared list so the row disappears
                               // without a reload.
                               list.remove(dataBean);
                               myOrderAllAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast("删除失败，请重试");
                        }
                    }
                });
    }


    /**
     * Loads whenever the page becomes visible, for example in a pager, but only after onCreateView
     * has set isPrepare.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser & isPrepare) {
            initData();
        }
    }

    /**
     * Delivered on the main thread, so initData can touch the views directly. Message codes other
     * than 50 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCarEvent event) {
        switch (event.getMsg()) {
            case 50:
                initData();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching a destroyed fragment and lets EventBus drop its
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
