/*
 * Lists the current user's orders with status code 4 in a pull-to-refresh list and handles the
 * per-order buttons that the adapter reports back. Each time the page becomes visible or the user
 * pulls down, initData posts the cached account and memberSn header to the order query. It parses
 * the reply with Gson, refills the shared list in place and sets a fresh adapter on it. Button tag
 * 1 asks for confirmation, posts status 6 for the order and removes it from that same list on
 * success. Tag 5 sends the order's items to the review screen, and tag 3 looks up a waybill number
 * and opens a tracking page. A result code of 11 coming back from a started activity triggers a
 * reload.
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
import com.belsadex.yingcaipthutouse.activity.PublishAppraiseActivity;
import com.belsadex.yingcaipthutouse.activity.WebActivity;
import com.belsadex.yingcaipthutouse.adapter.MyOrderAllAdapter;
import com.belsadex.yingcaipthutouse.bean.MyAllOrderBean;
import com.belsadex.yingcaipthutouse.bean.PublishAppraiseBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderWaitAppraiseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MyOrderAllAdapter.OnClickListener {

    /**
     * Set from getActivity() in onCreateView and used by the request callbacks, the adapter and
     * the dialogs, so it is null until the view exists.
     */
    Context context;
    @BindView(R.id.recyc_wait_pay)
    RecyclerView recycWaitPay;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;

    /**
     * A new instance is created on every successful load, and deleteOrder notifies whichever
     * instance is current.
     */
    private MyOrderAllAdapter myOrderAllAdapter;
    private MyAllOrderBean myAllOrderBean;
    /**
     * This is the one list object that every adapter receives. It is cleared and refilled in place
     * on load and shrunk by deleteOrder, so the adapter and this field always see the same
     * contents.
     */
    ArrayList<MyAllOrderBean.DataBean> list = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_waitpay_order, container, false);
        // Binding must happen before initView, which dereferences recycWaitPay and refresh.
        ButterKnife.bind(this, view);
        context = getActivity();
        initView();
        return view;
    }

    /**
     * Fetches again each time the page reports itself visible, so returning to this tab always
     * shows a fresh order list.
     */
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
                // Takes the top of the first attached child, and an empty or missing view counts
                // as 0. For example, a child scrolled to top -120 gives -120 < 0, which disables
                // pull-to-refresh so a downward drag scrolls the list instead. Back at the top,
                // the value is 0 and refresh is enabled again.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void initData() {
        // The spinner is switched on before the request, and both callbacks switch it off.
        refresh.setRefreshing(true);

        String userAccount = ACache.get(context).getAsString("userAccount");
        String parma = "";
        // The account is sent only when the cache holds a non-empty value; otherwise
        // customerAccount is posted as an empty string.
        if (!TextUtils.isEmpty(userAccount) & !TextUtils.equals("", userAccount)) {
            parma = userAccount;
        }

        // Posts the account with orderStatus 4. The memberSn header falls back to an empty string
        // when the cache returns null.
        OkHttpUtils
                .post()
                .url("https://www.mall-server.example/appOrder/read/findItemCustomerAccount")
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                .addParams("customerAccount", parma)
                .addParams("orderStatus", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou(e.toString());
                        // AppUtils.Err may return null, and in that case the error is only logged,
                        // with no toast.
                        String err = AppUtils.Err(e);
                        if (err != null)
                            ToastUtil.showToast(err);
                    }

                    @Override
                    public void onResponse(String response) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou("待评价 -- " + response);
                        // An empty body is the only case that shows the retry toast. A non-empty
                        // body that fails jsonCheckHttpCode, or whose httpCode is not 200, leaves
                        // the current list as it was.
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                myAllOrderBean = new Gson().fromJson(response, MyAllOrderBean.class);
                                if (myAllOrderBean.httpCode == 200) {
                                    // The list is cleared before adding, so orders from a previous
                                    // load never linger next to the new ones.
                                    list.clear();
                                    list.addAll(myAllOrderBean.data);
                                    // The adapter is rebuilt and reattached on each load rather
                                    // than notified, with this fragment as its click listener.
                                    myOrderAllAdapter = new MyOrderAllAdapter(context, list, MyOrderWaitAppraiseFragment.this);
                                    recycWaitPay.setAdapter(myOrderAllAdapter);
                                }
                            }
                        } else {
                            ToastUtil.showToast("加载失败，请重试");
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onButtonClick(MyAllOrderBean.DataBean bean, int tag) {
        switch (tag) {
            case 1:
                //删除订单
                new AlertView("是否删除该订单", "", null, new String[]{"取消", "确认"}, null,
                        context, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 1 is the second button, the confirm entry, so only that choice
                        // deletes the order.
                        if (position == 1)
                            deleteOrder(bean);
                    }
                }).show();
                break;
            case 5:
                //去评价商品
                PublishAppraiseBean publishAppraiseBean = new PublishAppraiseBean();
                for (MyAllOrderBean.DataBean.ListBean bean1 : bean.list) {
                    // Items with returnState 2 are left out. For example, an order with three
                    // items, one of them at returnState 2, sends two entries to the review screen.
                    if (bean1.returnState != 2) {
                        PublishAppraiseBean.ListBean listBean = new PublishAppraiseBean.ListBean();
                        listBean.img = bean1.img;
                        listBean.id = bean1.id;
                        listBean.name = bean1.name;
                        listBean.orderNu = bean1.orderNu;
                        listBean.skuId = bean1.skuId;
                        listBean.spuId = bean1.spuId;
                        listBean.orderId = bean1.orderId;
                        publishAppraiseBean.list.add(listBean);
                    }
                }
                Intent intent = new Intent(context, PublishAppraiseActivity.class);
                // The list goes into the Intent as a Serializable extra, so every element must be
                // serializable when the Intent is marshalled.
                intent.putExtra("orderList", (Serializable) publishAppraiseBean.list);
                // Request code 12 is passed, but onActivityResult decides only on the result code.
                startActivityForResult(intent, 12);
                break;
            case 3:
                //查看物流
                viewLogistics(bean);
                break;

        }
    }

    //这里如果需要刷新，调用initData();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.LogShitou("刷新");
        // Only resultCode 11 reloads, whatever the request code, so any started activity returning
        // 11 refreshes the list.
        if (resultCode == 11)
            initData();
    }

    private void viewLogistics(MyAllOrderBean.DataBean bean) {
        // The waybill lookup is keyed by the order number, so bean.order must be present.
        getWaybillNuByOrderNu(bean.order.orderNu);
    }

    private void getWaybillNuByOrderNu(String orderNum) {
        OkHttpUtils
                .post()
                .url("https://www.mall-server.example/appOrder/read/getWaybillNuByOrderNu")
                .addParams("orderNu", orderNum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null)
                            ToastUtil.showToast(err);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("根据订单查询运单号 -- " + response);
                        if (response.length() > 0) {
                            // The raw reply is searched for the no-waybill text before any
                            // parsing. That case shows the merchant-delivery toast instead of
                            // opening a page.
                            if (response.contains("此订单无运单号")) {
                                ToastUtil.showToast("此订单由商家自行配送，无法查询");
                            } else {
                                //正常拿到运单号
                                String data = AppUtils.getData(response);
                                // The extracted waybill number is appended to the tracking query
                                // string and handed to WebActivity through the url extra.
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

    private void deleteOrder(MyAllOrderBean.DataBean bean) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        LoadingUtil.show(context);
        String userAccount = ACache.get(context).getAsString("userAccount");
        String parma = "";
        if (!TextUtils.isEmpty(userAccount) & !TextUtils.equals("", userAccount)) {
            parma = userAccount;
        }

        // Deletion posts orderStatus 6 for this order number, with the same account and memberSn
        // fallbacks as initData.
        OkHttpUtils
                .post()
                .url("https://www.mall-server.example/appOrder/update/updataStatus")
                .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                .addParams("customerAccount", parma)
                .addParams("orderNu", bean.order.orderNu)
                .addParams("orderStatus", "6")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null)
                            ToastUtil.showToast(err);
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("删除订单 -- " + response);
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                ToastUtil.showToast("删除成功");
                                // Removes the bean that the adapter reported, then redraws.
                                // myOrderAllAdapter is already set, because the button that led
                                // here belongs to a loaded adapter.
                                list.remove(bean);
                                myOrderAllAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast("删除失败，请重试");
                        }
                    }
                });
    }

}
