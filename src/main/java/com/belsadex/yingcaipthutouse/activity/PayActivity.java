/*
 * Cashier screen that reads an order total from the launching Intent, shows it, and sends a
 * pay-init request for WeChat or Alipay. The "type" extra decides what onCreate reads and which of
 * pay, pay3 or pay2 builds the request. For "1" the amount is the sum of a SubmitOrderBean's
 * orders plus postage; "2" and "3" send the order number and total they were given, and "2" also
 * marks the request as an estate payment. A payment-row tap stores payWay, and switchPayWay uses
 * that same field to parse the reply and start the WeChat SDK, the Alipay payer (which gets this
 * class's handler) or a WebActivity. Results come back through the handler or as ShoppingCarEvent
 * 4 over EventBus, and both routes open the order list or post an event, then close the screen.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belsadex.yingcaipthutouse.bean.AlipayBean;
import com.belsadex.yingcaipthutouse.bean.NewPayBean;
import com.belsadex.yingcaipthutouse.bean.SubmitOrderBean;
import com.belsadex.yingcaipthutouse.bean.WxZfEntity;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.pay.PayFactory;
import com.belsadex.yingcaipthutouse.pay.PayWay;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayActivity extends Activity
{
	 /**
	  * Progress indicator created in initView; every pay method shows it before posting and
	  * dismisses it in onFinished.
	  */
	 private  LoadUtil loadUtil;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.zfbpayment)
    TextView zfbpayment;
    @BindView(R.id.activity_pay)
    LinearLayout activityPay;

    /**
     * Shipping fee for type "1", read in onCreate and used as the starting amount in pay().
     */
    private double postage;
    private String totalPrice;
    /**
     * Starts empty because type "1" never sets it; types "2" and "3" overwrite it from the Intent.
     */
    private String orderNum = "";
    SubmitOrderBean submitOrderBean;
    private IWXAPI iwxapi;             //微信API
    private WxZfEntity wxZfEntity;      //微信bean
    private AlipayBean alipayBean;
    /**
     * Points price for type "3"; it stays 0 otherwise, which tells initView to skip the points
     * suffix.
     */
    private int integral;
    /**
     * Mode taken from the "type" extra. The checks in onCreate and checkPay use the null-safe
     * TextUtils.equals, so a missing extra matches no mode there.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	    StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onMessageEvent only fires while this
        // screen exists.
        EventBus.getDefault().register(this);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        type = getIntent().getStringExtra("type");
        if (TextUtils.equals("1", type))
        {
            // Type "1" needs a "bundle" extra holding a serialized SubmitOrderBean. Without it
            // getBundleExtra returns null and this line throws.
            submitOrderBean = (SubmitOrderBean) getIntent().getBundleExtra("bundle").getSerializable("submitOrderBean");
            // Bundle.getFloat yields 0 when the key is missing or holds another type, so the
            // postage then adds nothing in pay().
            postage = getIntent().getExtras().getFloat("postage");  //获取订购商品的运费
            totalPrice = getIntent().getStringExtra("totalPrice");     //获取总价
            LogUtil.LogShitou("postage -- ", "" + postage);
        } else if(TextUtils.equals("2", type))
        {
            totalPrice = getIntent().getStringExtra("totalPrice");
            orderNum = getIntent().getStringExtra("orderNum");
        }else if(TextUtils.equals("3", type)){      //积分商城购买
	        totalPrice = getIntent().getStringExtra("totalPrice");
	        orderNum = getIntent().getStringExtra("orderNum");
	        integral = getIntent().getIntExtra("integral",0);
	        LogUtil.LogShitou("订单过来的支付 -- totalPrice = "+totalPrice+" -- orderNum == "+orderNum+" -- integral == "+integral);
        }

        // initView runs last because it formats the totalPrice and integral read above.
        initView();
    }

    private void initView()
    {
	    loadUtil = new LoadUtil(this,true);
        mTitle.setText("收银台");
	    // Adds the currency sign only when it is absent: "12.50" becomes "¥12.50", while "¥12.50"
	    // is kept. A null or empty total goes to the else branch unchanged.
	    if (!TextUtils.isEmpty(totalPrice) && !totalPrice.contains("¥")) {
		    price.setText("¥" + totalPrice);
	    } else {
		    price.setText(totalPrice);
	    }
	    // For example, "¥12.50" with integral 30 becomes "¥12.50+30积分".
	    if (integral != 0) {    //不为0,说明购买商品有积分,需要显示
		    price.setText(price.getText().toString() + "+" + integral + "积分");
	    }
    }

    /**
     * The generic pay button reuses whatever payWay the last row tap stored. Before any row tap it
     * is "", so the request carries an empty payWay and switchPayWay ignores the reply.
     */
    @OnClick({R.id.mBack, R.id.pay, R.id.rl_payment_wx, R.id.rl_payment_zfb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.pay:
                checkPay();
                break;
            case R.id.rl_payment_wx://微信
                payWay = "WXPAY";
                checkPay();
                break;
            case R.id.rl_payment_zfb://支付宝
                payWay = "ALIPAY";
                checkPay();
                break;
        }
    }

    /**
     * Picks the request builder by mode: "1" goes to pay, "2" to pay3 and "3" to pay2. Any other
     * type does nothing.
     */
    private void checkPay()
    {
        if (TextUtils.equals("1", type))
        {
            pay();
        } else if(TextUtils.equals("2", type)){
            pay3();
        }else if(TextUtils.equals("3",type)){   //积分商城购买
	        pay2();
        }
    }

    /**
     * Payment channel sent to the server and used again in switchPayWay to choose the reply's
     * parser; only the row taps in onClick set it.
     */
    String payWay = "";

    /**
     * Type "1" request: joins every order number with "_" and adds their amounts to the postage.
     * For example, orders A (10.0) and B (5.5) with postage 3.0 give orderNumbers "A_B" and an
     * amount of 18.5 before AppUtils.stringDouble formats it. With no orders, the number list is
     * empty and the amount is the postage alone.
     */
    private void pay()
    {
        loadUtil.show();
        StringBuilder builder = new StringBuilder();
        LogUtil.LogShitou("运费 -------" + postage);
        double money = postage;
        for (int i = 0; i < submitOrderBean.data.size(); i++)
        {
            // The last element is appended without a separator, so the string has no trailing "_".
            if (i == (submitOrderBean.data.size() - 1))
            {
                builder.append(submitOrderBean.data.get(i).orderNu);
            } else
            {
                builder.append(submitOrderBean.data.get(i).orderNu).append("_");
            }
            money += submitOrderBean.data.get(i).totalAmount * 1.0f;
        }
        LogUtil.LogShitou("总费用 -------" +  AppUtils.stringDouble(money) );
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://www.shop.example/appthirdpay/pay/initPay");
        // Session credentials come from the ACache entries "sn" and "id".
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("memberId", ACache.get(this).getAsString("id"));
        params.addBodyParameter("orderNumbers", builder.toString());
        params.addBodyParameter("amount",  AppUtils.stringDouble(money));
        params.addBodyParameter("productInfo", "普通");
        params.addBodyParameter("payWay",payWay);
        params.addBodyParameter("type", "APP");
        params.addBodyParameter("angecyId", "201706050922514346");
        // The reply goes on only when AppUtils.jsonCheckHttpCode accepts it; switchPayWay then
        // parses the same JSON again into the bean for the chosen channel.
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtil.LogShitou("支付提交结果 -- " + result);
                if(AppUtils.jsonCheckHttpCode(result,PayActivity.this)) {
                    switchPayWay(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                ToastUtil.showToast("支付请求失败,请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex)
            {

            }

            // xUtils calls onFinished after success, error or cancel, so the loader is closed on
            // every path.
            @Override
            public void onFinished()
            {
            	loadUtil.dismiss();
            }
        });

    }

    /**
     * Type "3" request: the order number and total come straight from the Intent rather than being
     * rebuilt, and integral is not sent.
     */
    private void pay2()
    {
        loadUtil.show();
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://www.shop.example/appthirdpay/pay/initPay");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("memberId", ACache.get(this).getAsString("id"));
        params.addBodyParameter("orderNumbers", orderNum);
        params.addBodyParameter("amount", totalPrice);
        params.addBodyParameter("productInfo", "普通");
        params.addBodyParameter("payWay", payWay);
        params.addBodyParameter("type", "APP");
        params.addBodyParameter("angecyId", "201706050922514346");
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtil.LogShitou("支付提交结果 -- " + result);
                if(AppUtils.jsonCheckHttpCode(result,PayActivity.this)){
                    switchPayWay(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                ToastUtil.showToast("支付请求失败,请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex)
            {

            }

            @Override
            public void onFinished() {
	            loadUtil.dismiss();
            }
        });
    }

    /**
     * Type "2" request, like pay2 except that the member id comes from the SharedPreferences key
     * "person_id" (empty string when absent). The product info and the extra project/estate fields
     * mark it as an estate payment.
     */
    private void pay3()
    {
        loadUtil.show();
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://www.shop.example/appthirdpay/pay/initPay");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("memberId", (String) SharedPreferencesUtil.get(this,"person_id",""));
        params.addBodyParameter("orderNumbers", orderNum);
        params.addBodyParameter("amount",totalPrice);
        params.addBodyParameter("productInfo", "物业");
        params.addBodyParameter("payWay", payWay);
        params.addBodyParameter("type", "APP");
        params.addBodyParameter("project", "estate");
        params.addBodyParameter("estate", "物业");
        params.addBodyParameter("angecyId", "201706050922514346");
        // Returning false from onCache lets xUtils deliver the network response to onSuccess.
        x.http().post(params, new Callback.CacheCallback<String>()
        {
            @Override
            public boolean onCache(String result)
            {
                return false;
            }

            @Override
            public void onSuccess(String result)
            {
                LogUtil.LogShitou("支付提交结果 -- " + result);
                if(AppUtils.jsonCheckHttpCode(result,PayActivity.this)){
                    switchPayWay(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                ToastUtil.showToast("支付请求失败,请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {
                loadUtil.dismiss();
            }
        });
    }

    /**
     * Parses the reply according to payWay and acts only when its httpCode is 200. Alipay data
     * goes to the PayFactory payer together with this activity's handler, WeChat data goes to
     * wxPay, and "HFALPAY" data goes to newPay. Any other payWay, including "", leaves the reply
     * unused.
     */
    private void switchPayWay(String result) {
        switch (payWay) {
            case "ALIPAY":
                alipayBean = new Gson().fromJson(result, AlipayBean.class);
                if (alipayBean.httpCode == 200) {
                    PayFactory.create(PayWay.ALIPAY, handler).pay(PayActivity.this, alipayBean.data);

                }
                break;
            case "WXPAY":
                wxZfEntity = new Gson().fromJson(result, WxZfEntity.class);
                if (wxZfEntity.getHttpCode() == 200) {
                    wxPay();

                }
                break;
            case "HFALPAY":
                NewPayBean newPayBean = new Gson().fromJson(result, NewPayBean.class);
                if (newPayBean.httpCode == 200) {
                    newPay(newPayBean);
                }
                break;
        }
    }


    /****
     * 新支付宝支付
     ****/
    private void newPay(NewPayBean alipayBean) {

        // data.json is an "&"-joined list of key=value pairs. Each pair must contain "=", or index
        // [1] throws; the resulting map is only written to the log.
        HashMap<String, String> map = new HashMap<>();
        String[] split = alipayBean.data.json.split("&");
        for (String s : split) {
            map.put(s.split("=")[0], s.split("=")[1]);
        }
        LogUtil.LogShitou(map.toString());
        // Opens data.url with data.json appended as its query string, and passes a script URL
        // under "js" for WebActivity.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", alipayBean.data.url + "/?" + alipayBean.data.json);
        intent.putExtra("js", "https://pay.example/js/callalipay.js");
        startActivity(intent);

    }

    /***
     * 微信支付
     ****/
    private void wxPay() {
        //判断是否有安装微信
        if (isWXAppInstalledAndSupported() | AppUtils.isAvilible(MyApp.mContext, "com.tencent.mm"))
        {
          if (wxZfEntity.getHttpCode()==200)
          {
              // Copies the server's prepay fields into the SDK request; "Sign=WXPay" is the fixed
              // package value the WeChat SDK uses for app payments.
              PayReq req = new PayReq();
              req.appId = wxZfEntity.getData().getAppid();
              req.partnerId = wxZfEntity.getData().getPartnerid();
              req.prepayId = wxZfEntity.getData().getPrepayid();
              req.packageValue = "Sign=WXPay";
              req.nonceStr = wxZfEntity.getData().getNoncestr();
              req.timeStamp = wxZfEntity.getData().getTimestamp();
              req.sign = wxZfEntity.getData().getSign();
              req.extData= "app data"; // optional
              iwxapi.sendReq(req);
          }else{
              ToastUtil.showToast(wxZfEntity.getMsg());
          }
        } else
        {
            ToastUtil.showToast("微信支付不可用,请检查是否安装");
        }
    }


    //判断微信是否可用的函数
    private boolean isWXAppInstalledAndSupported() {
        // Requires WeChat to be both installed and API-supported. wxPay joins this check with an
        // AppUtils package check using the non-short-circuit |, so both checks always run and
        // either one passing allows payment.
        if (iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI()) {
            return true;
        }
        return false;
    }

    /**
     * Built on the main thread, so handleMessage runs there. switchPayWay passes it to PayFactory,
     * and it handles only what == 100, with msg.obj as the status text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String message = msg.obj.toString();
                    LogUtil.LogShitou("支付宝的message -- " + message);
                    // A pending result only shows the text and keeps the screen open.
                    if (message.contains("支付结果待确认中")) {
                        ToastUtil.showToast(message);
                    } else {
                        // Modes other than "2" (including a missing type) open the order list and
                        // post event 50 whatever the text says. Mode "2" posts event 5 only when
                        // the text contains "支付成功". In every case the text is shown and the screen
                        // closes.
                        if (!TextUtils.equals("2", type))
                        {
                            Intent intent = new Intent(PayActivity.this, MyAllOrderActivity.class);
                            startActivity(intent);
                            EventBus.getDefault().post(new ShoppingCarEvent(50));
                        }else if(message.contains("支付成功")){
                            EventBus.getDefault().post(new ShoppingCarEvent(5));
                        }
                        ToastUtil.showToast(message);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the main thread and handles only event 4, routing it the same way as the handler's
     * non-pending branch. Events 50 and 5, which this class posts itself, also arrive here but
     * match no case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCarEvent event)
    {
        switch (event.getMsg())
        {
            case 4:
                if (!TextUtils.equals("2", type))    //商城的支付进入全部订单中
                {
                    startActivity(new Intent(getApplicationContext(), MyAllOrderActivity.class));
                    EventBus.getDefault().post(new ShoppingCarEvent(50));
                }else{          //物业的缴费
                    EventBus.getDefault().post(new ShoppingCarEvent(5));
                }
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
