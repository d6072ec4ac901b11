/*
 * Lets a member pay property bills for one of their houses. On create it asks the server for the
 * member's validated houses, makes the first one current and loads that house's unpaid bills into
 * the list. The bill beans' isCheck flags are the shared selection state: the select-all box and
 * the adapter change them, onMessageEvent sums them into the total, and affirmPay and pay turn
 * them into a payment request. A successful payment request reaches the handler, which starts the
 * ALIPAY pay way; a later status message 100 reloads the bills and resets the selection. Bills can
 * only load after checkHouse has stored the member id, and detail rows load lazily when a bill is
 * expanded.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ygz_BillAdapterYgz;
import com.belsadex.yingcaipthutouse.bean.AlipayBean;
import com.belsadex.yingcaipthutouse.bean.BillTablesBean;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.bean.PaymentDetailBean;
import com.belsadex.yingcaipthutouse.dao.Dao;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.pay.PayFactory;
import com.belsadex.yingcaipthutouse.pay.PayWay;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.PopupSelectHouse;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 物业缴费
 */
public class PropertyPaymentActivity extends BaseActivity implements View.OnClickListener, Dao, PopupSelectHouse.OnChoiceListener, ygz_BillAdapterYgz.onItemClickListener {


    /**
     * These views are bound by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.select_house)
    ImageView selectHouse;
    @BindView(R.id.property_tv_house)
    TextView propertyTvHouse;
    @BindView(R.id.property_tv_address)
    TextView propertyTvAddress;
    @BindView(R.id.Check_payment_records)
    TextView CheckPaymentRecords;
    @BindView(R.id.select_repair_type)
    RelativeLayout selectRepairType;
    @BindView(R.id.lv_wait_payment)
    ListView lvWaitPayment;
    @BindView(R.id.activity_property_payment)
    LinearLayout activityPropertyPayment;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @BindView(R.id.tv_tobedelivered)
    TextView tvTobedelivered;
    @BindView(R.id.confirm_payment)
    Button confirmPayment;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Holds the latest bill response. Its noPayBillTable entries carry the isCheck flags read by
     * select-all, the total and pay. Each initData response replaces it, so checked state does not
     * survive a reload.
     */
    private BillTablesBean billTablesBean;
    private PopupSelectHouse popupSelectHouse;
    /**
     * Houses returned by checkHouse. It is only ever appended to. While it is empty, the record,
     * pay and select-house buttons open showGoAddHouse instead of doing their work.
     */
    ArrayList<MyHouseInfoBean.DataBean> list = new ArrayList<>();
    /**
     * Set by the success callback in pay and read by handler message 1.
     */
    private AlipayBean alipayBean;
    private ygz_BillAdapterYgz adapter;
    /**
     * Member id read from ACache in checkHouse. initData sends it, so bills can only load after
     * checkHouse has run.
     */
    private String id = "";
    /**
     * The default constructor binds this Handler to the looper of the thread that builds the
     * activity, so both cases run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 is sent only after alipayBean has parsed with httpCode 200, so
                    // alipayBean.data is filled here. The handler is passed on so the pay way can
                    // report back to it.
                    PayFactory.create(PayWay.ALIPAY, handler).pay(PropertyPaymentActivity.this, alipayBean.data);
                    break;
                case 100:
                    // Message 100 carries a status text in obj. Both branches show it as a toast.
                    // For the pending-confirmation text "支付结果待确认中" nothing else happens; any other
                    // text reloads the bills for houseId and clears the selection.
                    String status = msg.obj.toString();
                    LogUtil.LogShitou(status + ".....");
                    if (status.equals("支付结果待确认中")) {
                        ToastUtil.showToast(msg.obj.toString());
                    } else {
                        ToastUtil.showToast(msg.obj.toString());
                        //支付成功后 刷新 数据
                        initData(houseId);
                        // Resets the select-all box and the total, so the screen does not keep a
                        // sum built from the previous bill response.
                        check();
                    }

                    break;
            }
        }
    };
    private String houseId = "";
    /**
     * Bill numbers whose detail request is in flight. HashSet.add returns false for a number
     * already present, which blocks a second request for the same bill. Both callbacks remove the
     * number, so a failed load can be retried on the next expand.
     */
    private final HashSet<String> pendingDetails = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_payment);
        ButterKnife.bind(this);
        // Registration lets onMessageEvent receive ShoppingCarEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        // Starts the loading chain: checkHouse stores the member id, picks the first house, then
        // calls initData.
        checkHouse();
    }

    private void initView() {
        mTitle.setText("物业缴费");
        selectHouse.setOnClickListener(this);
        CheckPaymentRecords.setOnClickListener(this);
        cbAllSelect.setOnClickListener(this);
        confirmPayment.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The record, pay and select-house actions all need at least one house. Select-all instead
        // needs loaded bills.
        switch (v.getId()) {
//            账单
            case R.id.Check_payment_records:
                if (list.size() == 0) {
                    showGoAddHouse();
                } else {
                    Intent intent = new Intent(this, CheckPaymentRecordsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", list);
                    // The record screen gets every house together with the one currently selected.
                    bundle.putString("houseId", houseId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }

                break;
//            全选
            case R.id.cb_all_select:
                // Before bills have loaded the checkbox still toggles on screen, but no flag or
                // total changes.
                if (billTablesBean != null && billTablesBean.data != null) {
                    allSelect();
                }
                break;
//                确认缴费
            case R.id.confirm_payment:
                if (list.size() == 0) {
                    showGoAddHouse();
                } else {
                    affirmPay();
                }
                break;
            //选择房屋
            case R.id.select_house:
                if (list.size() == 0) {
                    showGoAddHouse();
                } else {
                    popupSelectHouse = new PopupSelectHouse(this, list, this);
                    popupSelectHouse.show();
                }
                break;
            case R.id.mBack:
                finish();
                break;

        }
    }

    /**
     * Checks the network and the bill response, then collects the checked bills. selectedList is
     * used only for the count and the non-empty test; pay scans billTablesBean again by itself.
     * Example: two checked bills show "选中：2个" and then call pay.
     */
    private void affirmPay() {

        ArrayList<BillTablesBean.DataBean.NoPayBillTableBean> selectedList = new ArrayList<>();
        //因为 这里是通过受否选中来判断的
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络");
        } else if (billTablesBean == null || billTablesBean.httpCode != 200 || billTablesBean.data == null) {
            ToastUtil.showToast("账单错误");
        } else {
            for (BillTablesBean.DataBean.NoPayBillTableBean noPayBillTable : billTablesBean.data.noPayBillTable) {
                if (noPayBillTable.isCheck) {
                    selectedList.add(noPayBillTable);
                }
            }

            if (selectedList.size() > 0) {
                ToastUtil.showToast("选中：" + selectedList.size() + "个");
                pay(selectedList);
            } else {
                ToastUtil.showToast("请选择");
            }
        }
    }

    /**
     * Joins the numbers of the checked bills with "_" and adds up their totalPrice. Example: bills
     * A at 120.5 and B at 30 give orderNumbers "A_B" and mamount 150.5, which
     * AppUtils.stringDouble turns into the amount string.
     */
    private void pay(ArrayList<BillTablesBean.DataBean.NoPayBillTableBean> selectedList) {

        // onFinished dismisses this loading dialog. xUtils calls onFinished after success, error
        // or cancel alike.
        LoadingUtil.show(this);
        String payWay = "ALIPAY";
        String orderNumbers = "";
        double mamount = 0;
        String productInfo = "";
        String project = "estate";
        for (BillTablesBean.DataBean.NoPayBillTableBean noPayBillTable : billTablesBean.data.noPayBillTable) {
            if (noPayBillTable.isCheck) {
                orderNumbers = orderNumbers + noPayBillTable.billNu + "_";
                mamount += noPayBillTable.totalPrice;
                productInfo = productInfo + noPayBillTable.billName + "_";
            }
        }
        String amount = AppUtils.stringDouble(mamount);
        // Dropping the trailing "_" needs at least one checked bill. affirmPay ensures this by
        // calling pay only when selectedList is not empty.
        orderNumbers = orderNumbers.substring(0, orderNumbers.length() - 1);
        productInfo = productInfo.substring(0, productInfo.length() - 1);
        LogUtil.LogShitou("memberId:" + ACache.get(this).getAsString("id") +
                "_orderNumbers:" + orderNumbers +
                "_amount:" + amount +
                "_productInfo:" + productInfo +
                "_payWay:" + payWay +
                "_type:APP" +
                "_project:" + project +
                "_angecyId:" + "201706050922514346");
        RequestParams params = new RequestParams("https://www.estate-pay.example/appthirdpay/pay/initPay");
        // The memberSn header and memberId both come from ACache, the same store checkHouse reads
        // the id from.
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("memberId", ACache.get(this).getAsString("id"));
        params.addBodyParameter("orderNumbers", orderNumbers);
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("productInfo", "物业");
        params.addBodyParameter("payWay", payWay);
        params.addBodyParameter("type", "APP");
        params.addBodyParameter("project", project);
        params.addBodyParameter("estate", "物业");
        params.addBodyParameter("angecyId", "201706050922514346");

        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("物业缴费支付 -- " + result);
                // An empty body counts as a failure. A parsed bean whose httpCode is not 200 shows
                // a payment failure. A null parse result shows nothing.
                if (result.length() == 0) {
                    ToastUtil.showToast("支付失败,请重试");
                } else {
                    alipayBean = new Gson().fromJson(result, AlipayBean.class);
                    if (alipayBean != null) {
                        if (alipayBean.httpCode == 200) {
                            // Payment is started through the handler rather than directly from
                            // this callback.
                            handler.sendEmptyMessage(1);
                        } else {
                            ToastUtil.showToast("支付宝支付失败");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.LogShitou(ex.toString());
                ToastUtil.showToast("支付失败,请重试");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingUtil.dismissDialog();
            }
        });
    }

    /**
     * Copies the checkbox state to every unpaid bill and refreshes the adapter. It then posts
     * event 3 so onMessageEvent sums the total again.
     */
    private void allSelect() {
        for (BillTablesBean.DataBean.NoPayBillTableBean noPayBillTable : billTablesBean.data.noPayBillTable) {
            noPayBillTable.isCheck = cbAllSelect.isChecked();
        }
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ShoppingCarEvent(3));
    }

    /**
     * Reads the member id, then asks for the member's validated houses. On success it makes the
     * first house current, appends all houses to list and loads that house's bills. Calling it
     * again would add the houses to list a second time.
     */
    private void checkHouse() {

        id = ACache.get(this).getAsString("id");
        LoadingUtil.show(this);
        OkHttpUtils
                .post()
                .url("https://www.estate-pay.example/appEstateDoor/read/getMemberValidateHouse")
                .addParams("memberId", id)
                .addParams("spId", "201706050922514346")
                .build()
                .execute(new StringCallback() {


                    private MyHouseInfoBean myHouseInfoBean;

                    @Override
                    public void onError(Request request, Exception e) {
                        // The dialog is dismissed in both callbacks, because the request has no
                        // single finishing hook here.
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
                        LogUtil.LogShitou("我的房子 --- " + response);
                        if (response.length() > 0) {
                            // Responses that fail AppUtils.jsonCheckHttpCode get no further
                            // handling and no toast in this method.
                            if (AppUtils.jsonCheckHttpCode(response, PropertyPaymentActivity.this)) {
                                myHouseInfoBean = new Gson().fromJson(response, MyHouseInfoBean.class);
                                if (myHouseInfoBean != null) {
                                    if (myHouseInfoBean.getHttpCode() == 200) {
                                        if (myHouseInfoBean.getData() != null && myHouseInfoBean.getData().size() > 0) {
                                            // The first house in the response becomes the default
                                            // selection.
                                            houseId = myHouseInfoBean.getData().get(0).getHouseId();
                                            LogUtil.LogShitou("houseId ==== " + houseId);
                                            list.addAll(myHouseInfoBean.getData());
                                            initData(houseId);
                                        } else {
                                            ToastUtil.showToast("您还没有房屋,快去绑定一个吧！");
                                        }
                                    } else {
                                        ToastUtil.showToast(myHouseInfoBean.getMsg());
                                    }
                                } else {
                                    ToastUtil.showToast("请求失败");
                                }
                            }

                        } else {
                            ToastUtil.showToast("请求失败");
                        }
                    }
                });
    }

    /**
     * Loads the unpaid bills for houseId and shows the service point and house names. A 200
     * response gets a new adapter built over its noPayBillTable list. billTablesBean is assigned
     * before the code is checked, so a 400 response still replaces it: its msg is shown, and
     * affirmPay then refuses to pay with "账单错误".
     */
    private void initData(String houseId) {
        LoadingUtil.show(this);
        LogUtil.LogShitou("houseId === " + houseId);
        OkHttpUtils
                .post()
                .url("https://www.estate-pay.example/appEstatelc/add/estateBillTables")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("memberId", id)
                .addParams("houseId", houseId)
                .build()
                .execute(new StringCallback() {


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
                        LogUtil.LogShitou(response);
                        if (response.length() > 0) {

                            if (AppUtils.jsonCheckHttpCode(response, PropertyPaymentActivity.this)) {
                                Gson gson = new Gson();
                                billTablesBean = gson.fromJson(response, BillTablesBean.class);
                                //                                有些账单是没有的 做判断
                                if (billTablesBean.httpCode == 200) {
                                    propertyTvAddress.setText(billTablesBean.data.spName);
                                    propertyTvHouse.setText(billTablesBean.data.houseName);
                                    // The cast works because Gson fills a List field with an
                                    // ArrayList.
                                    adapter = new ygz_BillAdapterYgz(PropertyPaymentActivity.this, (ArrayList<BillTablesBean.DataBean.NoPayBillTableBean>) billTablesBean.data.noPayBillTable, PropertyPaymentActivity.this);
                                    lvWaitPayment.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else if (billTablesBean.httpCode == 400) {
                                    ToastUtil.showToast(billTablesBean.msg);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Switches the current house and reloads its bills. check() resets the selection straight
     * away, before the new response arrives.
     */
    @Override
    public void onChoice(MyHouseInfoBean.DataBean dataBean) {
        ToastUtil.showToast(dataBean.getHouseName());
        this.houseId = dataBean.getHouseId();
        initData(houseId);
        check();
        popupSelectHouse.dismiss();
    }

    /**
     * Confirming opens MyHouseActivity with extra propay 100 and request code 99. Cancelling only
     * closes the dialog.
     */
    private void showGoAddHouse() {
        new AlertDialog.Builder(PropertyPaymentActivity.this).setMessage("你还没有房子,是否立即添加")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PropertyPaymentActivity.this, MyHouseActivity.class);
                        intent.putExtra("propay", 100);
                        startActivityForResult(intent, 99);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event 3 is posted by allSelect and can come from anywhere else that posts a
     * ShoppingCarEvent. The handler recomputes the sum of the checked bills on the main thread.
     * Example: checked bills of 120.5 and 30 show "¥" followed by AppUtils.stringDouble(150.5).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCarEvent event) {
        switch (event.getMsg()) {
            case 3:
                if (billTablesBean != null & billTablesBean.httpCode == 200 & billTablesBean.data != null) {
                    double money = 0;
                    for (BillTablesBean.DataBean.NoPayBillTableBean noPayBillTable : billTablesBean.data.noPayBillTable) {

                        if (noPayBillTable.isCheck) {
                            money += noPayBillTable.totalPrice;
                        }

                    }
                    tvTobedelivered.setText("¥" + AppUtils.stringDouble(money));
                } else {
                    ToastUtil.showToast("账单错误");
                }

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(String billNu, LinearLayout llContainer, LinearLayout llBigContainer, ImageView ivTriangle) {
        // Clicking a bill toggles its detail panel and swaps the triangle icon. Details are
        // fetched only when the panel opens with an empty container and no request for that bill
        // is pending.
        int visibility = llBigContainer.getVisibility();
        switch (visibility) {
            case View.GONE:
                llBigContainer.setVisibility(View.VISIBLE);
                ivTriangle.setImageResource(R.drawable.triangle2);
                if (llContainer.getChildCount() < 1 && pendingDetails.add(billNu)) {
                    VariousCosts(billNu, llContainer);
                }
                break;
            case View.VISIBLE:
                llBigContainer.setVisibility(View.GONE);
                ivTriangle.setImageResource(R.drawable.triangle);
                break;
        }
    }

    /**
     * Fetches the fee breakdown of one bill and adds one TextView per item, in the form
     * "name：price元", to llContainer. Once rows exist the container has children, so later expands
     * do not fetch again.
     */
    private void VariousCosts(final String billNu, final LinearLayout llContainer) {
        OkHttpUtils
                .post()
                .url("https://www.estate-pay.example/appEstatelc/read/readDetail")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("billNu", billNu)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Request request, Exception e) {
                        // Clearing the pending mark on error lets the next expand try again.
                        pendingDetails.remove(billNu);
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // The pending mark is cleared before parsing, so the bill can be requested
                        // again whatever this response holds.
                        pendingDetails.remove(billNu);
                        LogUtil.LogShitou("缴费详情 -- " + response);
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, PropertyPaymentActivity.this)) {
                                PaymentDetailBean paymentDetailBean = new Gson().fromJson(response, PaymentDetailBean.class);
                                for (PaymentDetailBean.DataBean data : paymentDetailBean.data) {
                                    TextView tv = new TextView(PropertyPaymentActivity.this);
                                    tv.setText(data.templateName + "：" + AppUtils.stringDouble(data.totalPrice) + "元");
                                    llContainer.addView(tv);
                                }
                            }
                        } else {

                            ToastUtil.showToast("请求失败");
                        }

                    }
                });
    }


    /**
     * Resets only the select-all box and the total shown on screen; the bills' isCheck flags are
     * left as they are.
     */
    private void check() {
        cbAllSelect.setChecked(false);
        tvTobedelivered.setText("¥0.00");
    }

}
