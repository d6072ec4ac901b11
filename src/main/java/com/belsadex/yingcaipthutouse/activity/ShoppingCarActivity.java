/*
 * Shows the member's cart in a RecyclerView, keeps a running total of the checked rows, and lets
 * the user check out or delete those rows. onResume reloads the cart from the server into the
 * shared list that the adapter renders, and replaces shoppingCarBean. The data rows of
 * shoppingCarBean carry the isCheck flags that select-all, the total, checkout and delete all
 * read. The total is recomputed whenever a ShoppingCarEvent with code 1 or 2 arrives on the main
 * thread, including the one this activity posts after select-all. Bulk delete takes two steps: the
 * delete button collects shoppingCartIds and opens a confirm dialog, and onItemClick sends them. A
 * swipe-menu delete removes one row directly, and every successful delete reloads the cart through
 * initData.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ShopCarRecyAdapter;
import com.belsadex.yingcaipthutouse.bean.GoodsNumberEntity;
import com.belsadex.yingcaipthutouse.bean.ProductEntity;
import com.belsadex.yingcaipthutouse.bean.ShoppingCarBean;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.myInterface.ItemTouchListener;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the AlertView click listener, so the delete confirmation dialog reports the chosen
 * button back to onItemClick.
 */
public class ShoppingCarActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv_shopcar)
    RecyclerView lvShopcar;
    @BindView(R.id.shopcar_all_select)
    CheckBox shopcarAllSelect;
    @BindView(R.id.shopcar_all_price)
    TextView shopcarAllPrice;
    @BindView(R.id.shopcar_go_buy)
    Button shopcarGoBuy;
    @BindView(R.id.shopcar_go_delete)
    Button shopcarGoDelete;
    @BindView(R.id.activity_shopping_car)
    LinearLayout activityShoppingCar;
    @BindView(R.id.tv_shoppingcar_isnull)
    TextView tvShoppingcarIsnull;
    /**
     * Holds the last parsed cart response and stays null until the first load succeeds. Its data
     * rows are the same objects that are copied into list, so a change to isCheck on one is seen
     * through the other.
     */
    private ShoppingCarBean shoppingCarBean;
    /**
     * Backing list handed to the adapter in initView. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps rendering this same instance.
     */
    ArrayList<ShoppingCarBean.DataBean> list = new ArrayList<>();
    private ShopCarRecyAdapter shopCarRecyAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so events keep reaching this activity until it
        // is destroyed, even while it is paused.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen clears select-all and reloads the cart, so checks made
        // before leaving are lost when the rows are replaced by freshly parsed ones.
        shopcarAllSelect.setChecked(false);
        initData();
    }

    private void initView() {
        mTitle.setText("购物车");
        mOperator.setText("编辑");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lvShopcar.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        lvShopcar.addItemDecoration(dividerItemDecoration);
        // mItemTouchListener is a field initializer, so it already exists when the adapter is
        // built here.
        shopCarRecyAdapter = new ShopCarRecyAdapter(this, list, mItemTouchListener);
        lvShopcar.setAdapter(shopCarRecyAdapter);
    }


    private void initData() {
        // The loading dialog shown here is dismissed by both callbacks below.
        LoadingUtil.show(ShoppingCarActivity.this);
        // The memberSn header and memberId parameter come from the ACache keys "sn" and "id", and
        // an empty string is sent when a key is absent.
        OkHttpUtils.post().url("https://shop.example/appShoppingCart/read/getShoppingCartsByMemberId")
                .addHeader("memberSn", ACache.get(ShoppingCarActivity.this).getAsString("sn")==null?"":ACache.get(ShoppingCarActivity.this).getAsString("sn"))
                .addParams("memberId",ACache.get(ShoppingCarActivity.this).getAsString("id")==null?"":ACache.get(ShoppingCarActivity.this).getAsString("id"))
                .build().execute(new StringCallback() {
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
                LogUtil.LogShitou("购物车 -- " + response);
                LoadingUtil.dismissDialog();
                // When AppUtils.jsonCheck rejects the body, only the dialog is dismissed and the
                // list keeps its previous rows.
                if (!AppUtils.jsonCheck(response)) {
                    LoadingUtil.dismissDialog();
                } else {
                    if (response.length() > 0) {
                        if (AppUtils.jsonCheckHttpCode(response, ShoppingCarActivity.this)) {
                            shoppingCarBean = new Gson().fromJson(response, ShoppingCarBean.class);
                            if (shoppingCarBean != null) {
                                // Even after the helper check, rows are applied only when httpCode
                                // is 200 and data is present; otherwise the server's msg is shown
                                // as a toast.
                                if (shoppingCarBean.httpCode == 200 &&
                                        shoppingCarBean.data != null) {
                                    // The empty-cart label is visible only when the returned data
                                    // has no rows.
                                    if (shoppingCarBean.data.size()<1) {
                                        tvShoppingcarIsnull.setVisibility(View.VISIBLE);
                                    } else {
                                        tvShoppingcarIsnull.setVisibility(View.GONE);
                                    }
                                    list.clear();
                                    list.addAll(shoppingCarBean.data);
                                    shopCarRecyAdapter.notifyDataSetChanged();
                                    // The total is reset to ¥0.00 rather than recomputed from the
                                    // new rows, and select-all is cleared with it.
                                    shopcarAllPrice.setText("¥0.00");
                                    shopcarAllSelect.setChecked(false);
                                }else {
                                    ToastUtil.showToast(shoppingCarBean.msg);
                                }
                            }
                        }
                    }else {
                        // An empty response body starts another load.
                        initData();
                    }
                }
            }
        });

    }


    @OnClick({R.id.tv_shoppingcar_isnull, R.id.mBack, R.id.mOperator, R.id.shopcar_all_select, R.id.shopcar_go_buy, R.id.shopcar_go_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // The operator label doubles as the mode flag. While it shows the edit text, the
                // buy button is visible; tapping swaps it to the done text and shows the delete
                // button instead.
                String operator = mOperator.getText().toString();
                if (TextUtils.equals("编辑", operator)) {
                    mOperator.setText("完成");
                    shopcarGoBuy.setVisibility(View.GONE);
                    shopcarGoDelete.setVisibility(View.VISIBLE);
                } else {
                    mOperator.setText("编辑");
                    shopcarGoBuy.setVisibility(View.VISIBLE);
                    shopcarGoDelete.setVisibility(View.GONE);
                }
                break;
            // The CheckBox has already toggled when this click arrives, so isChecked returns the
            // new state, which is copied to every row. The event posted with code 2 then comes
            // back through onMessageEvent to recompute the total.
            case R.id.shopcar_all_select:
                if (shoppingCarBean != null) {
                    if (shoppingCarBean.data != null) {
                        for (ShoppingCarBean.DataBean listBean : shoppingCarBean.data) {
                            listBean.isCheck = shopcarAllSelect.isChecked();
                        }
                        shopCarRecyAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new ShoppingCarEvent(2));
                    }
                }

                break;
            case R.id.shopcar_go_buy:
                // Checkout runs only when AppUtils.isFastClick returns true; otherwise the click
                // is ignored.
                if (AppUtils.isFastClick()) {
                    ArrayList<ShoppingCarBean.DataBean> checkedList = getCheckedList();
                    if (checkedList.size() == 0) {
                        ToastUtil.showToast("你还没有选择");
                    } else {
                        Intent intent = new Intent(ShoppingCarActivity.this,SubmitOrderFormActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goodsNumberEntities", checkedListTurnToEntities(checkedList));
                        // Ids of the checked rows are joined with commas: checked rows 7 and 9
                        // give "7,9,", and the substring trims this to "7,9". This loop walks
                        // shoppingCarBean.data while checkedList came from list, and both hold the
                        // same rows after a load.
                        String id = "";
                        for (ShoppingCarBean.DataBean listBean : shoppingCarBean.data) {
                            if (listBean.isCheck) {
                                id += listBean.id+",";
                            }
                        }
                        id = id.substring(0,id.length()-1);
                        bundle.putString("id",id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.shopcar_go_delete:
                // Counting and id collection share one pass. shoppingCartIds keeps its trailing
                // comma here and is trimmed only after the dialog is confirmed.
                int count = 0;
                shoppingCartIds = "";
                if (shoppingCarBean != null && shoppingCarBean.data != null) {
                    for (ShoppingCarBean.DataBean listBean : shoppingCarBean.data) {
                        if (listBean.isCheck) {
                            count++;
                            shoppingCartIds += listBean.id+",";
                        }
                    }
                }
                if (count == 0) {
                    ToastUtil.showToast("请选择");
                } else {
                    // The count appears in the prompt. The dialog reports to this activity, and
                    // button index 1 is the second entry of the button array.
                    new AlertView("", "确认将这" + count + "个宝贝删除？", null, new String[]{"取消", "确认"}, null
                            , ShoppingCarActivity.this, AlertView.Style.Alert, ShoppingCarActivity.this).show();
                }
                break;
        }
    }

    /**
     * Copies each checked cart row into a new GoodsNumberEntity whose itemDetailBean carries the
     * price, sku id and sale price. Rows with sta 2 or 3 get iskill, and rows with sta 4 get
     * isIntegral plus their integral price and points; both branches copy sta into promType, and
     * other rows leave these fields unset. Quantity, names, ids and the image are copied for every
     * row, and the output keeps the input order.
     */
    private ArrayList<GoodsNumberEntity> checkedListTurnToEntities(ArrayList<ShoppingCarBean.DataBean> checkedList) {
        ArrayList<GoodsNumberEntity> list1 = new ArrayList<>();
        for (int i = 0; i < checkedList.size(); i++) {
            GoodsNumberEntity goodsNumberEntity = new GoodsNumberEntity();
            LogUtil.LogShitou("checkedList.get(i).price -- "+checkedList.get(i).price);
            goodsNumberEntity.itemDetailBean = new ProductEntity.DataBean.ItemDetailBean();
            goodsNumberEntity.itemDetailBean.price = checkedList.get(i).price;
            // The entity id is the row's skuId, not the cart row id; cart ids travel separately in
            // the "id" extra.
            goodsNumberEntity.itemDetailBean.id =  checkedList.get(i).skuId;
            goodsNumberEntity.itemDetailBean.salePrice =  (checkedList.get(i).salePrice);
            if (checkedList.get(i).sta == 3 || checkedList.get(i).sta == 2) {
                goodsNumberEntity.iskill = true;
                goodsNumberEntity.itemDetailBean.promType =  (checkedList.get(i).sta);
            }else if (checkedList.get(i).sta == 4) {
                goodsNumberEntity.isIntegral = true;
                goodsNumberEntity.itemDetailBean.integralPrice = (checkedList.get(i).salePrice);
                goodsNumberEntity.itemDetailBean.integral = ( checkedList.get(i).integral);
                goodsNumberEntity.itemDetailBean.promType =  (checkedList.get(i).sta);
            }
            goodsNumberEntity.amount = (checkedList.get(i).number);
            goodsNumberEntity.commodityName = (checkedList.get(i).commodityName);
            goodsNumberEntity.propertyName = (checkedList.get(i).sfcName);
            goodsNumberEntity.angecyId = (checkedList.get(i).spId);
            goodsNumberEntity.goodsId = checkedList.get(i).spuId;
            goodsNumberEntity.classId = checkedList.get(i).classId;
            goodsNumberEntity.brandId = checkedList.get(i).brandId;
            goodsNumberEntity.commodityImg = checkedList.get(i).img;
            list1.add(goodsNumberEntity);
        }
        return list1;
    }

    /**
     * Filters list in list order. An unloaded cart gives an empty result, which the checkout path
     * turns into a toast.
     */
    private ArrayList<ShoppingCarBean.DataBean> getCheckedList() {
        ArrayList<ShoppingCarBean.DataBean> checked_list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck) {
                checked_list.add(list.get(i));
            }
        }

        return checked_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCarEvent shoppingCarEvent) {
        // Codes 1 and 2 both recompute the total, and any other code is ignored.
        switch (shoppingCarEvent.getMsg()) {
            case 1:
                onMessage();
                break;
            case 2:
                onMessage();
                break;
        }
    }

    /**
     * Sums the checked rows. Rows with sta 2, 3 or 4 use salePrice × number, other rows use price
     * × number, and sta 4 rows also add integral × number points. For example, a sta-4 row with
     * salePrice 10, integral 5 and number 2, plus an ordinary row with price 3 and number 1, gives
     * 23 and 10 points. That shows as ¥ with AppUtils.stringDouble(23), then +10积分; when there are
     * no points the suffix is left off.
     */
    private void onMessage() {
        if (shoppingCarBean != null &&
                shoppingCarBean.httpCode == 200 &&
                shoppingCarBean.data != null) {
            double totalPrice = 0;
            int integral = 0;
            for (ShoppingCarBean.DataBean listBean : shoppingCarBean.data) {
                if (listBean.isCheck) {
                    if (listBean.sta == 3 || listBean.sta == 2) {
                        totalPrice += (listBean.salePrice * listBean.number);
                    }else if (listBean.sta == 4) {
                        totalPrice += (listBean.salePrice * listBean.number);
                        integral +=   (listBean.integral * listBean.number);
                    }else {
                        totalPrice += (listBean.price * listBean.number);
                    }
                }
            }
            shopcarAllPrice.setText("¥" + AppUtils.stringDouble(totalPrice) +(integral==0?"":"+"+integral+"积分"));
        } else {
            // Reached when no load has succeeded yet, or when the last response was not a 200 with
            // data.
            ToastUtil.showToast("ERROR");
        }
    }

    /**
     * Row callbacks passed to the adapter. A row click only shows the id in a toast, while the
     * right-menu click deletes the single cart row with that id.
     */
    ItemTouchListener mItemTouchListener = new ItemTouchListener() {
        @Override
        public void onItemClick(String id) {
            ToastUtil.showToast(id);
        }

        @Override
        public void onRightMenuClick(String id, int position) {
            ShoppingCarActivity.this.deletsGoods(id,position);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Deletes one cart row through the same endpoint as the bulk delete. The list is not edited
     * locally, so the row disappears only after the reload started on success replaces the rows.
     */
    private void deletsGoods(final String id, final int position) {
        LoadingUtil.show(ShoppingCarActivity.this);
        OkHttpUtils.post().url("https://shop.example/appShoppingCart/delete/deleteShoppingCarts")
                .addHeader("memberSn", ACache.get(ShoppingCarActivity.this).getAsString("sn") == null ? "" : ACache.get(ShoppingCarActivity.this).getAsString("sn"))
                .addParams("shoppingCartIds",id)
                .build().execute(new StringCallback() {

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
                LogUtil.LogShitou(response);
                LoadingUtil.dismissDialog();
                if (response.length() > 0) {
                    if (AppUtils.jsonCheckHttpCode(response, ShoppingCarActivity.this)) {
                        initData();
                        lvShopcar.setFocusable(true);
                    }
                }
            }
        });
    }

    /**
     * Sends an already trimmed, comma-separated id string and reloads the cart on success. A
     * failure only shows the message from AppUtils.Err and leaves the list unchanged.
     */
    private void deletsGoodss(String shoppingCartIds) {
        LoadingUtil.show(ShoppingCarActivity.this);
        LogUtil.LogShitou("shoppingCartIds --- " +"  "+shoppingCartIds);
        OkHttpUtils.post().url("https://shop.example/appShoppingCart/delete/deleteShoppingCarts")
                .addHeader("memberSn", ACache.get(ShoppingCarActivity.this).getAsString("sn")==null?"":ACache.get(ShoppingCarActivity.this).getAsString("sn"))
                .addParams("shoppingCartIds",shoppingCartIds)
                .build().execute(new StringCallback() {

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
                LogUtil.LogShitou(response);
                LoadingUtil.dismissDialog();
                if (response.length() > 0) {
                    if (AppUtils.jsonCheckHttpCode(response, ShoppingCarActivity.this)) {
                        initData();
                    }
                }
            }
        });
    }

    /**
     * Set by the delete button with a comma after each id, and read once the user confirms.
     */
    private String shoppingCartIds;
    @Override
    public void onItemClick(Object item, int position) {
        // position 1 is the confirm button of the delete dialog
        if (position == 1) {
            // The substring drops the trailing comma, so "4,8," is sent as "4,8".
            deletsGoodss(shoppingCartIds.substring(0,shoppingCartIds.length()-1));
        }
    }
}
