/*
 * Shows the member's unpaid bills for a house and starts payment for the ticked ones. onCreateView
 * binds the views, registers with EventBus and calls checkHouse, which fetches the member's
 * houses; the first house id goes to initData, which loads the bills into the ListView through an
 * adapter that reports row taps back to onItemClick. Selection lives in each row's isCheck flag:
 * ShoppingCarEvent 3 recomputes the select-all box and selected total, and event 5 or a payment
 * result reloads and resets. affirmPay collects the ticked rows, and pay hands their joined bill
 * numbers and summed amount to PayActivity.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.MyHouseActivity;
import com.belsadex.yingcaipthutouse.activity.PayActivity;
import com.belsadex.yingcaipthutouse.adapter.ygz_BillAdapterYgz;
import com.belsadex.yingcaipthutouse.bean.AlipayBean;
import com.belsadex.yingcaipthutouse.bean.BillTablesBean;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.bean.PaymentDetailBean;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.pay.PayFactory;
import com.belsadex.yingcaipthutouse.pay.PayWay;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadUtil;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//未缴费(账单)页面
public class WaitPayFragment extends Fragment implements ygz_BillAdapterYgz.onItemClickListener {

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.lv_wait_payment)
    ListView lvWaitPayment;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @BindView(R.id.tv_tv)
    TextView tvTv;
    /**
     * Shows the sum of the ticked bills only. onMessageEvent writes it and check resets it.
     */
    @BindView(R.id.tv_tobedelivered)
    TextView tvTobedelivered;
    @BindView(R.id.confirm_payment)
    Button confirmPayment;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private Context context;
    /**
     * Last parsed bill response, null until initData first succeeds. The isCheck flags on its
     * noPayBillTable rows are the only selection state, read by onMessageEvent, affirmPay and pay.
     */
    private BillTablesBean billTablesBean;

    @BindView(R.id.tv_is_have_waitpay)
    TextView tv_is_have_waitpay;
    /**
     * Rebuilt on every non-empty load, which drops earlier ticks. When a load returns no rows it
     * stays pointing at the old adapter, but allSelect only touches it when rows exist.
     */
    private ygz_BillAdapterYgz adapter;
    private LoadUtil loadUtil;
    private AlipayBean alipayBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_pay, container, false);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroy so onMessageEvent receives ShoppingCarEvent posts
        // only while the fragment is alive.
        EventBus.getDefault().register(this);

        // The hosting activity serves as context for requests, toasts, dialogs, the cache and the
        // payment call.
        context = getActivity();
        initView();
        return view;
    }

    private void initView() {
        loadUtil = new LoadUtil(context,true);
        // Requires arguments carrying "DATA", or getString is called on null. checkHouse replaces
        // this id with the first bound house once one is returned.
        houseId = getArguments().getString("DATA");
        checkHouse();
    }

    /**
     * Receives results from the payment object created with this handler in case 1. For code 100,
     * a result equal to one fixed message only shows a toast. Any other result also runs
     * payFinish, which reloads the bills.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String result = msg.obj.toString();
                    LogUtil.LogShitou(result + ".....");
                    if (result.equals("\u652f\u4ed8\u7ed3\u679c\u5f85\u786e\u8ba4\u4e2d")) {
                        ToastUtil.showToast(msg.obj.toString());


                    } else {
                        ToastUtil.showToast(msg.obj.toString());
                        payFinish();
                    }
                    break;
                case 1:
                    PayFactory.create(PayWay.ALIPAY, handler).pay((Activity) context, alipayBean.data);
                    break;
            }
        }
    };
    /**
     * Member id read from the cache in checkHouse and reused as memberId in initData.
     */
    private String id = "";
    private String houseId = "";
    /**
     * Houses returned by checkHouse. An empty list, whether no house is bound or the request has
     * not returned yet, makes the confirm button offer the add-house dialog instead of paying.
     */
    ArrayList<MyHouseInfoBean.DataBean> list = new ArrayList<>();
    /**
     * Bill numbers with a detail request in flight. HashSet.add returns false for a number already
     * present, so reopening a row before its response arrives starts no second request.
     */
    private final HashSet<String> pendingDetails = new HashSet<>();

    @OnClick({R.id.cb_all_select, R.id.confirm_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all_select:
                // Before the bills load, the click only toggles the box itself and no row changes.
                if (billTablesBean != null && billTablesBean.data != null) {
                    //全选
                    allSelect();
                }
                break;
            case R.id.confirm_payment:
                if (list.size() == 0) {
                    showGoAddHouse();
                } else {
                    //确认支付
                    affirmPay();
                }
                break;
        }
    }

    private void checkHouse() {
        id = ACache.get(context).getAsString("id");
        OkHttpUtils.post()
                .url("https://www.estate-service.example/appEstateDoor/read/getMemberValidateHouse")
                .addParams("memberId", id)
                .addParams("spId", "201706050922514346")
                .build()
                .execute(new StringCallback() {
                    private MyHouseInfoBean myHouseInfoBean;

                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("\u6211\u7684\u623f\u5b50 --- " + response);
                        // An empty body shows a failure toast. A non-empty body goes through
                        // jsonCheckHttpCode first.
                        if (response.length() > 0) {
                            // When this check fails, the callback shows nothing further.
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                myHouseInfoBean = new Gson().fromJson(response, MyHouseInfoBean.class);
                                if (myHouseInfoBean == null) {
                                    ToastUtil.showToast("\u8bf7\u6c42\u5931\u8d25");
                                    return;
                                }
                                if (myHouseInfoBean.getHttpCode() == 200) {
                                    if (myHouseInfoBean.getData() != null && myHouseInfoBean.getData().size() > 0) {
                                        // Only the first house's bills are loaded, although every
                                        // returned house is kept in list.
                                        houseId = myHouseInfoBean.getData().get(0).getHouseId();
                                        LogUtil.LogShitou("houseId ==== " + houseId);
                                        list.addAll(myHouseInfoBean.getData());
                                        initData(houseId);
                                    } else {
                                        ToastUtil.showToast("\u60a8\u8fd8\u6ca1\u6709\u623f\u5c4b,\u5feb\u53bb\u7ed1\u5b9a\u4e00\u4e2a\u5427\uff01");
                                    }
                                } else {
                                    ToastUtil.showToast(myHouseInfoBean.getMsg());
                                }
                            }
                        } else {
                            ToastUtil.showToast("\u8bf7\u6c42\u5931\u8d25");
                        }
                    }
                });
    }

    /**
     * Loads the unpaid bills of one house. The loading view is hidden in both callbacks, and an
     * empty body shows a failure toast.
     */
    private void initData(String houseId) {
        loadUtil.show();
        OkHttpUtils.post()
                .url("https://www.estate-service.example/appEstatelc/add/estateBillTables")
                .addHeader("memberSn", ACache.get(context).getAsString("sn") == null ? "" : ACache.get(context).getAsString("sn"))
                .addParams("memberId", id)
                .addParams("houseId", houseId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadUtil.hide();
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        loadUtil.hide();
                        LogUtil.LogShitou("\u672a\u7f34\u8d39 -- " + response);
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                Gson gson = new Gson();
                                billTablesBean = gson.fromJson(response, BillTablesBean.class);
                                // Only 200 updates the list and totals. A 400 shows the server
                                // message, and any other code leaves the screen as it was.
                                if (billTablesBean.httpCode == 200) {
                                    if (billTablesBean.data.noPayBillTable.size() > 0) {
                                        // Gson fills List fields with ArrayList, so this cast
                                        // holds. Passing this fragment makes row taps arrive at
                                        // onItemClick.
                                        adapter = new ygz_BillAdapterYgz(context, (ArrayList<BillTablesBean.DataBean.NoPayBillTableBean>) billTablesBean.data.noPayBillTable, WaitPayFragment.this);
                                        lvWaitPayment.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        tv_is_have_waitpay.setVisibility(View.GONE);
                                    } else {
                                        // With no rows, the list is cleared and the empty-state
                                        // label is shown instead.
                                        lvWaitPayment.setAdapter(null);
                                        tv_is_have_waitpay.setVisibility(View.VISIBLE);
                                    }
                                    // Written for both the empty and non-empty cases, so the total
                                    // always matches the latest response.
                                    tvTotalPrice.setText("\u00a5" + billTablesBean.data.totalFee);
                                } else if (billTablesBean.httpCode == 400) {
                                    ToastUtil.showToast(billTablesBean.msg);
                                }
                            }
                        } else {
                            ToastUtil.showToast("\u8bf7\u6c42\u5931\u8d25");
                        }
                    }
                });
    }

    private void showGoAddHouse() {
        // Confirming opens MyHouseActivity with extra propay=100 and request code 99. Cancelling
        // only closes the dialog.
        new AlertDialog.Builder(context).setMessage("\u4f60\u8fd8\u6ca1\u6709\u623f\u5b50,\u662f\u5426\u7acb\u5373\u6dfb\u52a0").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, MyHouseActivity.class);
                intent.putExtra("propay", 100);
                startActivityForResult(intent, 99);
            }
        }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void onItemClick(final String billNu, final LinearLayout llContainer, final LinearLayout llBigContainer, final ImageView triangle) {
        // Toggles the row's detail panel and its arrow icon. Details are fetched only when the
        // panel opens with no children and no request pending. For example, open triggers a
        // request, then a close and reopen before the response finds billNu already in
        // pendingDetails, so nothing is sent. After the lines arrive, childCount is at least 1, so
        // the details are never fetched again. A panel in INVISIBLE state falls through both
        // branches.
        int visibility = llBigContainer.getVisibility();

        if (visibility == View.GONE) {
            llBigContainer.setVisibility(View.VISIBLE);
            triangle.setImageResource(R.drawable.triangle2);
            if (llContainer.getChildCount() < 1 && pendingDetails.add(billNu)) {
                VariousCosts(billNu, llContainer);
            }
        } else if (visibility == View.VISIBLE) {
            llBigContainer.setVisibility(View.GONE);
            triangle.setImageResource(R.drawable.triangle);
        }
    }

    /**
     * Fetches the fee breakdown of one bill. Each returned item is appended to the row's container
     * as a TextView made of the item name, a separator, the price formatted by stringDouble and a
     * unit suffix.
     */
    private void VariousCosts(final String billNu, final LinearLayout llContainer) {
        OkHttpUtils.post()
                .url("https://www.estate-service.example/appEstatelc/read/readDetail")
                .addHeader("memberSn", ACache.get(context).getAsString("sn") == null ? "" : ACache.get(context).getAsString("sn"))
                .addParams("billNu", billNu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Removing the number on error as well as on success lets a failed fetch
                        // be retried by closing and reopening the row.
                        pendingDetails.remove(billNu);
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        pendingDetails.remove(billNu);
                        LogUtil.LogShitou("\u7f34\u8d39\u8be6\u60c5 -- " + response);
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, context)) {
                                PaymentDetailBean paymentDetailBean = new Gson().fromJson(response, PaymentDetailBean.class);
                                ArrayList<PaymentDetailBean.DataBean> data = (ArrayList<PaymentDetailBean.DataBean>) paymentDetailBean.data;
                                for (PaymentDetailBean.DataBean dataBean : data) {
                                    TextView textView = new TextView(context);
                                    textView.setText(dataBean.templateName + "\uff1a" + AppUtils.stringDouble(dataBean.totalPrice) + "\u5143");
                                    llContainer.addView(textView);
                                }
                            }
                        } else {
                            ToastUtil.showToast("\u8bf7\u6c42\u5931\u8d25");
                        }
                    }
                });
    }

    /**
     * The click has already toggled the box, so its new state is copied onto every row. For
     * example, with three rows and the box now checked, all three flags become true. Event 3 then
     * counts 3 of 3, keeps the box checked and shows the full sum. Nothing happens when the list
     * is empty.
     */
    private void allSelect() {
        if (billTablesBean.data.noPayBillTable.size() != 0) {
            for (BillTablesBean.DataBean.NoPayBillTableBean noPayBillTableBean : billTablesBean.data.noPayBillTable) {
                noPayBillTableBean.isCheck = cbAllSelect.isChecked();
            }
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new ShoppingCarEvent(3));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCarEvent event) {

        // Delivered on the main thread because of ThreadMode.MAIN, so the views can be updated
        // directly.
        switch (event.getMsg()) {
            case 3:
                if (billTablesBean != null && billTablesBean.httpCode == 200 && billTablesBean.data != null) {
                    //决定全选按钮的状态-用户点击后是否取消
                    int cnt = 0;
                    double totalPrice = 0;
                    for (BillTablesBean.DataBean.NoPayBillTableBean catfoodBean : billTablesBean.data.noPayBillTable) {
                        if (catfoodBean.isCheck) {
                            cnt++;
                            totalPrice = totalPrice + catfoodBean.totalPrice;
                        }
                    }
                    if (cnt == billTablesBean.data.noPayBillTable.size()) {
                        cbAllSelect.setChecked(true);
                    } else {
                        cbAllSelect.setChecked(false);
                    }

                    tvTobedelivered.setText("\u00a5" + AppUtils.stringDouble(totalPrice));
                } else {
                    ToastUtil.showToast("\u8d26\u5355\u9519\u8bef");
                }
                break;
            case 5:
                // Same refresh that the handler runs for a non-pending payment result.
                payFinish();
                break;
        }
    }

    /**
     * Reloads the bills, which builds a fresh adapter with all rows unticked, then resets the
     * select-all box and the selected total to match.
     */
    private void payFinish() {
        initData(houseId);
        check();
    }

    /**
     * Checks the network first, then requires a successful bill response. Payment starts only when
     * at least one row is ticked, and each failed step shows its own toast.
     */
    private void affirmPay() {
        ArrayList<BillTablesBean.DataBean.NoPayBillTableBean> selectCfbList = new ArrayList<>();
        if (AppUtils.isNetworkAvailable(context)) {
            if (billTablesBean != null && billTablesBean.httpCode == 200 && billTablesBean.data != null) {
                for (BillTablesBean.DataBean.NoPayBillTableBean catfoodBean : billTablesBean.data.noPayBillTable) {
                    if (catfoodBean.isCheck) {
                        selectCfbList.add(catfoodBean);
                    }
                }
                if (selectCfbList.size() > 0) {
                    ToastUtil.showToast("\u9009\u4e2d\uff1a" + selectCfbList.size() + "\u4e2a");
                    pay(selectCfbList);
                } else {
                    ToastUtil.showToast("\u8bf7\u9009\u62e9");
                }
            } else {
                ToastUtil.showToast("\u8d26\u5355\u9519\u8bef");
            }
        } else {
            ToastUtil.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
    }

    private void pay(ArrayList<BillTablesBean.DataBean.NoPayBillTableBean> selectCfbList) {
        /**
         * 支付宝
         */
        String payWay = "ALIPAY";
        String orderNumbers = "";
        double amount = 0.0;
        String productInfo = "";
        String project = "estate";


        // Rebuilds the order from billTablesBean's ticked rows. Bills A1 at 100 and B2 at 50.5
        // give "A1_B2_" and 150.5.
        for (BillTablesBean.DataBean.NoPayBillTableBean noPayBillTableBean : billTablesBean.data.noPayBillTable) {
            if (noPayBillTableBean.isCheck) {
                orderNumbers = orderNumbers + noPayBillTableBean.billNu + "_";
                amount = amount + noPayBillTableBean.totalPrice;
                productInfo = productInfo + noPayBillTableBean.billName + "_";
            }
        }


        String amount2 = AppUtils.stringDouble(amount);
        // Drops the trailing "_". This is safe because affirmPay calls pay only with at least one
        // ticked row, so both strings are non-empty.
        orderNumbers = orderNumbers.substring(0, orderNumbers.length() - 1);
        productInfo = productInfo.substring(0, productInfo.length() - 1);
        LogUtil.LogShitou("memberId:" + ACache.get(context).getAsString("id") + "_orderNumbers:" + orderNumbers + "_amount:" + amount2 + "_productInfo:" + productInfo + "_payWay:" + payWay + "_type:APP" + "_project:" + project + "_angecyId:" + "201706050922514346");
        // Only type "2", the formatted total and the joined bill numbers reach PayActivity.
        // productInfo, payWay and project appear only in the log line.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("totalPrice", amount2);
        intent.putExtra("orderNum", orderNumbers);
        startActivity(intent);
    }

    private void check() {
        // Resets only the views. Row flags are cleared by the reload that runs alongside this in
        // payFinish.
        cbAllSelect.setChecked(false);
        tvTobedelivered.setText("\u00a50.00");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // loadUtil is created in initView, so this relies on the view having been created before
        // destruction.
        loadUtil.dismiss();
        LogUtil.LogShitou("onDestroy");
    }
}
