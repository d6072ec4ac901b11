package com.belsadex.yingcaipthutouse.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.CheckPaymentRecordsActivity;
import com.belsadex.yingcaipthutouse.adapter.ygz_BillAdapterYgz;
import com.belsadex.yingcaipthutouse.adapter.ygz_BillAdapterYgz2;
import com.belsadex.yingcaipthutouse.bean.BillTablesBean;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.bean.PaymentDetailBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;

//已缴费(账单)页面
public class AlreadyPayFragment extends Fragment implements ygz_BillAdapterYgz.onItemClickListener {

    @BindView(R.id.lv_already_pay)
    ListView lvAlreadyPay;
    @BindView(R.id.tv_is_have_alreadypay)
    TextView tvIsHaveAlreadypay;
    @BindView(R.id.tv_payment_records)
    TextView tvPaymentRecords;

    private Context context;
    private String houseId = "";
    /**
     * The member's houses, handed to the payment records screen for its house picker.
     */
    ArrayList<MyHouseInfoBean.DataBean> list = new ArrayList<>();
    private final HashSet<String> pendingDetails = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_pay, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        houseId = getArguments().getString("DATA");
        checkHouse();
        return view;
    }

    /**
     * Loads the member's houses; the paid bills are those of the house the screen was given, or of
     * the first house when it was given none.
     */
    private void checkHouse() {
        OkHttpUtils.post()
                .url("https://www.estate-service.example/appEstateDoor/read/getMemberValidateHouse")
                .addParams("memberId", ACache.get(context).getAsString("id"))
                .addParams("spId", "201706050922514346")
                .build()
                .execute(new ErrToastCallback() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("我的房子 --- " + response);
                        if (response.length() == 0) {
                            ToastUtil.showToast("数据加载失败");
                        } else if (AppUtils.jsonCheckHttpCode(response, context)) {
                            MyHouseInfoBean myHouseInfoBean = new Gson().fromJson(response, MyHouseInfoBean.class);
                            if (myHouseInfoBean.getHttpCode() != 200) {
                                ToastUtil.showToast(myHouseInfoBean.getMsg());
                            } else if (myHouseInfoBean.getData() != null && myHouseInfoBean.getData().size() > 0) {
                                list.clear();
                                list.addAll(myHouseInfoBean.getData());
                                if (TextUtils.isEmpty(houseId)) {
                                    houseId = list.get(0).getHouseId();
                                }
                                initData();
                            }
                        }
                    }
                });
    }

    private void initData() {
        OkHttpUtils.post()
                .url("https://www.estate-service.example/appEstatelc/add/estateBillTables")
                .addHeader("memberSn", ACache.get(context).getAsString("sn") == null ? "" : ACache.get(context).getAsString("sn"))
                .addParams("memberId", ACache.get(context).getAsString("id"))
                .addParams("houseId", houseId)
                .build()
                .execute(new ErrToastCallback() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("已缴费 -- " + response);
                        if (response.length() == 0) {
                            ToastUtil.showToast("数据加载失败");
                        } else if (AppUtils.jsonCheckHttpCode(response, context)) {
                            BillTablesBean billTablesBean = new Gson().fromJson(response, BillTablesBean.class);
                            if (billTablesBean.httpCode != 200) {
                                ToastUtil.showToast(billTablesBean.msg);
                            } else if (billTablesBean.data.payBillTable.size() > 0) {
                                tvIsHaveAlreadypay.setVisibility(View.GONE);
                                lvAlreadyPay.setAdapter(new ygz_BillAdapterYgz2(context, (ArrayList<BillTablesBean.DataBean.PayBillTableBean>) billTablesBean.data.payBillTable, AlreadyPayFragment.this));
                            } else {
                                tvIsHaveAlreadypay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.tv_payment_records)
    public void onViewClicked(View view) {
        if (list.size() == 0) {
            ToastUtil.showToast("您还没有房屋,快去绑定一个吧！");
            return;
        }
        Intent intent = new Intent(context, CheckPaymentRecordsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        bundle.putString("houseId", houseId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Opens or closes a bill's fee lines; they are fetched the first time the bill opens.
     */
    @Override
    public void onItemClick(String billNu, LinearLayout llContainer, LinearLayout llBigContainer, ImageView triangle) {
        if (llBigContainer.getVisibility() == View.VISIBLE) {
            llBigContainer.setVisibility(View.GONE);
            triangle.setImageResource(R.drawable.triangle);
        } else {
            llBigContainer.setVisibility(View.VISIBLE);
            triangle.setImageResource(R.drawable.triangle2);
            if (llContainer.getChildCount() < 1 && pendingDetails.add(billNu)) {
                readDetail(billNu, llContainer);
            }
        }
    }

    private void readDetail(final String billNu, final LinearLayout llContainer) {
        OkHttpUtils.post()
                .url("https://www.estate-service.example/appEstatelc/read/readDetail")
                .addHeader("memberSn", ACache.get(context).getAsString("sn") == null ? "" : ACache.get(context).getAsString("sn"))
                .addParams("billNu", billNu)
                .build()
                .execute(new ErrToastCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        pendingDetails.remove(billNu);
                        super.onError(request, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        pendingDetails.remove(billNu);
                        if (response.length() == 0) {
                            ToastUtil.showToast("数据加载失败");
                        } else if (AppUtils.jsonCheckHttpCode(response, context)) {
                            PaymentDetailBean paymentDetailBean = new Gson().fromJson(response, PaymentDetailBean.class);
                            for (PaymentDetailBean.DataBean dataBean : paymentDetailBean.data) {
                                TextView textView = new TextView(context);
                                textView.setText(dataBean.templateName + "：" + AppUtils.stringDouble(dataBean.totalPrice) + "元");
                                llContainer.addView(textView);
                            }
                        }
                    }
                });
    }

    /**
     * Shows a timeout or a failed connection as a toast.
     */
    private abstract static class ErrToastCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            LogUtil.LogShitou(e.toString());
            String err = AppUtils.Err(e);
            if (err != null) {
                ToastUtil.showToast(err);
            }
        }
    }
}
