/*
 * Shows one order's details (receiver, item count, address, freight, total paid, order time,
 * payment method, order number), fetched by order id from the server, and lets the user dial a
 * shop phone, open a waybill tracking page, start a return or exchange, or write reviews. onCreate
 * reads the order id and status from the launching intent, and initView uses that status to decide
 * whether the logistics row shows. initData then posts the request and fills the views. A
 * successful response is kept in orderDetailBean, which later click handlers read, and it also
 * starts getPhone, whose answer is stored in phone for the contact button.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.OrderDetailAdapter;
import com.belsadex.yingcaipthutouse.bean.OrderDetailBean;
import com.belsadex.yingcaipthutouse.bean.PublishAppraiseBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Return and exchange taps come back from OrderDetailAdapter through ButtonClickListener. Reviews
 * are launched for a result, and a result code of 11 reloads the order.
 */
public class OrderDetailActivity extends AppCompatActivity implements OrderDetailAdapter.ButtonClickListener {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_receiver_num)
    TextView tvReceiverNum;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.order_detail_recyc)
    RecyclerView orderDetailRecyc;
    @BindView(R.id.activity_order_detail)
    LinearLayout activityOrderDetail;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_reality_price)
    TextView tvRealityPrice;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;

    @BindView(R.id.tv_look_wuliu)
    TextView tvLookWuliu;
    @BindView(R.id.order_detail_logistics)
    LinearLayout orderDetailLogistics;
    /**
     * Overwritten in onCreate by getStringExtra, which yields null rather than this empty default
     * when the extra is missing.
     */
    private String orderId = "";
    /**
     * Status passed by the caller, 0 when absent. Only initView uses it; the adapter's button mode
     * is chosen from the status in the server response instead.
     */
    private int orderStatus;
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Null until the first successful response. The logistics click and onCommentButtonClick read
     * data.get(0) from it.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Filled asynchronously by getPhone. While it is null or empty, the contact button does
     * nothing.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is applied before super.onCreate and before the layout is set.
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Both extras must be read before initView, because it branches on orderStatus.
        orderId = getIntent().getStringExtra("orderId");
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        initView();
        initData();
    }

    private void initView() {
        mTitle.setText("订单详情");
        orderDetailRecyc.setLayoutManager(new LinearLayoutManager(this));
        orderDetailRecyc.setNestedScrollingEnabled(false);
        // For status 2 the logistics row is shown with a fixed not-yet-shipped text, and
        // setClickable(false) is called on it.
        if (orderStatus == 2) {
            tvLookWuliu.setText("该商品还尚未发货");
            orderDetailLogistics.setVisibility(View.VISIBLE);
            orderDetailLogistics.setClickable(false);
        }
        // Statuses 3, 4, 7 and 10 show the logistics row. Any other status leaves its visibility
        // as the layout defines it.
        if (orderStatus == 3 || orderStatus == 4 || orderStatus == 7 || orderStatus == 10) {
            orderDetailLogistics.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The dialog shown here is dismissed at the start of both onError and onResponse.
        LoadingUtil.show(this);
        String userAccount = ACache.get(this).getAsString("userAccount");
        if ((!TextUtils.isEmpty(userAccount)) & !(TextUtils.equals("", userAccount))) {
        }

        // The memberSn header falls back to an empty string when no sn is cached, while
        // CustomerAccount is sent exactly as cached.
        OkHttpUtils.post()
                .url("https://www.shop-service.example/appOrder/read/findOrdersDetail")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("CustomerAccount",
                        userAccount)
                .addParams("orderId", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou(e.toString());
                        // AppUtils.Err may return null, in which case no toast is shown.
                        String error = AppUtils.Err(e);
                        if (error != null)
                            ToastUtil.showToast(error);
                    }


                    @Override
                    public void onResponse(String response) {
                        LoadingUtil.dismissDialog();
                        LogUtil.LogShitou("订单详情" + " -- " + response);
                        // An empty body gives a failure toast. A non-empty body is parsed only
                        // when AppUtils.jsonCheckHttpCode returns true.
                        if (response.length() > 0) {
                            if (AppUtils.jsonCheckHttpCode(response,OrderDetailActivity.this)){
                                // Header fields come from the first entry of data only; the whole
                                // list is handed to the adapter below.
                                orderDetailBean = new Gson().fromJson(response, OrderDetailBean.class);
                                tvReceiver.setText("收货人：" + orderDetailBean.data.get(0).consigneeName);
                                tvReceiverNum.setText(orderDetailBean.data.get(0).consigneePhone);
                                // Sums quantities, not item rows. For example, two items with
                                // quantities 2 and 3 give a count of 5.
                                int size = 0;
                                for (OrderDetailBean.DataBean.OitemBean oitemBean : orderDetailBean.data.get(0).oitem) {
                                    size = size + oitemBean.quantity;
                                }
                                tvOrderInfo.setText("商品信息：共" + size + "件");
                                // The phone lookup uses the spuid of the first item only.
                                getPhone(orderDetailBean.data.get(0).oitem.get(0).spuid);
                                tvAddress.setText(orderDetailBean.data.get(0).address);
                                tvFreight.setText("¥" + AppUtils.coarsefloat(orderDetailBean.data.get(0).freight));
                                // The amount shown is freight plus totalamount. For example, 10
                                // and 90 pass 100 to AppUtils.coarsefloat.
                                tvRealityPrice.setText("¥" + AppUtils.coarsefloat(orderDetailBean.data.get(0).freight + orderDetailBean.data.get(0).totalamount));
                                try {
                                    // If parsing fails, the stack trace is printed and the time
                                    // view keeps its previous text.
                                    tvOrderTime.setText(StringUtils.ygz_longToString(orderDetailBean.data.get(0).createTime));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                tvIntegral.setText(checkPayType(orderDetailBean.data.get(0).payType));
                                tvOrderNum.setText(orderDetailBean.data.get(0).orderNu);
                                // A new adapter is built on every response, so a reload after
                                // reviewing replaces the old one.
                                orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivity.this, orderDetailBean.data);
                                // The server status picks the adapter mode: 1 for status 2, and 2
                                // for statuses 3, 4 and 7. For any other status, setData is not
                                // called.
                                if (orderDetailBean.data.get(0).orderStatus == 2) {
                                    orderDetailAdapter.setData(1, OrderDetailActivity.this);
                                }
                                if (orderDetailBean.data.get(0).orderStatus == 3 || orderDetailBean.data.get(0).orderStatus == 4 || orderDetailBean.data.get(0).orderStatus == 7) {
                                    orderDetailAdapter.setData(2, OrderDetailActivity.this);
                                }
                                orderDetailRecyc.setAdapter(orderDetailAdapter);
                            }

                        } else {
                            ToastUtil.showToast("加载失败，请稍后重试");
                        }
                    }


                });
    }

    private void getPhone(final String spuId) {
        // A null or empty spuId skips the request and leaves phone as it was.
        if (TextUtils.isEmpty(spuId) || TextUtils.equals("", spuId)) {
            return;
        }
        OkHttpUtils.post()
                .url("https://www.shop-service.example/appShop/get/getPhoneBySpuId")
                .addParams("spuId", spuId)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so phone keeps its previous value.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("客服电话" + " -- " + response);
                        if (response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // phone is set only when the JSON has a data key. Malformed JSON
                                // is caught and only printed.
                                if (jsonObject.has("data")) {
                                    phone = jsonObject.getString("data");
                                    LogUtil.LogShitou("phone" + "  ----- " + phone);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            LogUtil.LogShitou("客服电话" + " -- " + "empty");
                        }
                    }
                });
    }

    @OnClick({R.id.mBack, R.id.tv_contact_service, R.id.order_detail_logistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.tv_contact_service:
                // Runs only when phone is non-empty. ACTION_DIAL opens the dialer with the number
                // filled in and does not place the call itself.
                if ((!TextUtils.isEmpty(phone)) & !(TextUtils.equals("", phone))) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
                break;
            case R.id.order_detail_logistics:
                // Needs orderDetailBean to have loaded, and sends the order number rather than the
                // order id.
                getWaybillNuByOrderNu(orderDetailBean.data.get(0).orderNu);
                break;
        }
    }

    private void getWaybillNuByOrderNu(String orderNu) {
        OkHttpUtils.post()
                .url("https://www.shop-service.example/appOrder/read/getWaybillNuByOrderNu")
                .addParams("orderNu", orderNu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.LogShitou(e.toString());
                        String error = AppUtils.Err(e);
                        if (error != null)
                            ToastUtil.showToast(error);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("根据订单查询运单号" + " -- " + response);
                        // A missing waybill is detected by searching the raw response text for the
                        // server's no-waybill message.
                        if (response.contains("此订单无运单号")) {
                            ToastUtil.showToast("此订单由商家自行配送，无法查询");
                        }else {
                            // The waybill number extracted by AppUtils.getData is appended to a
                            // tracking page address, which opens in WebActivity.
                            String data = AppUtils.getData(response);
                            Intent intent = new Intent(OrderDetailActivity.this, WebActivity.class);
                            intent.putExtra("url", "http://m.kuaidi100.com/result.jsp?nu=" + data);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onExchangeButtonClick(OrderDetailBean.DataBean oitemBean, int position) {
        Intent intent = new Intent(this, ReturnedAndExchangePurchaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("oItemBean", oitemBean);
        bundle.putInt("position", position);
        bundle.putInt("type", 2);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    /**
     * Builds one ListBean per order item, copying image, id, name and sku, spu and order ids. Each
     * item's orderNu is first set from the order, so every entry carries the order number.
     */
    public void onCommentButtonClick() {
        PublishAppraiseBean publishAppraiseBean = new PublishAppraiseBean();
        for (OrderDetailBean.DataBean.OitemBean oitemBean : orderDetailBean.data.get(0).oitem) {
            PublishAppraiseBean.ListBean listBean = new PublishAppraiseBean.ListBean();
            listBean.img = oitemBean.img;
            listBean.id = oitemBean.id;
            listBean.name = oitemBean.name;
            oitemBean.orderNu = orderDetailBean.data.get(0).orderNu;
            listBean.orderNu = oitemBean.orderNu;
            listBean.skuId = oitemBean.skuid;
            listBean.spuId = oitemBean.spuid;
            listBean.orderId = oitemBean.orderid;
            publishAppraiseBean.list.add(listBean);
        }
        Intent intent = new Intent(this, PublishAppraiseActivity.class);
        intent.putExtra("orderList", (Serializable) publishAppraiseBean.list);
        // Launched with request code 12. onActivityResult does not check the request code, only
        // the result code.
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.LogShitou("刷新");
        // Result code 11 calls initData again, which reloads the order and rebuilds the adapter.
        // Any other result only logs.
        if (resultCode == 11) {
            initData();
        }
    }

    @Override
    public void onRawbackButtonClick(OrderDetailBean.DataBean oitemBean, int position) {
        Intent intent = new Intent(this, ReturnedAndExchangePurchaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("oItemBean", oitemBean);
        bundle.putInt("position", position);
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }


    /**
     * Maps pay type codes 0, 2, 3 and 4 to labels. Any other code, 1 included, gets the same
     * pending-payment label as 0.
     */
    private String checkPayType(int i) {
        String TYPE = "待支付";
        switch (i) {
            case 0:
                TYPE = "待支付";
                break;
            case 2:
                TYPE = "网银";
                break;
            case 3:
                TYPE = "微信";
                break;
            case 4:
                TYPE = "支付宝";
                break;
        }
        return TYPE;
    }
}
