/*
 * Builds the order confirmation screen from a serialized goods list passed in the launching
 * intent. It loads the member's default delivery address and shows the postage and totals. Address
 * changes and freight results both end in message 0 on the handler, which adds up postage per
 * dealer, the goods total and the points. turnJson groups the goods by dealer id into Lists and
 * sends the freight request. spellIndentJson reads those same groups, plus the postage entries in
 * data by matching index, to build the order body. submitOrderForm posts that body; on success it
 * opens the payment screen, removes the bought items from the cart and closes.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ListInScrollViewAdapter;
import com.belsadex.yingcaipthutouse.bean.AddressEntity;
import com.belsadex.yingcaipthutouse.bean.CarriageEntity;
import com.belsadex.yingcaipthutouse.bean.FreightEntity;
import com.belsadex.yingcaipthutouse.bean.GoodsNumberEntity;
import com.belsadex.yingcaipthutouse.bean.IndentEntity;
import com.belsadex.yingcaipthutouse.bean.SubmitOrderBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.ListInScrollView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单页面
 */
public class SubmitOrderFormActivity extends BaseActivity
{
    /**
     * Views bound by ButterKnife.bind in onCreate, so none of them can be used before that call.
     */
    @BindView(R.id.mBack) ImageView mBack;
    @BindView(R.id.mTitle) TextView mTitle;
    @BindView(R.id.mRight) ImageView mRight;
    @BindView(R.id.rl_title) RelativeLayout rlTitle;
    @BindView(R.id.mNoAddress) RelativeLayout mNoAddress;
    @BindView(R.id.mReceiver) TextView mReceiver;
    @BindView(R.id.mTel) TextView mTel;
    @BindView(R.id.mDefualt) TextView mDefualt;
    @BindView(R.id.mAddressDetail) TextView mAddressDetail;
    @BindView(R.id.mHasAddress) LinearLayout mHasAddress;
    @BindView(R.id.mListView) ListInScrollView mListView;
    @BindView(R.id.mTime) TextView mTime;
    @BindView(R.id.mMessage) EditText mMessage;
    @BindView(R.id.mMoney) TextView mMoney;
    @BindView(R.id.mWay) TextView mWay;
    @BindView(R.id.mTotalPrice) TextView mTotalPrice;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    @BindView(R.id.mGoPay) Button mGoPay;

    /**
     * Last freight response; its data list is copied into data when httpCode is 200.
     */
    CarriageEntity carriageEntity;
    /**
     * Goods to order, read from the "goodsNumberEntities" extra; it drives the list, totalPrices
     * and distributionWay.
     */
    ArrayList<GoodsNumberEntity> goodsNumberEntities;
    /**
     * Replaced in onCreate by the same list object as goodsNumberEntities, so both names see the
     * same items.
     */
    ArrayList<GoodsNumberEntity> tempGoodsNumberEntities = new ArrayList<>();
    /**
     * Goods grouped by angecyId, one inner list per distinct dealer in first-appearance order,
     * rebuilt by each turnJson call.
     */
    ArrayList<ArrayList<GoodsNumberEntity>> Lists = new ArrayList<>();
    /**
     * Postage entries from the freight response; spellIndentJson pairs entry y with group y of
     * Lists.
     */
    List<CarriageEntity.Carriage> data = new ArrayList<>();
    /**
     * Request code for the address picker; onActivityResult tests the literal 0, which equals this
     * value.
     */
    private static final int CHECK_ADDRESS = 0x0000;
    /**
     * Sum of all postage entries in data, recomputed by message 0 and forwarded to the payment
     * screen.
     */
    float postage = 0;
    /**
     * Id of the address currently shown, sent as sendAddressId in the freight request; stays null
     * until an address is shown.
     */
    private String addressId;
    /**
     * Created on the main thread, so handleMessage can update the views directly.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // Reset before summing, so repeated messages never add the postage twice; with
                    // data empty the postage shows as zero.
                    postage= 0;
                    for (int i = 0; i < data.size(); i++)
                    {
                        postage = postage + data.get(i).postage;
                    }
                    mMoney.setText("¥"+ AppUtils.stringDouble(postage));
                    // totalPrices() also refreshes the integral field, and it runs here before the
                    // next line reads integral.
                    float totalPrice = totalPrices() + postage;
                    // The points suffix is added only when integral is non-zero, e.g. 30 points
                    // gives "¥<total>+30积分", while 0 shows the price alone.
                    mTotalPrice.setText("¥"+AppUtils.stringDouble(totalPrice)+(integral==0 ? "" : "+"+integral+"积分"));
                    // Shows the goods subtotal without postage, priced the same way as
                    // totalPrices.
                    mWay.setText("¥"+distributionWay());
                    break;
            }
        }
    };
    /**
     * Points needed for the order, written by totalPrices as amount × item points summed over the
     * points-priced goods.
     */
    int integral;
    /**
     * Cart ids of the goods, or empty when the order does not come from the cart; only non-empty
     * ids get deleted after a successful submit.
     */
    private String id = "";
    private SubmitOrderBean  submitOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        StatusTitleUtils.setWindowStatusBarColor(SubmitOrderFormActivity.this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order_form);
        ButterKnife.bind(this);
        // Reads the extras bundle directly, so the activity must be started with extras that carry
        // this list.
        goodsNumberEntities = (ArrayList<GoodsNumberEntity>) getIntent().getExtras().getSerializable("goodsNumberEntities");
        tempGoodsNumberEntities = goodsNumberEntities;
        String id = getIntent().getExtras().getString("id");
        // Keeps the default "" when the extra is missing or empty.
        if(!TextUtils.isEmpty(id)&&!TextUtils.equals("",id)) {
            this.id = id;
        }
        LogUtil.LogShitou("tempGoodsNumberEntities.size() -- "+tempGoodsNumberEntities.size());
        initView();
        // The address is requested after the views are bound, because its callback writes into
        // them.
        initAddress();
    }

    private void initView()
    {
        mTitle.setText("提交订单");
        // The adapter gets the same list the totals are computed from.
        mListView.setAdapter(new ListInScrollViewAdapter(this,goodsNumberEntities));
    }

    /**
     * Both address views open the same picker with CHECK_ADDRESS as request code.
     */
    @OnClick({R.id.mBack, R.id.mNoAddress, R.id.mHasAddress, R.id.mGoPay, R.id.mMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mNoAddress://没地址，点击文字去地址列表
                Intent intent1 = new Intent(this, AddressActivity.class);
                intent1.putExtra("CHECK_ADDRESS", CHECK_ADDRESS);
                startActivityForResult(intent1, CHECK_ADDRESS);
                break;
            case R.id.mHasAddress:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("CHECK_ADDRESS", CHECK_ADDRESS);
                startActivityForResult(intent, CHECK_ADDRESS);
                break;
            case R.id.mGoPay:
                // AppUtils.isFastClick gates the pay button, so a tap counts only when this check
                // returns true.
                if(AppUtils.isFastClick()) {
                    //前往支付
                    boolean issdhk = mHasAddress.getVisibility() != View.VISIBLE & mNoAddress.getVisibility() != View.GONE;
                    if (issdhk){
                        //未选地址
                        ToastUtil.showToast("请先选择地址");
                    }else{
                        ToastUtil.showToast("已下架");
                    }
                }
                break;
        }
    }

    /**
     * Shows a non-cancellable loading dialog and posts the order JSON as the "data" parameter.
     */
    private void submitOrderForm()
    {
        LoadingUtil.show(SubmitOrderFormActivity.this);
        LoadingUtil.setCancle(false);
        String json = spellIndentJson();
        LogUtil.LogShitou("提交订单拼接json  --  " + json);
        OkHttpUtils.post().url("https://www.shop.example/appOrder/add/addOrder").addParams("data", json).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou(e.toString());
               String error = AppUtils.Err(e);
                if (error!=null)ToastUtil.showToast(error);
            }

            @Override
            public void onResponse(String response) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou("提交订单返回 -- "+response);
                // An empty body is ignored, and the dialog has already been dismissed above.
                if(response.length() > 0)
                {
                    // AppUtils.jsonCheckHttpCode decides first whether the body is parsed at all.
                    if (AppUtils.jsonCheckHttpCode(response,SubmitOrderFormActivity.this))
                    {
                        submitOrderBean = new Gson().fromJson(response, SubmitOrderBean.class);
                        // Continues only when the parsed httpCode is 200; other codes leave the
                        // screen open with no further action.
                        if (submitOrderBean != null&submitOrderBean.httpCode == 200){
                            //订单提交成功
                            Intent intent = new Intent(SubmitOrderFormActivity.this, PayActivity.class);
                            Bundle bundle  = new Bundle();
                            bundle.putSerializable("submitOrderBean", submitOrderBean);
                            intent.putExtra("bundle",bundle);
                            intent.putExtra("type", "1");
                            // The payment screen gets the postage as a float and the total as the
                            // displayed text, currency sign and any points suffix included.
                            intent.putExtra("postage",postage);
                            intent.putExtra("totalPrice",mTotalPrice.getText().toString().trim());
                            startActivity(intent);
                            // Cart ids are deleted only after a successful submit, and only when
                            // the order came with ids.
                            if(!TextUtils.equals("",id)) {
                                deletsGoodss(id);
                            }
                            // Closes this screen so going back from payment does not return to the
                            // submitted form.
                            finish();
                        }
                    }
                }
            }
        });
    }
    /**
     * Sends the cart ids in the shoppingCartIds parameter with the member serial number header; a
     * success only writes a log entry.
     */
    private void deletsGoodss(String id) {
        LogUtil.LogShitou("shoppingCartIds ---   "+id);
        OkHttpUtils.post().url("https://www.shop.example/appShoppingCart/delete/deleteShoppingCarts")
                .addHeader("memberSn", ACache.get(SubmitOrderFormActivity.this).getAsString("sn"))
                .addParams("shoppingCartIds", id).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtil.LogShitou(e.toString());
                String error = AppUtils.Err(e);
                if (error!=null)ToastUtil.showToast(error);
            }
            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou(response);
                if(response.length() > 0)
                {
                    if (AppUtils.jsonCheckHttpCode(response,SubmitOrderFormActivity.this))
                    {
                        LogUtil.LogShitou("提交订单成功 -- 删除商品所在购物车中");
                    }
                }
            }
        });
    }

    /**
     * Fetches the member's addresses with memberSn and memberId read from ACache.
     */
    private void initAddress()
    {//获取默认地址
        LoadingUtil.show(SubmitOrderFormActivity.this);
        OkHttpUtils.post().url("https://www.shop.example/appmemberAddress/read/getReceiveAddress")
                .addHeader("memberSn", ACache.get(SubmitOrderFormActivity.this).getAsString("sn")==null ? "" : ACache.get(SubmitOrderFormActivity.this).getAsString("sn"))
                .addParams("memberId", ACache.get(SubmitOrderFormActivity.this).getAsString("id")).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou(e.toString());
               String error = AppUtils.Err(e);
                if (error!=null)ToastUtil.showToast(error);
            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou("默认地址 - ",response);
                LoadingUtil.dismissDialog();
                if(response.length() > 0)
                {
                    if (AppUtils.jsonCheckHttpCode(response,SubmitOrderFormActivity.this))
                    {
                        AddressEntity addressEntity = new Gson().fromJson(response,AddressEntity.class);
                        if (addressEntity!=null && addressEntity.getData() != null){
                            // Every address with isDefault == 1 is shown in turn, so if several
                            // are flagged the last one stays on screen.
                            for (int i = 0; i < addressEntity.getData().size(); i++)
                            {
                                if (addressEntity.getData().get(i).getIsDefault() == 1){
                                    hasAddressIsShowing(true,addressEntity.getData().get(i));
                                }
                            }
                        }
                    }
                }else {
                    // Only an empty body switches to the no-address prompt; a non-empty body
                    // without a default address leaves the views unchanged.
                    hasAddressIsShowing(false, null);
                }
            }
        });
    }
    /**
     * 设置地址是否显示
     */
    void hasAddressIsShowing(boolean isShow, AddressEntity.Address address)
    {
        if (isShow) {
            mNoAddress.setVisibility(View.GONE);
            mHasAddress.setVisibility(View.VISIBLE);
            mReceiver.setText(address.getPersonName());
            mTel.setText(address.getPhone());
            // The four address parts are joined with no separator, and spellIndentJson sends this
            // text as the order address.
            mAddressDetail.setText(address.getProvincialAddress() + address.getCityAddress() + address.getAreaAddress() + address.getDetailAddress());
            addressId = address.getId();
            LogUtil.LogShitou("地址id -- "+addressId);
        } else {
            mNoAddress.setVisibility(View.VISIBLE);
            mHasAddress.setVisibility(View.GONE);
        }
        // Sent for both branches, so the totals refresh even when no address is chosen.
        handler.sendEmptyMessage(0);
    }

    /**
     * 运费计算
     */
    private void freightQuery()
    {
        LoadingUtil.show(SubmitOrderFormActivity.this);
        String json = turnJson();
        LogUtil.LogShitou("请求运费json -- "+json);
        OkHttpUtils.post().url("https://www.shop.example/appFreightTemplate/read/countFreight")
                .addParams("freight", json).build().execute(new StringCallback()
        {
            @Override
            public void onError(Request request, Exception e) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou(e.toString());
                // The error text is computed but not shown, so a failed freight request ends with
                // no message to the user.
                AppUtils.Err(e);
            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou("运费计算 - "+response);
                LoadingUtil.dismissDialog();
                if(response.length() > 0)
                {
                    // Only a non-empty body is parsed; other httpCode values leave data and the
                    // shown postage as they were.
                    carriageEntity = new Gson().fromJson(response,CarriageEntity.class);
                    if (carriageEntity.httpCode == 200){
                        // data is cleared before the new entries are added, so its order follows
                        // the response.
                        data.clear();
                        data.addAll(carriageEntity.data);
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * 拼接运费json
     */
    private String turnJson() {
        // Clearing first stops repeated calls from adding the same groups twice.
        Lists.clear();
        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < tempGoodsNumberEntities.size(); i++)
        {
            list1.add(tempGoodsNumberEntities.get(i).angecyId);
        }
        ArrayList<String> liss = getNewList(list1);
        // For ids [A, B, A] on goods g1, g2, g3, liss is [A, B] and Lists becomes [[g1, g3],
        // [g2]].
        for( String temp : liss) {
            ArrayList<GoodsNumberEntity> list2 = new ArrayList<>();
            for (int x = 0; x < tempGoodsNumberEntities.size(); x++) {
                if(temp.equals(tempGoodsNumberEntities.get(x).angecyId)) {
                    list2.add(tempGoodsNumberEntities.get(x));
                }
            }
            Lists.add(list2);
        }
        FreightEntity freightEntity = new FreightEntity();
        ArrayList<FreightEntity.Freight>  freightList = new ArrayList<>();
        for (int y = 0 ; y < Lists.size(); y++)
        {
            FreightEntity.Freight freight = freightEntity.new Freight();
            ArrayList<FreightEntity.Commodity> commoditieList = new ArrayList<>();
            for (int z = 0; z < Lists.get(y).size(); z++)
            {
                FreightEntity.Commodity commodity = freightEntity.new Commodity();
                commodity.id = Lists.get(y).get(z).goodsId;
                commodity.number = Lists.get(y).get(z).amount;
                // Uses the normal item price whether the item is flash-sale or points-priced, e.g.
                // price 12.5 × amount 2 gives 25.0.
                float money = Lists.get(y).get(z).itemDetailBean.price * Lists.get(y).get(z).amount;
                commodity.price = money;
                commoditieList.add(commodity);
            }
            freight.commodityArray = commoditieList;
            // get(0) is always present, because each group is built from a dealer id that came
            // from at least one item.
            freight.spId = Lists.get(y).get(0).angecyId;
            freightList.add(freight);
        }
        freightEntity.data = freightList;
        freightEntity.memberId = ACache.get(SubmitOrderFormActivity.this).getAsString("id");
        // Null when no address has been shown yet.
        freightEntity.sendAddressId = addressId;
        Gson gson = new Gson();
        String json = gson.toJson(freightEntity);
        return json;
    }

    // 获取无重复经销商的list
    public ArrayList<String> getNewList(ArrayList<String> list)
    {
        ArrayList<String> tempList = new ArrayList<String>();
        for(int i = 0; i < list.size(); i++)
        {
            String temp = list.get(i);
            if (!tempList.contains(temp))
            {
                tempList.add(temp);
            }
        }
        return tempList;
    }

    /**
     * 总价
     */
    private float totalPrices() {
        float price = 0;
        int tempIntegral = 0;
        for (int i = 0; i < goodsNumberEntities.size(); i++) {
            if (goodsNumberEntities.get(i).iskill) {
                float salePrice = goodsNumberEntities.get(i).itemDetailBean.salePrice;
                price = price + goodsNumberEntities.get(i).amount * salePrice;
            }else {
                if (goodsNumberEntities.get(i).isIntegral) {
                    float integralPrice = goodsNumberEntities.get(i).itemDetailBean.integralPrice;
                    price = price + goodsNumberEntities.get(i).amount * integralPrice;
                    int integral = goodsNumberEntities.get(i).itemDetailBean.integral;
                    tempIntegral = tempIntegral + goodsNumberEntities.get(i).amount * integral;
                } else {
                    float price1 = goodsNumberEntities.get(i).itemDetailBean.price;
                    price = price + goodsNumberEntities.get(i).amount * price1;
                }
            }
        }
        // Writes the points field as a side effect, so callers read integral only after this
        // method returns.
        integral = tempIntegral;
        return price;
    }

    /**
     * 配送方式
     */
    String distributionWay()
    {
        float price = 0;
        for (int i = 0; i < goodsNumberEntities.size(); i++) {
            if (goodsNumberEntities.get(i).iskill) {
                float salePrice = goodsNumberEntities.get(i).itemDetailBean.salePrice;
                price = price + goodsNumberEntities.get(i).amount * salePrice;
            }else {
                if (goodsNumberEntities.get(i).isIntegral) {
                    float integralPrice = goodsNumberEntities.get(i).itemDetailBean.integralPrice;
                    price = price + goodsNumberEntities.get(i).amount * integralPrice;
                } else {
                    float price1 = goodsNumberEntities.get(i).itemDetailBean.price;
                    price = price + goodsNumberEntities.get(i).amount * price1;
                }
            }
        }
        return AppUtils.stringDouble(price);
    }

    /**
     * Requires turnJson to have filled Lists, and data to hold at least as many entries as Lists
     * has groups; group y gets postage data.get(y).
     */
    private String spellIndentJson()
    {
        IndentEntity indentEntity = new IndentEntity();
        ArrayList<IndentEntity.SpId> spIds = new ArrayList<>();
        for (int y = 0; y < Lists.size(); y++)
        {
            ArrayList<IndentEntity.OrderItem> orderItems = new ArrayList<>();
            double money = 0;
            for (int z = 0; z < Lists.get(y).size(); z++) {
                IndentEntity.OrderItem orderItem = indentEntity.new OrderItem();
                orderItem.attr = Lists.get(y).get(z).propertyName;
                orderItem.brandId = Lists.get(y).get(z).brandId;
                orderItem.classId = Lists.get(y).get(z).classId;
                orderItem.img = Lists.get(y).get(z).commodityImg;
                orderItem.name = Lists.get(y).get(z).commodityName;
                orderItem.Quantity = Lists.get(y).get(z).amount+"";
                // Every item carries the same buyer message from mMessage.
                orderItem.remarks = mMessage.getText().toString();
                // promotionType is 3 for flash-sale items, 4 for points items, which also carry
                // their points, and 1 for normally priced items.
                if (Lists.get(y).get(z).iskill) {
                    orderItem.salesPrice = Lists.get(y).get(z).itemDetailBean.salePrice;
                    orderItem.promotionType = 3;
                }else {
                    if (Lists.get(y).get(z).isIntegral){
                        orderItem.salesPrice = Lists.get(y).get(z).itemDetailBean.integralPrice;
                        orderItem.integral = Lists.get(y).get(z).itemDetailBean.integral;
                        orderItem.promotionType = 4;
                    }else {
                        orderItem.salesPrice = Lists.get(y).get(z).itemDetailBean.price;
                        orderItem.promotionType = 1;
                    }
                }

                orderItem.returnState = "";
                orderItem.skuId = Lists.get(y).get(z).itemDetailBean.id;
                orderItem.spuId = Lists.get(y).get(z).goodsId;
                // The dealer subtotal uses the same unit price just set as salesPrice, so
                // totalAmount matches the items.
                if (Lists.get(y).get(z).iskill) {
                    float salePrice = Lists.get(y).get(z).itemDetailBean.salePrice;
                    money = money + Lists.get(y).get(z).amount * salePrice;
                }else {
                    if (Lists.get(y).get(z).isIntegral){
                        float integralPrice = Lists.get(y).get(z).itemDetailBean.integralPrice;
                        money = money + Lists.get(y).get(z).amount * integralPrice;
                    } else {
                        float price = Lists.get(y).get(z).itemDetailBean.price;
                        money = money + Lists.get(y).get(z).amount * price;
                    }
                }
                orderItems.add(orderItem);
            }
            IndentEntity.SpId spId = indentEntity.new SpId();
            spId.address = mAddressDetail.getText().toString();
            spId.clientType = "1";
            spId.consigneeName = mReceiver.getText().toString();
            spId.consigneePhone = mTel.getText().toString();
            spId.deliveryType = "2";
            spId.discountAmount = "";
            spId.discountIds = "";
            spId.invoiceState = "2";
            // Postage entry y is taken as the freight of dealer group y.
            spId.freight = AppUtils.stringDouble(data.get(y).postage);
            spId.totalAmount = AppUtils.stringDouble(money);
            // The group's dealer id, read from its first item.
            spId.id = Lists.get(y).get(0).angecyId;
            spId.memberId = ACache.get(SubmitOrderFormActivity.this).getAsString("id");
            spId.orderType = "1";
            spId.orderItem = orderItems;
            spIds.add(spId);
        }
        indentEntity.spId = spIds;
        indentEntity.angecyId = "201706050922514346";
        Gson gson = new Gson();
        String json = gson.toJson(indentEntity);
        return json;
    }

    /**
     * Handles results from the address picker, request code 0, and from request code 3, which
     * returns a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK)
        {
            AddressEntity.Address address = (AddressEntity.Address) data.getSerializableExtra("CHECK_ADDRESS");
            if (address != null)
            {
                // When the picker reports a default address, the mDefualt view is hidden.
                if (data.getBooleanExtra("default", false))
                {
                    mDefualt.setVisibility(View.GONE);
                }
                hasAddressIsShowing(true, address);
            }
        }
        // Request code 3 needs result code 3 too, and its "message" extra replaces the buyer
        // message text.
        if (requestCode == 3 && resultCode == 3)
        {
            String message = data.getStringExtra("message");
            mMessage.setText(message);
        }
    }
}
