/*
 * Shows a bottom-sheet purchase dialog for the product passed in the launching Intent. It builds
 * one row of selectable value chips per specification and keeps at most one chosen chip per row.
 * Once every row has a choice, it finds the matching itemDetail SKU and updates the price, stock,
 * SKU id and status from it. The quantity moves within that stock, and within the per-person limit
 * for time-limited sales. The confirm and cart buttons go through makeSure, which checks the
 * cached login keys, then ifloginTask, which asks the server; on success addCartOrBuy either opens
 * SubmitOrderFormActivity or posts to the cart endpoint, depending on ifIs and temp.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.belsadex.yingcaipthutouse.bean.GoodsNumberEntity;
import com.belsadex.yingcaipthutouse.bean.IsLoginEntity;
import com.belsadex.yingcaipthutouse.bean.ProductEntity;
import com.belsadex.yingcaipthutouse.bean.UserShoppingCarEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.QualityTextView;
import com.belsadex.yingcaipthutouse.view.UnknowContentlengthView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAlertActivity extends AppCompatActivity {
    @BindView(R.id.alphaTv)
    TextView alphaTv;
    @BindView(R.id.finishImg)
    ImageView finishImg;
    @BindView(R.id.topImg)
    ImageView topImg;
    @BindView(R.id.purchase_price)
    TextView purchasePrice;
    @BindView(R.id.chooseNature)
    TextView chooseNature;
    @BindView(R.id.ViewGroupLl)
    LinearLayout ViewGroupLl;
    @BindView(R.id.setHeightRl)
    RelativeLayout setHeightRl;
    @BindView(R.id.minusImg)
    ImageView minusImg;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.addImag)
    ImageView addImag;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.visibilityLl)
    LinearLayout visibilityLl;
    @BindView(R.id.makeSureTv)
    TextView makeSureTv;
    @BindView(R.id.addShoppingCart)
    TextView addShoppingCart;
    @BindView(R.id.purchase)
    TextView purchase;
    /**
     * Read from the cache in makeSure just before the login check, so AddToShopCar sees the id
     * that makeSure loaded.
     */
    private String memberId;
    /**
     * Screen size in pixels, read in onCreate; height sizes the bottom sheet in initViews.
     */
    int width, height;
    Intent intent;
    ProductEntity productEntity;
    /**
     * One inner list per specification, in specifications order, so a chip's i field indexes its
     * own row here; isOk 1 marks the chosen chip.
     */
    ArrayList<ArrayList<QualityTextView>> lists = new ArrayList<>();
    /**
     * Quantity to order, starting at 1; the minus button never takes it below 1.
     */
    private int number = 1;
    /**
     * Reassigned for every specification row in loadData, so after loading it is the stock label
     * at the end of the last row, and comparison and judgeStandard write into that one.
     */
    TextView stock;
    /**
     * Quantity of the resolved SKU; the plus button only increments while this is above 1, so a
     * SKU with quantity 1 stays at amount 1.
     */
    int inventory = 1;
    String id;//商品的规格id 用于购物车和立即购买
    UserShoppingCarEntity userShoppingCarEntity;
    /**
     * Holds the single goodsNumberEntity handed to the order page; it is cleared after each
     * hand-off.
     */
    ArrayList<GoodsNumberEntity> goodsNumberEntities = new ArrayList<>();
    GoodsNumberEntity goodsNumberEntity = new GoodsNumberEntity();
    /**
     * The resolved SKU; null until comparison or judgeStandard picks one, and addCartOrBuy refuses
     * to continue while it is null.
     */
    ProductEntity.DataBean.ItemDetailBean itemDetailBean;
    /**
     * Sent to the cart endpoint: 3 when the first itemDetail has promType 1, 4 for integral goods,
     * otherwise that first promType.
     */
    int status;
    //1为跳转提交订单,2为加入购物车
    int temp;

    /**
     * Stock of the resolved SKU; it stays 0 until a SKU is resolved, and the plus button reads 0
     * as "no attributes chosen yet".
     */
    int stockNum;
    private ACache mACache;
    /**
     * Chooses the button layout and routing: 2 shows the cart and buy pair; otherwise a single
     * confirm button, which opens the order page for 0 and adds to the cart for 1.
     */
    private int ifIs = 0;
    private boolean isTimeKill = false;//判断是否是限时抢购
    private boolean isIntegral = false;//判断是否是积分商品 如果为积分商品 状态为4

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_alert);
        ButterKnife.bind(this);
        // Stretches the window over the whole screen, so touches outside the sheet reach
        // onTouchEvent and close the dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager wm = this.getWindowManager();
        mACache = ACache.get(PurchaseAlertActivity.this);
        width = wm.getDefaultDisplay().getWidth();
        // Read before initViews, which takes 70% of this height for the sheet.
        height = wm.getDefaultDisplay().getHeight();

        intent = getIntent();
        // The Intent must carry extras holding a Serializable ProductEntity under "entity"; every
        // later step dereferences productEntity.
        final Bundle bundle = intent.getExtras();
        //接收商品数据
        productEntity = (ProductEntity) bundle.getSerializable("entity");

        isTimeKill = bundle.getBoolean("isTimeKill", false);

        isIntegral = bundle.getBoolean("isIntegral", false);

        // getInt returns 0 when the key is absent, so a caller that sets nothing gets the single
        // confirm button that opens the order page.
        ifIs = bundle.getInt("ifIs");
        // Runs before the views exist because it only reads productEntity.
        queryAll();


        // The order matters: loadData fills lists and stock, and judgeStandard indexes
        // lists.get(0) and writes to stock.
        initViews();
        loadData();
        judgeStandard();

    }


    private void initViews() {

        alphaTv.setVisibility(View.INVISIBLE);


        // The sheet is 70% of the screen height and pinned to the bottom, e.g. 1920 px gives 1344
        // px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 7 / 10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setHeightRl.setLayoutParams(layoutParams);
        tvDescribe.setText(productEntity.data.commodityName);
        /**
         * 初始化价格or积分 一种规格 两个规格的
         * */
        if (productEntity.data.specifications.size() > 0) {

            String PriceAndIntegral;

            // With several specifications, a range is shown from the first and last itemDetail
            // entries as listed, e.g. "¥" + first price + "-" + last price.
            if (productEntity.data.specifications.size() > 1) {//多种规格 -
                if (isTimeKill) {//限时抢购
                    PriceAndIntegral = "¥" + String.valueOf(StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).salePrice)) + "-" +
                            StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(productEntity.data.itemDetail.size() - 1).salePrice);

                } else if (isIntegral) {//积分商品
                    // Integral goods show cash plus points, e.g. integralPrice 5 and integral 100
                    // give "¥5+100积分", repeated for the last entry after a dash.
                    PriceAndIntegral = "¥" + String.valueOf(productEntity.data.itemDetail.get(0).integralPrice + "+") +
                            String.valueOf(productEntity.data.itemDetail.get(0).integral + "积分") + "-" +
                            String.valueOf(productEntity.data.itemDetail.get(productEntity.data.itemDetail.size() - 1).integralPrice + "+") +
                            String.valueOf(productEntity.data.itemDetail.get(productEntity.data.itemDetail.size() - 1).integral + "积分");

                } else {//其他商品
                    PriceAndIntegral = "¥" + StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).price) +
                            "-" + StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(productEntity.data.itemDetail.size() - 1).price);
                }


            } else {//一种规格 ---
                if (isTimeKill) {//限时抢购
                    PriceAndIntegral = "¥" + String.valueOf(StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).salePrice));

                } else if (isIntegral) {//积分商品
                    PriceAndIntegral = "¥" + String.valueOf(productEntity.data.itemDetail.get(0).integralPrice + "+") +
                            String.valueOf(productEntity.data.itemDetail.get(0).integral + "积分");
                } else {//其他商品
                    PriceAndIntegral = "¥" + StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).price);
                }
            }

            purchasePrice.setText(PriceAndIntegral);

        }

        // Until a choice is made, the label lists every specification name, each followed by two
        // spaces.
        chooseNature.setText(initialStander());

        // All action buttons start disabled and grey; comparison or judgeStandard enables them
        // once a SKU is found.
        makeSureTv.setEnabled(false);
        addShoppingCart.setEnabled(false);
        purchase.setEnabled(false);

        makeSureTv.setBackgroundResource(R.color.lightgrey);
        addShoppingCart.setBackgroundResource(R.color.lightgrey);
        purchase.setBackgroundResource(R.color.lightgrey);
        // Only one of the two button areas is visible at a time.
        if (ifIs==2){
            visibilityLl.setVisibility(View.VISIBLE);
            makeSureTv.setVisibility(View.GONE);
        }else {
            makeSureTv.setVisibility(View.VISIBLE);
            visibilityLl.setVisibility(View.GONE);
        }

        Glide.with(this).load(productEntity.data.commodityImg).placeholder(R.mipmap.logo).into(topImg);
    }


    @OnClick({R.id.finishImg, R.id.makeSureTv, R.id.addImag, R.id.minusImg,R.id.addShoppingCart,R.id.purchase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finishImg:
                finish();
                break;
            case R.id.minusImg://减
                // Quantity is floored at 1, with a toast at the minimum.
                if (number > 1) {
                    number--;
                    numberTv.setText("" + number);
                } else {
                    ToastUtil.showToast("已经最低了");
                }
                break;
            case R.id.addImag://加
                // stockNum is still 0 when no SKU has been resolved.
                if (stockNum == 0) {
                    ToastUtil.showToast("请选择属性");
                } else {
                    // Rejects going past stock, e.g. stockNum 3 and number 3 asks for 4, which is
                    // more than 3.
                    if (stockNum < number + 1) {//库存
                        ToastUtil.showToast("库存不足！");
                    } else if (isTimeKill & itemDetailBean.limitBuyNum < number + 1) {//限购
                        ToastUtil.showToast("每人限购" + itemDetailBean.limitBuyNum + "件");
                    } else {
                        if (inventory > 1) {
                            number++;
                            numberTv.setText("" + number);
                        } else {
                            ToastUtil.showToast("请选择属性");
                        }
                    }
                }
                break;

            case R.id.makeSureTv:
                // The confirm button leaves temp unchanged, so addCartOrBuy routes it by ifIs.
                if (stockNum <= 0) {
                    ToastUtil.showToast("库存不足！");
                } else {
                    if (AppUtils.isNetworkAvailable(PurchaseAlertActivity.this)) {
                        makeSure();
                    } else {
                        ToastUtil.showToast("当前没有可用网络！");
                    }
                }
                break;

            case R.id.addShoppingCart:
                // Marks the cart route for addCartOrBuy; unlike confirm, it does not check stock
                // first.
                temp = 2;
                if (AppUtils.isNetworkAvailable(PurchaseAlertActivity.this)) {
                    makeSure();
                } else {
                    ToastUtil.showToast("当前没有可用网络！");
                }
                break;
            case R.id.purchase:
                // Sets temp to 1, but when the network is up it only shows an off-shelf toast and
                // does not call makeSure.
                temp = 1;
                if (AppUtils.isNetworkAvailable(PurchaseAlertActivity.this)) {
                    ToastUtil.showToast("已下架");
                } else {
                    ToastUtil.showToast("当前没有可用网络！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the child views do not consume, such as one outside the sheet, closes the
        // dialog.
        finish();
        return super.onTouchEvent(event);
    }

    public void setExternalTextView(TextView textView) {
        // Styles a specification name label; padding values are raw pixels.
        textView.setTextColor(getResources().getColor(R.color.j_808080));
        textView.setTextSize(18);
        textView.setPadding(40, 20, 20, 20);
    }

    public void setInteriorTextView(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(14);
        textView.setPadding(20, 20, 20, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Styles a value chip with the unselected frame, and replaces the layout params the chip
        // received from addView.
        textView.setBackgroundResource(R.drawable.product_select_frame);
        lp.setMargins(40, 10, 20, 10);
        textView.setLayoutParams(lp);
    }

    /**
     * Builds natures with one entry per specification value, keyed by the value id. It then adds
     * itemDetail.get(j).quantity to each entry whose key equals a value name in specification j,
     * using the specification index j to pick the itemDetail entry.
     */
    public void queryAll() {
        if (productEntity != null) {
            natures = new ArrayList<Nature>();
            for (int i = 0; i < productEntity.data.specifications.size(); i++) {
                for (int j = 0; j < productEntity.data.specifications.get(i).commoditySfcvalue.size(); j++) {
                    Nature nature = new Nature();
                    nature.natureValue = productEntity.data.specifications.get(i).commoditySfcvalue.get(j).id;
                    natures.add(nature);
                }
            }
            for (int i = 0; i < natures.size(); i++) {
                for (int j = 0; j < productEntity.data.specifications.size(); j++) {
                    for (int k = 0; k < productEntity.data.specifications.get(j).commoditySfcvalue.size(); k++) {
                        if (natures.get(i).natureValue.equals(productEntity.data.specifications.get(j).commoditySfcvalue.get(k).valueName)) {
                            natures.get(i).number = natures.get(i).number + productEntity.data.itemDetail.get(j).quantity;
                        }
                    }
                }
            }
        }
    }


    /**
     * A specification value key paired with a summed quantity, filled by queryAll.
     */
    class Nature {
        public String natureValue;
        public int number;
    }

    ArrayList<Nature> natures;

    /**
     * Repaints the whole row of the clicked chip: the chosen chip gets a red background and white
     * text, and the others get the frame and grey text.
     */
    public void setBG(QualityTextView qualityTextView) {//设置背景和字体颜色
        for (int k = 0; k < lists.get(qualityTextView.i).size(); k++) {
            if (lists.get(qualityTextView.i).get(k).isOk == 0) {
                lists.get(qualityTextView.i).get(k).setBackgroundResource(R.drawable.product_select_frame);
                lists.get(qualityTextView.i).get(k).setTextColor(CommonUtil.getColor(R.color.j_808080));
            } else {
                lists.get(qualityTextView.i).get(k).setBackgroundColor(CommonUtil.getColor(R.color.j_fc2e2e));
                lists.get(qualityTextView.i).get(k).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Counts chosen chips across all rows. Each click clears its row first, so a row has at most
     * one, and the sum equals lists.size() only when every row has a choice.
     */
    public int judgeAccomplish() {
        int sum = 0;
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.get(i).size(); j++) {
                if (lists.get(i).get(j).isOk == 1) {
                    ++sum;
                }
            }
        }
        return sum;
    }

    /**
     * Resolves the chosen chips to a SKU in two passes. First it collects the value ids of the
     * chips whose name id and value id both match a specification value, enabling the buttons on
     * any match. Then it matches those ids against each SKU's own specification list.
     */
    public void comparison() {
        ArrayList<QualityTextView> lis = new ArrayList<QualityTextView>();
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.get(i).size(); j++) {
                if (lists.get(i).get(j).isOk == 1) {
                    lis.add(lists.get(i).get(j));
                }
            }
        }
        ArrayList<String> QualityValueIds = new ArrayList<>();
        LogUtil.LogShitou("lis.size() == " + lis.size());
        for (int i = 0; i < productEntity.data.specifications.size(); i++) {//获取的规格
            for (int j = 0; j < productEntity.data.specifications.get(i).commoditySfcvalue.size(); j++) {
                for (int k = 0; k < lis.size(); k++) {
                    if ((lis.get(k).QualityNameId).equals(productEntity.data.specifications.get(i).commoditySfcvalue.get(j).sfcId)
                            && (lis.get(k).QualityValueId).equals(productEntity.data.specifications.get(i).commoditySfcvalue.get(j).id)) {
                        LogUtil.LogShitou(lis.get(k).QualityValueId);
                        QualityValueIds.add(lis.get(k).QualityValueId);
                        // After the loop this holds the specification group of the last matched
                        // value.
                        goodsNumberEntity.specificationGroup = productEntity.data.specifications.get(i);

                        makeSureTv.setEnabled(true);
                        addShoppingCart.setEnabled(true);
                        purchase.setEnabled(true);

                        makeSureTv.setBackgroundResource(R.color.orange);
                        addShoppingCart.setBackgroundResource(R.color.titlegreen);
                        purchase.setBackgroundResource(R.color.orange);
                    }
                }
            }
        }
        // Counts how many of the current SKU's values were chosen; it is reset after each SKU.
        int jjk = 0;
        for (int i = 0; i < productEntity.data.itemDetail.size(); i++) {//获取的价格
            List<ProductEntity.DataBean.ItemDetailBean.SpecificationsBeanX> specifications = productEntity.data.itemDetail.get(i).specifications;
            for (int j = 0; j < specifications.size(); j++) {
                if (QualityValueIds.contains(specifications.get(j).sfcvalueId)) {
                    ++jjk;
                    // A SKU matches when all its values are chosen, e.g. chosen {red, L} and a SKU
                    // with values [red, L] reaches 2 == 2. The last matching SKU wins.
                    if (jjk == specifications.size()) {
                        if (isTimeKill) {
                            purchasePrice.setText("¥" + StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(i).salePrice));

                        } else if (isIntegral) {//积分逻辑
                            purchasePrice.setText("¥" + String.valueOf(productEntity.data.itemDetail.get(i).integralPrice) + "+" +
                                    String.valueOf(productEntity.data.itemDetail.get(i).integral) + "积分");

                        } else {//其他商品
                            purchasePrice.setText("¥" + StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(i).price));

                        }
                        stockNum = productEntity.data.itemDetail.get(i).quantity;
                        // Writes to the stock label of the last specification row.
                        stock.setText("库存：" + stockNum);//获取库存
                        inventory = productEntity.data.itemDetail.get(i).quantity;
                        itemDetailBean = productEntity.data.itemDetail.get(i);
                        id = productEntity.data.itemDetail.get(i).id;
                        // status is derived from the first itemDetail entry's promType, not from
                        // the matched SKU.
                        if (productEntity.data.itemDetail.get(0).promType == 1) {
                            status = 3;
                        } else if (isIntegral) {
                            status = 4;
                        } else {
                            status = productEntity.data.itemDetail.get(0).promType;
                        }
                    }
                }
            }
            jjk = 0;
        }
    }

    /**
     * Rewrites the chosen-values label by walking rows in order and appending each chosen chip's
     * text plus two spaces, e.g. two rows give "已选定： red  L  ".
     */
    public void setStandardName() {
        String standardName = "";
        int sum = 0;
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.get(i).size(); j++) {
                if (lists.get(i).get(j).isOk == 1) {
                    if (sum >= lists.size()) {
                        chooseNature.setText("已选定：" + standardName);
                    } else {
                        standardName += lists.get(i).get(j).getText().toString() + "  ";
                        chooseNature.setText("已选定： " + standardName);
                    }
                    sum++;
                }
            }
        }
    }

    /**
     * Builds the initial prompt, e.g. specifications "colour" and "size" give "请选择： colour  size
     * ".
     */
    public String initialStander() {
        String Name = "请选择： ";
        for (int i = 0; i < productEntity.data.specifications.size(); i++) {//获取的规格
            Name += productEntity.data.specifications.get(i).specName + "  ";
        }
        return Name;
    }

    /**
     * For each specification, adds a name label and a wrapping row of chips to ViewGroupLl. Each
     * chip records its row i, column j, specification id and value id, and a stock label is
     * appended at the end of the row. The inner list is added to lists in the same order, so lists
     * index, specification index and the chip's i field all agree.
     */
    private void loadData() {

        for (int i = 0; i < productEntity.data.specifications.size(); i++) {//获取的规格
            TextView tv = new TextView(this);
            tv.setText(productEntity.data.specifications.get(i).specName);
            setExternalTextView(tv);
            UnknowContentlengthView viewGroup = new UnknowContentlengthView(this);
            ArrayList<QualityTextView> qualityTextViews = new ArrayList<>();
            for (int j = 0; j < productEntity.data.specifications.get(i).commoditySfcvalue.size(); j++) {
                final QualityTextView tv1 = new QualityTextView(this);

                tv1.i = i;
                tv1.j = j;
                tv1.QualityNameId = productEntity.data.specifications.get(i).commoditySfcvalue.get(j).sfcId;
                tv1.QualityValueId = productEntity.data.specifications.get(i).commoditySfcvalue.get(j).id;
                tv1.setText(productEntity.data.specifications.get(i).commoditySfcvalue.get(j).valueName);
                viewGroup.addView(tv1);
                setInteriorTextView(tv1);

                qualityTextViews.add(tv1);
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QualityTextView qualityTextView = (QualityTextView) v;
                        LogUtil.LogShitou("单个属性点击 -- ", qualityTextView.i + "");
                        // Clears every chip in the clicked row, so each row keeps one choice.
                        for (int i = 0; i < lists.get(qualityTextView.i).size(); i++) {
                            lists.get(qualityTextView.i).get(i).isOk = 0;
                        }
                        qualityTextView.isOk = 1;
                        setBG(qualityTextView);
                        setStandardName();
                        // SKU resolution runs only once every row has a choice; until then only
                        // colours and the label update.
                        if (judgeAccomplish() == lists.size()) {
                            comparison();
                        }
                    }
                });
            }
            // A new stock label for each row; the field ends up pointing at the last one.
            stock = new TextView(this);
            stock.setGravity(Gravity.RIGHT);
            stock.setTextColor(Color.BLACK);
            stock.setPadding(0, 10, 30, 0);
            viewGroup.addView(stock);
            lists.add(qualityTextViews);
            ViewGroupLl.addView(tv);
            ViewGroupLl.addView(viewGroup);
        }
    }

    /**
     * Posts the member id, the resolved SKU id, the quantity text and status to the cart endpoint,
     * with a loading dialog shown until either callback runs.
     */
    private void AddToShopCar() {
        LoadingUtil.show(PurchaseAlertActivity.this);
        LogUtil.LogShitou("memberId == " + memberId + " __skuId = " + id + "__num = " + numberTv.getText().toString() + "__status = " + status);
        OkHttpUtils.post().url("https://www.shop.example/appShoppingCart/add/addShoppingCart")
                .addParams("memberId", memberId)
                .addParams("skuId", id)
                .addParams("num", numberTv.getText().toString().trim())
                .addParams("status", status + "").
                build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LoadingUtil.dismissDialog();
                String err = AppUtils.Err(e);
                if (err != null) {
                    ToastUtil.showToast(err);
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou(response);
                LoadingUtil.dismissDialog();
                // An empty body is ignored silently; a non-empty one shows the success toast only
                // if jsonCheckHttpCode accepts it.
                if (response.length() > 0) {
                    if (AppUtils.jsonCheckHttpCode(response, PurchaseAlertActivity.this)) {
                        ToastUtil.showToast("添加成功");

                    }
                }
            }
        });


    }

    /**
     * Acts only when there is exactly one specification with exactly one value. It preselects that
     * value by filling price, stock, SKU id and status and enabling the buttons, so no click is
     * needed.
     */
    public void judgeStandard() {
        for (int i = 0; i < productEntity.data.specifications.size(); i++) {//获取的规格
            if (productEntity.data.specifications.size() == 1 && productEntity.data.specifications.get(i).commoditySfcvalue.size() == 1) {
                String PriceAndIntegral = "¥" + String.valueOf((isTimeKill ? StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).salePrice) : isIntegral ? productEntity.data.itemDetail.get(0).integralPrice + "+" + productEntity.data.itemDetail.get(0).integral + "积分" : StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).price)));
                purchasePrice.setText(PriceAndIntegral);
                if (isTimeKill) {
                    // For time-limited sales, stock and the plus-button ceiling come from
                    // saleCount, while inventory still takes quantity.
                    stockNum=productEntity.data.itemDetail.get(0).saleCount;
                    stock.setText("促销库存：" + productEntity.data.itemDetail.get(0).saleCount);//获取库存
                } else {
                    stockNum = productEntity.data.itemDetail.get(0).quantity;
                    stock.setText("库存：" + productEntity.data.itemDetail.get(0).quantity);//获取库存
                }
                chooseNature.setText("已选定： " + productEntity.data.specifications.get(i).commoditySfcvalue.get(0).valueName);
                inventory = productEntity.data.itemDetail.get(0).quantity;
                goodsNumberEntity.specificationGroup = productEntity.data.specifications.get(i);
                // Paints the only chip as chosen but leaves its isOk at 0, so judgeAccomplish
                // stays 0 until it is clicked.
                lists.get(0).get(0).setBackgroundColor(CommonUtil.getColor(R.color.j_fc2e2e));//设置背景色
                lists.get(0).get(0).setTextColor(Color.WHITE);
                id = productEntity.data.itemDetail.get(0).id;
                makeSureTv.setEnabled(true);
                addShoppingCart.setEnabled(true);
                purchase.setEnabled(true);

                makeSureTv.setBackgroundResource(R.color.j_f73737);
                addShoppingCart.setBackgroundResource(R.color.j_f78437);
                purchase.setBackgroundResource(R.color.j_f73737);
                itemDetailBean = productEntity.data.itemDetail.get(0);
                if (productEntity.data.itemDetail.get(0).promType == 1) {
                    status = 3;
                } else if (isIntegral) {
                    status = 4;
                } else {
                    status = productEntity.data.itemDetail.get(0).promType;
                }
            }
        }
    }

    /**
     * Sends the cached "sn" value to the member-status endpoint and parses the reply as
     * IsLoginEntity.
     */
    private void ifloginTask() {//POST方式检查登录
        LoadingUtil.show(PurchaseAlertActivity.this);
        LogUtil.LogShitou("本地的sn" + (TextUtils.isEmpty(mACache.getAsString("sn")) ? "为空" : "已存在"));
        OkHttpUtils.post().url("https://www.shop.example/appmember/member/memberstatus").addParams("instruction", mACache.getAsString("sn"))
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
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou("商品详情页检查登录 -- " + response);
                if (response.length() > 0) {
                    if (AppUtils.jsonCheckHttpCode(response, PurchaseAlertActivity.this)) {
                        IsLoginEntity entity = new Gson().fromJson(response, IsLoginEntity.class);
                        // httpCode 200 with data true counts as logged in. The next branch groups
                        // as (200 and data false) or a message of "未登录", and either leads to the
                        // login page.
                        if ((entity.getHttpCode() == 200) & (entity.isData())) {
                            //已登录
                            addCartOrBuy();
                        } else if ((entity.getHttpCode() == 200) & (!entity.isData()) || (entity.getMsg().equals("未登录"))) {
                            //未登录
                            Intent intent = new Intent(PurchaseAlertActivity.this, LoginActivity.class);
                            // mean 1 is passed to LoginActivity on every login redirect from this
                            // screen.
                            intent.putExtra("mean", 1);
                            startActivity(intent);
                            // Clears the cached id and sn and marks sessionOut, so the next
                            // makeSure goes straight to the login page without a server call.
                            mACache.put("id", "");
                            mACache.put("sn", "");
                            mACache.put("sessionOut", "未登录");

                        } else {
                            ToastUtil.showToast(entity.getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * Fills the shared goodsNumberEntity from the product and the resolved SKU, with the chosen
     * amount and the label text as the property name, and then routes. ifIs 0 opens the order page
     * and ifIs 1 posts to the cart; otherwise temp 1 or 2 decides. Each route clears the list and
     * finishes the activity.
     */
    void addCartOrBuy(){
        if (itemDetailBean == null) {
            ToastUtil.showToast("改商品规格错误");
        } else {
            goodsNumberEntity.itemDetail = productEntity.data.itemDetail;
            goodsNumberEntity.itemDetailBean = itemDetailBean;
            goodsNumberEntity.amount = number;
            goodsNumberEntity.commodityName = productEntity.data.commodityName;
            goodsNumberEntity.propertyName = chooseNature.getText().toString();
            goodsNumberEntity.angecyId = productEntity.data.angecyId;
            goodsNumberEntity.angecyName = productEntity.data.agencyName;
            goodsNumberEntity.goodsId = productEntity.data.id;

            // iskill is only set to true for a time-limited SKU with a non-zero sale price;
            // otherwise it keeps the entity's existing value.
            if (isTimeKill&&itemDetailBean.salePrice!=0) {
                goodsNumberEntity.iskill = isTimeKill;
            }
            if (isIntegral) {
                goodsNumberEntity.isIntegral = isIntegral;
            }


            //运费信息
            goodsNumberEntity.classId = productEntity.data.classId;
            goodsNumberEntity.brandId = productEntity.data.brandId;
            goodsNumberEntity.freigthtempWay = productEntity.data.freigthtempWay;
            //图片
            goodsNumberEntity.commodityImg = productEntity.data.commodityImg;

            // The list carries this one entity into the order page's extras.
            goodsNumberEntities.add(goodsNumberEntity);
            if (ifIs==0){
                Intent intent1 = new Intent(this, SubmitOrderFormActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("goodsNumberEntities", goodsNumberEntities);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                goodsNumberEntities.clear();
                finish();
            }
            if (ifIs == 1) {
                AddToShopCar();
                goodsNumberEntities.clear();
                finish();
            }
            if (temp==1){
                Intent intent1 = new Intent(this, SubmitOrderFormActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("goodsNumberEntities", goodsNumberEntities);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                goodsNumberEntities.clear();
                finish();
            }
            if (temp==2){
                AddToShopCar();
                goodsNumberEntities.clear();
                finish();
            }
        }
    }


    /**
     * Routes by cached state. An empty or missing id opens the login page, and so does a non-empty
     * sessionOut; a missing or empty sessionOut leads to the server login check.
     */
    private void makeSure() {
        memberId = mACache.getAsString("id");
        LogUtil.LogShitou("登录的id" + memberId);
        if (TextUtils.isEmpty(memberId) | TextUtils.equals("", memberId)) {//走登陆页面 ---
            Intent intent = new Intent(PurchaseAlertActivity.this, LoginActivity.class);
            intent.putExtra("mean", 1);
            startActivity(intent);

        } else if (mACache.getAsString("sessionOut") != null) {
            if (!(mACache.getAsString("sessionOut").equals(""))) {
                //走登录页面
                Intent intent = new Intent(PurchaseAlertActivity.this, LoginActivity.class);
                intent.putExtra("mean", 1);
                startActivity(intent);

            } else {
                //去判断登陆
                ifloginTask();
            }
        } else {
            //去判断登陆
            ifloginTask();
        }
    }

}
