/*
 * Shows payment records for one house. onCreate reads a houseId and a house list from the intent's
 * "bundle" extra, and when the id is non-empty it loads that house's bill table into a ListView
 * through ygz_BillAdapterYgz2. Choosing another house in PopupSelectHouse reloads the table for
 * that house's id. Tapping a bill row shows or hides its detail panel. The first time a panel
 * opens, the code fetches that bill's fee lines and adds one TextView per line, and pendingDetails
 * stops a second fetch for the same bill number while one is still running.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.belsadex.yingcaipthutouse.adapter.ygz_BillAdapterYgz;
import com.belsadex.yingcaipthutouse.adapter.ygz_BillAdapterYgz2;
import com.belsadex.yingcaipthutouse.bean.BillTablesBean;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.bean.PaymentDetailBean;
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

public class CheckPaymentRecordsActivity extends BaseActivity implements PopupSelectHouse.OnChoiceListener, ygz_BillAdapterYgz.onItemClickListener {
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.select_house)
    ImageView selectHouse;
    @BindView(R.id.property_tv_address)
    TextView propertyTvAddress;
    @BindView(R.id.property_tv_house)
    TextView propertyTvHouse;
    @BindView(R.id.select_repair_type)
    RelativeLayout selectRepairType;
    @BindView(R.id.lv_records_payment)
    ListView lvRecordsPayment;
    @BindView(R.id.activity_property_payment)
    LinearLayout activityPropertyPayment;
    private PopupSelectHouse popupSelectHouse;

    private String houseId = "";
    /**
     * List of houses given to the picker popup; onCreate replaces it with the list passed in.
     */
    ArrayList<MyHouseInfoBean.DataBean> list = new ArrayList<>();
    /**
     * The last parsed bill table; each load overwrites it.
     */
    private BillTablesBean billTablesBean;
    private ygz_BillAdapterYgz2 adapter;
    /**
     * Bill numbers whose detail request is in flight. A number is added when its request starts
     * and removed in both callbacks, so a failed fetch can be retried on the next expand.
     */
    private final HashSet<String> pendingDetails = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_payment_records);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both values come from the Bundle stored under "bundle", so the launcher must supply that
        // extra.
        houseId = intent.getBundleExtra("bundle").getString("houseId");
        list = (ArrayList) intent.getBundleExtra("bundle").getSerializable("list");
        LogUtil.LogShitou("houseId -- " + houseId);
        // Calling list.size() needs the list passed in to be non-null.
        LogUtil.LogShitou("list.size() -- " + list.size());
        initView();
        // No request is sent when houseId is null or empty; the list then stays blank until a
        // house is chosen.
        if (!TextUtils.equals("", houseId) && !TextUtils.isEmpty(houseId))
            initData(houseId);
    }

    private void initData(final String houseId) {
        // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
        LoadingUtil.show(this);
        OkHttpUtils.post()
                .url("https://api.community.example/appEstatelc/add/estateBillTables")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("houseId", houseId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());
                        String msg = AppUtils.Err(e);
                        if (msg != null) {
                            ToastUtil.showToast(msg);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(response);
                        if (response.length() > 0) {
                            // jsonCheckHttpCode decides first whether to continue; when it returns
                            // false nothing more happens here.
                            boolean isSuccess = AppUtils.jsonCheckHttpCode(response, CheckPaymentRecordsActivity.this);
                            if (!isSuccess) return;
                            Gson gson = new Gson();
                            billTablesBean = gson.fromJson(response, BillTablesBean.class);

                            // After that check, 200 fills the header and the list and 400 shows
                            // the server message; any other code changes nothing.
                            if (billTablesBean.httpCode == 200) {
                                propertyTvAddress.setText(billTablesBean.data.spName);
                                propertyTvHouse.setText(billTablesBean.data.houseName);

                                // A new adapter replaces the old one on each load, so rows for a
                                // previously chosen house are dropped.
                                adapter = new ygz_BillAdapterYgz2(CheckPaymentRecordsActivity.this, (ArrayList) billTablesBean.data.payBillTable, CheckPaymentRecordsActivity.this);
                                lvRecordsPayment.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } else if (billTablesBean.httpCode == 400) {
                                ToastUtil.showToast(billTablesBean.msg);

                            }


                        } else {
                            ToastUtil.showToast("数据加载失败");
                        }
                    }
                });

    }


    private void initView() {
        mTitle.setText("缴费记录");

    }

    @OnClick({R.id.mBack, R.id.select_house})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.select_house:
                popupSelectHouse = new PopupSelectHouse(this, list, this);
                popupSelectHouse.show();
                break;
        }
    }

    @Override
    public void onChoice(MyHouseInfoBean.DataBean data) {
        // The popup closes before the reload, and the chosen house's name is shown as a toast.
        popupSelectHouse.dismiss();
        ToastUtil.showToast(data.getHouseName());
        initData(data.getHouseId());
    }

    @Override
    public void onItemClick(String billNu, LinearLayout llContainer, LinearLayout llBigContainer, ImageView triangle) {
        // The big container's visibility holds the toggle state. GONE expands it and sets
        // triangle2, VISIBLE collapses it and sets triangle, and INVISIBLE matches neither case,
        // so nothing happens.
        int isClick = llBigContainer.getVisibility();
        switch (isClick) {
            case View.GONE:
                llBigContainer.setVisibility(View.VISIBLE);
                triangle.setImageResource(R.drawable.triangle2);
                // Details are fetched only when the container has no children yet and the number
                // is not already pending. If children exist, add is never called. If add returns
                // false for a duplicate, two quick expands still send only one request.
                if (llContainer.getChildCount() < 1 && pendingDetails.add(billNu))
                    readDetail(billNu, llContainer);
                break;
            case View.VISIBLE:
                llBigContainer.setVisibility(View.GONE);
                triangle.setImageResource(R.drawable.triangle);
                break;
        }


    }

    private void readDetail(final String billNu, final LinearLayout llContainer) {
        // Sends only billNu, with no header and no loading dialog.
        OkHttpUtils.post()
                .url("https://api.community.example/appEstatelc/read/readDetail")
                .addParams("billNu", billNu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Clearing the pending mark on error lets the next expand try again,
                        // because the container is still empty.
                        pendingDetails.remove(billNu);
                        LogUtil.LogShitou(e.toString());
                        String msg = AppUtils.Err(e);
                        if (msg != null) {
                            ToastUtil.showToast(msg);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        pendingDetails.remove(billNu);
                        LogUtil.LogShitou("缴费详情 -- " + response);
                        if (response.length() > 0) {
                            boolean isSuccess = AppUtils.jsonCheckHttpCode(response, CheckPaymentRecordsActivity.this);
                            if (!isSuccess) return;
                            PaymentDetailBean paymentDetailBean = new Gson().fromJson(response, PaymentDetailBean.class);
                            for (PaymentDetailBean.DataBean dataBean : paymentDetailBean.data) {
                                TextView textView = new TextView(CheckPaymentRecordsActivity.this);
                                // Each line shows price times templateValue: for example, price
                                // 2.5 and templateValue 40 give 100.0, which is passed to
                                // AppUtils.stringDouble before the yuan suffix.
                                textView.setText(dataBean.templateName + "：" + AppUtils.stringDouble(dataBean.price * dataBean.templateValue) + "元");
                                llContainer.addView(textView);
                            }

                        } else {
                            ToastUtil.showToast("数据加载失败");
                        }
                    }
                });

    }
}
