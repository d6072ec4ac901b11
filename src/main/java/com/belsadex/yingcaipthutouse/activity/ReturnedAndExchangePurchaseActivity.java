/*
 * Lets the user file a refund or return request for one line item of an order. onCreate reads the
 * order data, the item position and the request type from the intent extras and sets the reason
 * label. It then posts for the list of reasons and shows them in a list whose row taps come back
 * through onRLClick, which keeps the chosen reason ids in list. The two option rows set applyType.
 * Submitting needs at least one reason; submit joins the ids with commas and posts them with the
 * item, supplier, quantity and cached member data, closing the screen when the response check
 * passes.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ReturnAndExchangeAdapter;
import com.belsadex.yingcaipthutouse.bean.GetReturnReasonsBean;
import com.belsadex.yingcaipthutouse.bean.OrderDetailBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.ListInScrollView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 退货/退款申请界面
 */
public class ReturnedAndExchangePurchaseActivity extends BaseActivity implements ReturnAndExchangeAdapter.OnClickListener {


    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_return_money)
    ImageView ivReturnMoney;
    @BindView(R.id.rl_return_money)
    RelativeLayout rlReturnMoney;
    @BindView(R.id.iv_return_goods)
    ImageView ivReturnGoods;
    @BindView(R.id.rl_return_goods)
    RelativeLayout rlReturnGoods;
    @BindView(R.id.tv_select_causation)
    TextView tvSelectCausation;
    @BindView(R.id.lv_causation)
    ListInScrollView lvCausation;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Stays -1 until one of the two option rows is tapped; submit then falls back to the type
     * passed in the intent.
     */
    private int applyType = -1;
    private GetReturnReasonsBean getReturnReasonsBean;
    /**
     * Ids of the reasons currently checked, in the order they were checked; only onRLClick adds or
     * removes entries.
     */
    private ArrayList<String> list = new ArrayList<>();
    OrderDetailBean.DataBean oitemBean;
    /**
     * Index into oitemBean.oitem that picks the line item whose id and quantity are submitted.
     */
    int position;
    int type;//1 退款 2退货

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned_and_exchange_purchase);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry these extras; getExtras returns null when there are
        // none, and this call would then throw.
        oitemBean = (OrderDetailBean.DataBean) bundle.getSerializable("oItemBean");
        position = bundle.getInt("position");
        type = bundle.getInt("type");//1 退款 2退货
        // Runs after the extras are read, because initView picks the reason label from type.
        initView();
        initData();
    }

    private void initView() {
        mTitle.setText("退货/退款");
        // A type other than 1 or 2 leaves the label the layout defines.
        if (type == 1) {
            tvSelectCausation.setText("退款原因");
        }
        if (type == 2) {
            tvSelectCausation.setText("退货原因");
        }
    }

    private void initData() {
        // The loading dialog is dismissed again in onSuccess, onError and onFinished, so every
        // outcome clears it.
        LoadingUtil.show(this);
        RequestParams params = new RequestParams("https://mall.example/appOrder/read/getReturnReasons");
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou("退货原因 -- " + data);
                if (data.length() > 0) {
                    // The body is parsed only when AppUtils.jsonCheckHttpCode returns true.
                    if (AppUtils.jsonCheckHttpCode(data, ReturnedAndExchangePurchaseActivity.this)) {
                        Gson gson = new Gson();
                        getReturnReasonsBean = gson.fromJson(data, GetReturnReasonsBean.class);
                        if (getReturnReasonsBean.httpCode == 200) {
                            // The adapter gets this activity as its listener, so a tap on a reason
                            // row calls onRLClick.
                            lvCausation.setAdapter(new ReturnAndExchangeAdapter(ReturnedAndExchangePurchaseActivity.this, getReturnReasonsBean.data, ReturnedAndExchangePurchaseActivity.this));
                        }
                    }
                } else {
                    ToastUtil.showToast("获取退货原因失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou(ex.toString());
                // AppUtils.Err can return null, and then no toast is shown.
                String err = AppUtils.Err(ex);
                if (err != null) {
                    ToastUtil.showToast(err);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                LoadingUtil.dismissDialog();
            }

            @Override
            public boolean onCache(String data) {
                // Returning false means a cached response is not taken as the result.
                return false;
            }
        });
    }

    @OnClick({R.id.mBack, R.id.rl_return_money, R.id.rl_return_goods, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.rl_return_money:
                // Choosing refund sets applyType to 1 and swaps the two icons, so only one option
                // ever shows as selected.
                applyType = 1;
                ivReturnMoney.setImageDrawable(CommonUtil.getDrawable(R.drawable.xuanze));
                ivReturnGoods.setImageDrawable(CommonUtil.getDrawable(R.drawable.weixuanze));
                break;
            case R.id.rl_return_goods:
                applyType = 2;
                ivReturnGoods.setImageDrawable(CommonUtil.getDrawable(R.drawable.xuanze));
                ivReturnMoney.setImageDrawable(CommonUtil.getDrawable(R.drawable.weixuanze));
                break;
            case R.id.tv_submit:
                LogUtil.LogShitou(list.size()+" ------------- ");
                // This guard means submit only runs with at least one id, so its trailing-comma
                // strip always has a character to remove.
                if (list.size()<1){
                    // The prompt is built from the current label, so it names refund or return
                    // reasons to match type.
                    ToastUtil.showToast("请选择"+tvSelectCausation.getText().toString()+"!");
                }else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        LoadingUtil.show(this);
        String s="";
        for (String strings:list) {
            s+=strings+",";
        }
        // Drops the final comma, e.g. list ["3","7"] builds "3,7," and becomes "3,7".
        s=s.substring(0,s.length()-1);
        OkHttpUtils
                .post()
                .url("https://mall.example/appOrder/add/createReturnGoods")
                .addHeader("memberSn", ACache.get(ReturnedAndExchangePurchaseActivity.this).getAsString("sn"))
                .addParams("spId",oitemBean.spId)
                .addParams("orderItemId",oitemBean.oitem.get(position).id)
                .addParams("supplierId",oitemBean.orderSource)
                .addParams("applyType",(applyType == -1 ? type : applyType)+"")
                .addParams("reasonId",s)
                .addParams("number",oitemBean.oitem.get(position).quantity+"")
                .addParams("memberId", ACache.get(ReturnedAndExchangePurchaseActivity.this).getAsString("id"))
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
                    public void onResponse(String data) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("退货/退款返回 -- " + data);
                        if (data.length()>0){
                            // The screen closes only when the check passes; otherwise it stays
                            // open for another try.
                            if (AppUtils.jsonCheckHttpCode(data, ReturnedAndExchangePurchaseActivity.this)) {
                                finish();
                            }
                        }else {
                            ToastUtil.showToast("提交失败");
                        }
                    }
                });
    }

    @Override
    public void onRLClick(CheckBox ivIsSelect, GetReturnReasonsBean.DataBean dataBean) {
        if (!ivIsSelect.isChecked()){
            ivIsSelect.setChecked(true);
            list.add(dataBean.id);
        }else {
            ivIsSelect.setChecked(false);
            list.remove(dataBean.id);
        }
    }
}
