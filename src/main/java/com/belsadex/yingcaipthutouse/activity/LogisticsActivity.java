/*
 * Shows the tracking history of one order's shipment. onCreate reads an order number and an image
 * URL from the launching Intent. initView prepares the title, list layout and product image, then
 * initData posts the order number with the cached member serial as a header. A successful response
 * is parsed with Gson into LogisticsBean: its nested event list feeds a LogisticsAdapter on the
 * RecyclerView, and its status and state codes become display text through the two lookup methods.
 * A loading dialog is shown before the request and dismissed first thing in both callbacks.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.LogisticsAdapter;
import com.belsadex.yingcaipthutouse.bean.LogisticsBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class LogisticsActivity extends Activity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_logistics)
    LinearLayout activityLogistics;
    @BindView(R.id.logistics_recyc)
    RecyclerView logisticsRecyc;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_logistics_statu)
    TextView tvLogisticsStatu;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * getStringExtra returns null when the extra is absent, so this "" default is overwritten by
     * null in that case; initData and initView guard against null for that reason.
     */
    private String orderNu = "";
    private String img = "";
    /**
     * Stays null until onResponse parses a body that passes the HTTP-code check, and is replaced
     * on each such response.
     */
    private LogisticsBean logisticsBean;
    private LogisticsAdapter logisticsAdapter;
    // Sample response of the logistics query
    String json = "{\n" +
            "    \"data\": {\n" +
            "        \"codenumber\": \"516013113118353001\",\n" +
            "        \"com\": \"rufengda\",\n" +
            "        \"comcontact\": \"400-010-6660\",\n" +
            "        \"companytype\": \"rufengda\",\n" +
            "        \"comurl\": \"http: //www.rufengda.com\",\n" +
            "        \"condition\": \"F00\",\n" +
            "        \"data\": [\n" +
            "            {\n" +
            "                \"context\": \"运单已送达成功妥投\",\n" +
            "                \"location\": \"\",\n" +
            "                \"time\": \"2016-02-0115: 11: 25\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"context\": \"运单已由配送员张三送出，联系电话：13000000000已分配\",\n" +
            "                \"location\": \"\",\n" +
            "                \"time\": \"2016-02-0115: 07: 40\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"context\": \"运单已由上海市上海虹口站扫描入站联系电话：20000000,13000000001，13000000002，已入站\",\n" +
            "                \"location\": \"\",\n" +
            "                \"time\": \"2016-02-0115: 04: 10\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"context\": \"运单已到达上海市上海虹口站已卸车\",\n" +
            "                \"location\": \"\",\n" +
            "                \"time\": \"2016-02-0114: 59: 50\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"context\": \"运单已从上海市上海分拣中心发出，下一站上海市上海虹口站已发车\",\n" +
            "                \"location\": \"\",\n" +
            "                \"time\": \"2016-02-0113: 19: 50\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"context\": \"运单已从上海市上海分拣中心发出，下一站上海市上海虹口站已分拣\",\n" +
            "                \"location\": \"\",\n" +
            "                \"time\": \"2016-02-0112: 50: 00\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"context\": \"运单已到达上海市上海分拣中心已入库\",\n" +
            "                \"location\": \"\",\n" +
            "                \"time\": \"2016-02-0112: 15: 50\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"ischeck\": \"1\",\n" +
            "        \"message\": \"ok\",\n" +
            "        \"nu\": \"516013113118353001\",\n" +
            "        \"state\": \"3\",\n" +
            "        \"status\": \"1\"\n" +
            "    },\n" +
            "    \"httpCode\": 200,\n" +
            "    \"msg\": \"请求成功\",\n" +
            "    \"timestamp\": 1481698305114\n" +
            "}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and before the layout is inflated.
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        // Binding must follow setContentView so the @BindView fields resolve before initView
        // touches them.
        ButterKnife.bind(this);
        orderNu = getIntent().getStringExtra("orderNu");
        img = getIntent().getStringExtra("img");
        LogUtil.LogShitou("查看物流 -- " + orderNu);
        initView();
        // initView runs first so the RecyclerView already has its layout manager when the response
        // callback attaches the adapter.
        initData();
    }

    private void initData() {
        LoadingUtil.show(this);
        OkHttpUtils
                .post()
                .url("https://www.service.example/appOrder/read/getLogiInfo")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("orderNu", orderNu == null ? "" : orderNu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Dismissed before anything else so the dialog does not stay up on
                        // failure.
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());
                        // AppUtils.Err can return null, in which case no toast is shown.
                        String ret = AppUtils.Err(e);
                        if (ret != null) {
                            ToastUtil.showToast(ret);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("物流信息 -- " + response);
                        // An empty body leaves the screen unchanged, apart from the dialog already
                        // being dismissed.
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response, LogisticsActivity.this)) {
                                logisticsBean = new Gson().fromJson(response, LogisticsBean.class);
                                // The adapter gets the inner event list (data.data), not the outer
                                // wrapper.
                                logisticsAdapter = new LogisticsAdapter(LogisticsActivity.this, logisticsBean.data.data);
                                logisticsRecyc.setAdapter(logisticsAdapter);
                                // Only status "1" fills the header views, using the state code;
                                // for example state "3" shows the signed-for text. The list is
                                // attached whatever the status.
                                if (!TextUtils.isEmpty(logisticsBean.data.status) && TextUtils.equals("1", logisticsBean.data.status)) {
                                    tvLogisticsStatu.setText(getLogisticsStatu(logisticsBean.data.state));
                                    tvCompany.setText("承运公司：" + logisticsBean.data.com);
                                    tvOrderNum.setText("运单编号：" + logisticsBean.data.nu);
                                } else if (!TextUtils.isEmpty(logisticsBean.data.status)) {
                                    ToastUtil.showToast(getLogisticsStatus(logisticsBean.data.status));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Maps the response's status code to a toast message, starting from the generic "query failed"
     * text. "0" gives "no result yet" and "2" gives "interface error". Here it is only reached
     * when status is not "1", so any other value returns the generic text.
     */
    private String getLogisticsStatus(String status) {
        String LogisticsStatuS = "查询失败";
        switch (status) {
            case "0":
                LogisticsStatuS = "物流单暂无结果";
                break;
            case "1":
                // Leaves the default text in place.
                break;
            case "2":
                LogisticsStatuS = "查询接口异常";
                break;
        }
        return LogisticsStatuS;
    }

    /**
     * Maps the shipment state code to a label, starting from "status query failed". Codes "0", "1"
     * and "3" to "6" each replace it, for example "5" gives "delivering". "2" and unlisted codes
     * keep the default.
     */
    private String getLogisticsStatu(String state) {
        String str = "状态查询失败";
        switch (state) {
            case "0":
                str = "运输中";
                break;
            case "1":
                str = "快递公司已揽件";
                break;
            case "2":
                // Leaves the default text in place.
                break;
            case "3":
                str = "已签收";
                break;
            case "4":
                str = "退签";
                break;
            case "5":
                str = "派件中";
                break;
            case "6":
                str = "退回中";
                break;
        }
        return str;
    }

    private void initView() {
        mTitle.setText("物流信息");
        logisticsRecyc.setLayoutManager(new LinearLayoutManager(this));
        // The image is loaded only when the Intent supplied a non-empty URL, with Glide's
        // cross-fade; otherwise the view keeps its layout default.
        if (!TextUtils.isEmpty(img) && !TextUtils.equals("", img)) {
            Glide.with(this).load(img).crossFade().into(ivImg);
        }
    }

    /**
     * Only the back button is bound here, and it closes the screen.
     */
    @OnClick({R.id.mBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            default:
                break;
        }
    }
}
