/*
 * Shows the detail page of a points-priced product chosen by the "spuId" extra. The header can
 * switch between an image banner and a pager of live camera video fragments. onCreate binds the
 * views and then fires separate requests for the product detail, the rich-text description and the
 * service phone number. The detail response is parsed into the ProductEntity field and handed to
 * mHandler, which fills the banner, camera pages, price texts and latest comment, then enables the
 * action buttons. The position field tracks the visible camera and is shared by the page listener,
 * the header toggle and the player buttons, which all expect fragments to hold one VideoFragment
 * per camera.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CameraAdapter2;
import com.belsadex.yingcaipthutouse.adapter.MoveTitlePageAdapter;
import com.belsadex.yingcaipthutouse.adapter.MyPageAdapter;
import com.belsadex.yingcaipthutouse.adapter.ParameterListViewAdapter;
import com.belsadex.yingcaipthutouse.bean.CollectEntity;
import com.belsadex.yingcaipthutouse.bean.GetNowSeckills;
import com.belsadex.yingcaipthutouse.bean.ImageTextEntity;
import com.belsadex.yingcaipthutouse.bean.ProductEntity;
import com.belsadex.yingcaipthutouse.bean.PropertyAndStandard;
import com.belsadex.yingcaipthutouse.fragment.VideoFragment;
import com.belsadex.yingcaipthutouse.holder.ProductBannerHolder;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.utils.PopWindowUtils;
import com.belsadex.yingcaipthutouse.utils.ProductAsycTask;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.IndicatorView;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.MyScrollViewPager;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the VideoFragment callback target for player button images, as the ViewPager page
 * listener that keeps only the selected camera playing, and as the AlertView item listener for the
 * collect dialogs.
 */
public class IntegralProductActivity extends BaseActivity implements VideoFragment.OnPlayChoiceClickListener, ViewPager.OnPageChangeListener, OnItemClickListener {
    @BindView(R.id.mViewPager)
    MyScrollViewPager mViewPager;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    RadioButton mTitle;
    @BindView(R.id.mVideo)
    RadioButton mVideo;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.mOperator)
    ImageView mOperator;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.ll_shoppingcar)
    LinearLayout llShoppingcar;
    @BindView(R.id.CostomerServiecLl)
    LinearLayout CostomerServiecLl;
    @BindView(R.id.realplay_control_rl)
    LinearLayout realplayControlRl;
    @BindView(R.id.mTitles)
    RelativeLayout mTitles;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mCameraLayout)
    LinearLayout mCameraLayout;
    @BindView(R.id.realplay_play_btn)
    ImageButton realplayPlayBtn;
    @BindView(R.id.realplay_sound_btn)
    ImageButton realplaySoundBtn;
    @BindView(R.id.sound_line)
    View soundLine;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.realplay_quality_btn)
    Button realplayQualityBtn;
    @BindView(R.id.quality_line)
    View qualityLine;
    @BindView(R.id.mCameraName)
    TextView mCameraName;
    @BindView(R.id.mVideoNumber)
    TextView mVideoNumber;
    @BindView(R.id.mNoViedo)
    TextView mNoViedo;
    @BindView(R.id.mirror_line)
    View mirrorLine;
    @BindView(R.id.foot)
    TextView foot;
    @BindView(R.id.mBacks)
    LinearLayout mBacks;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.productPrice)
    TextView productPrice;
    @BindView(R.id.tv_cost_price)
    TextView tvCostPrice;
    @BindView(R.id.tv_mFreight)
    TextView tvMFreight;
    @BindView(R.id.tv_mVolume)
    TextView tvMVolume;
    @BindView(R.id.tv_mIntegral)
    TextView tvMIntegral;
    @BindView(R.id.productLl)
    LinearLayout productLl;
    @BindView(R.id.heartImg)
    ImageView heartImg;
    @BindView(R.id.collectionLl)
    LinearLayout collectionLl;
    @BindView(R.id.addShoppingCartTv)
    TextView addShoppingCartTv;
    @BindView(R.id.buyTv)
    TextView buyTv;
    @BindView(R.id.gv_picture)
    MyGridView gvPicture;
    @BindView(R.id.tv_is_have_appraise)
    TextView tvIsHaveAppraise;
    @BindView(R.id.myProductHeadViewpager)
    MyScrollViewPager myProductHeadViewpager;
    @BindView(R.id.myProductIndicatorView)
    IndicatorView myProductIndicatorView;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.chooseRl)
    RelativeLayout chooseRl;
    @BindView(R.id.parameterRl)
    RelativeLayout parameterRl;
    @BindView(R.id.tv_appraise_details)
    TextView tvAppraiseDetails;
    @BindView(R.id.look_all_appraise)
    TextView lookAllAppraise;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_h)
    TextView tvH;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.tv_your_name)
    TextView tvYourName;
    @BindView(R.id.iv_head_sculpture)
    ImageView ivHeadSculpture;
    @BindView(R.id.tv_baby_appraise)
    TextView tvBabyAppraise;
    @BindView(R.id.product_appraise)
    LinearLayout product_appraise;
    @BindView(R.id.imageTextLl)
    LinearLayout imageTextLl;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.iv_banner_video)
    ImageView ivBannerVideo;
    @BindView(R.id.sale_price)
    TextView salePrice;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.defaultImg)
    ImageView defaultImg;
    /**
     * Every view below is injected by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.product_time_kill)
    LinearLayout productTimeKill;
    /**
     * 对象
     */
    ParameterListViewAdapter parameterListViewAdapter;
    /**
     * ProductEntity holds the parsed detail response; it stays null until the detail request
     * succeeds, and the click handlers test it before using it.
     */
    MyPageAdapter adapter;
    ProductEntity ProductEntity;
    /**
     * Hold the parsed replies of the last add-collect and cancel-collect requests respectively.
     */
    CollectEntity collectEntity;
    CollectEntity collectEntity1;
    /**
     * 布局
     */
    PopupWindow mPopWindow;
    /**
     * The list and its confirm text live inside the parameter popup inflated in initView; tv is
     * the rich-text description view created in loadLayout and also read by imgGetter.
     */
    ListView parameterListView;
    TextView completeTv;
    TextView tv;

    /**
     * 集合
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * 其他
     */
    int position = 0;
    /**
     * position is the index of the camera page on screen; indices of fragments and of
     * ProductEntity.data.eqCameras are kept aligned, so one index serves both lists.
     */
    boolean firstPlay = true;
    /**
     * firstPlay makes the first switch to video use setCurrentItem instead of startPlay.
     */
    private boolean isTimeKill = false;
    /**
     * isTimeKill is forwarded to PurchaseAlertActivity with every purchase intent, and this class
     * leaves it at false. The scroll listener passed to the camera pager does nothing.
     */
    public MyScrollViewPager.OnScollChangeListener asvpocl = new MyScrollViewPager.OnScollChangeListener() {
        @Override
        public void scroll(int index) {
        }
    };

    /**
     * Fraction of the screen height used for the parameter popup, for example 1920 * 0.6 = 1152
     * pixels.
     */
    private static float PW_HEIGHT_READOS = 0.6f;
    /**
     * The Handler is created on the main thread in a field initializer, so messages sent from the
     * network callback are handled on the UI thread; only message 0, sent after a successful
     * detail parse, does any work.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fills the whole page from ProductEntity; the error branch shows the server
                // message in an alert.
                case 0:
                    if (ProductEntity.httpCode == 200) {
                        if (ProductEntity == null) {
                            ToastUtil.showToast("没有详情");
                            return;
                        }
                        // The banner only gets pages when the server sent at least one image,
                        // otherwise it keeps whatever it was initialised with.
                        if (ProductEntity.data.commodityImgs.size() > 0) {
                            convenientBanner.setPages(
                                    new CBViewHolderCreator<ProductBannerHolder>() {
                                        @Override
                                        public ProductBannerHolder createHolder() {
                                            return new ProductBannerHolder();
                                        }
                                    }, ProductEntity.data.commodityImgs);
                        }
                        // Builds one VideoFragment per camera, in server order, and registers this
                        // activity as its callback, so the player buttons can be updated from the
                        // fragment.
                        if (ProductEntity.data.eqCameras.size() != 0) {
                            for (int i = 0; i < ProductEntity.data.eqCameras.size(); i++) {
                                // fragments.get(i) right after the add relies on fragments being
                                // empty before this loop; a second message 0 would append again
                                // and shift the indices.
                                fragments.add(new VideoFragment().build(ProductEntity.data.eqCameras.get(i)));
                                ((VideoFragment) fragments.get(i)).setOnPlayChoiceClickListener(IntegralProductActivity.this);
                            }
                            // The pager gets its adapter only when cameras exist, which is why the
                            // video branch of onCheckedChanged tests eqCameras.size() before
                            // touching fragments.
                            mViewPager.setAdapter(new MoveTitlePageAdapter(getSupportFragmentManager(), fragments));
                            mViewPager.setOffscreenPageLimit(0);
                            mViewPager.setOnScollChangeListener(asvpocl);
                        }
                        titleName.setText(ProductEntity.data.commodityName);
                        /**
                         * 商品详情
                         * */
                        {
                            if (ProductEntity.data.itemDetail.size() > 0) {
                                String price;
                                {
                                    // With several item variants the price shows a range built
                                    // from the first and last entries, for example integralPrice
                                    // 10 and integral 100 first, 20 and 200 last, which gives
                                    // "￥10+100积分 - 20+200积分".
                                    if (ProductEntity.data.itemDetail.size() > 1) {
                                        price = "￥" + ProductEntity.data.itemDetail.get(0).integralPrice + "+" + ProductEntity.data.itemDetail.get(0).integral + "积分" + " - " + ProductEntity.data.itemDetail.get(ProductEntity.data.itemDetail.size() - 1).integralPrice + "+" + ProductEntity.data.itemDetail.get(ProductEntity.data.itemDetail.size() - 1).integral + "积分";
                                    } else {
                                        price = "￥" + ProductEntity.data.itemDetail.get(0).integralPrice + "+" + ProductEntity.data.itemDetail.get(0).integral + "积分";
                                    }
                                }
                                // Writes the struck-through plain price line; it must run after
                                // the itemDetail.size() > 0 check because it reads entry 0.
                                setCostPrice();
                                // The freight text is set only when a delivery method string is
                                // present, otherwise the layout default stays.
                                if (!TextUtils.isEmpty(ProductEntity.data.freigthtempWay) && !TextUtils.equals("", ProductEntity.data.freigthtempWay)) {
                                    tvMFreight.setText("配送方式：" + ProductEntity.data.freigthtempWay);
                                }
                                tvMIntegral.setText("我的积分");
                                // When a latest comment exists, the reviewer's avatar, name, time,
                                // spec and text are shown; otherwise the "no comments" hint is
                                // revealed instead.
                                if (ProductEntity.data.proComment != null) {
                                    product_appraise.setVisibility(View.VISIBLE);
                                    Glide.with(IntegralProductActivity.this)
                                            .load(ProductEntity.data.proComment.memberHead)
                                            .placeholder(R.mipmap.logo)
                                            .into(ivHeadSculpture);
                                    tvYourName.setText(ProductEntity.data.proComment.memberNickName);
                                    // A comment time that StringUtils cannot format is only
                                    // logged, and the time view keeps its previous text.
                                    try {
                                        tvTime.setText(StringUtils.ygz_longToString(ProductEntity.data.proComment.commentTime));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    tvSize.setText(ProductEntity.data.proComment.sfcName);
                                    tvAppraiseDetails.setText(ProductEntity.data.proComment.commentContent);
                                    ArrayList<String> list = new ArrayList<>();
                                    // Comment images come as one comma-separated string, for
                                    // example "a.jpg,b.jpg" becomes two grid items and "a.jpg"
                                    // becomes one; the grid gets an adapter only when the string
                                    // is non-empty.
                                    boolean isHavePartImg = (!TextUtils.isEmpty(ProductEntity.data.proComment.imgUrls)) & (!TextUtils.equals("", ProductEntity.data.proComment.imgUrls));
                                    if (isHavePartImg) {
                                        if (ProductEntity.data.proComment.imgUrls.contains(",")) {
                                            String[] split = ProductEntity.data.proComment.imgUrls.split(",");
                                            for (String s : split) {
                                                list.add(s);
                                            }
                                        } else {
                                            list.add(ProductEntity.data.proComment.imgUrls);
                                        }
                                        gvPicture.setAdapter(new CameraAdapter2(IntegralProductActivity.this, list));
                                    }

                                } else {
                                    tvIsHaveAppraise.setVisibility(View.VISIBLE);
                                }
                                productPrice.setText(price);
                                salePrice.setText(price);
                                // The original price mirrors the same first-to-last range; for a
                                // single variant the raw price value is appended without
                                // ignoreFloatZero formatting.
                                oldPrice.setText("￥" + (ProductEntity.data.itemDetail.size() > 1 ? (StringUtils.ignoreFloatZero(ProductEntity.data.itemDetail.get(0).price) + " - "
                                        + StringUtils.ignoreFloatZero(ProductEntity.data.itemDetail.get(ProductEntity.data.itemDetail.size()  - 1).price)) : ProductEntity.data.itemDetail.get(0).price));
                                // The collect, cart and buy buttons are enabled only once a detail
                                // with at least one variant has been rendered.
                                collectionLl.setEnabled(true);
                                addShoppingCartTv.setEnabled(true);
                                buyTv.setEnabled(true);
                            }
                        }
                    } else {
                        // Uses this activity as the AlertView listener; with only an "OK" button,
                        // onItemClick never receives index 1 from this dialog.
                        new AlertView("提示", ProductEntity.msg, null, new String[]{"OK"}, null, IntegralProductActivity.this, AlertView.Style.Alert, IntegralProductActivity.this).show();
                    }

                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Shows the plain price as struck-through text using the same first-to-last range rule as the
     * header price; the caller must ensure itemDetail is not empty.
     */
    private void setCostPrice() {
        tvCostPrice.getPaint().setAntiAlias(true);
        // Setting the paint flags replaces any existing ones, so anti-aliasing is included again
        // alongside the strike-through.
        tvCostPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvCostPrice.setVisibility(View.VISIBLE);
        tvCostPrice.setText(ProductEntity.data.itemDetail.size() > 1 ? "价格：￥" + StringUtils.ignoreFloatZero(ProductEntity.data.itemDetail.get(0).price) + " - "
                + "￥" + StringUtils.ignoreFloatZero(ProductEntity.data.itemDetail.get(ProductEntity.data.itemDetail.size()  - 1).price) : "价格：￥" + StringUtils.ignoreFloatZero(ProductEntity.data.itemDetail.get(0).price));
    }

    /**
     * 商品ID来接收由上个Activity传过来的商品ID
     */
    private String spuId;
    /**
     * isCollect decides whether a tap on the collect button adds or removes the collection; it is
     * set by collectLoader, cancelCollect and singleCollect.
     */
    boolean isCollect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar color is applied both before super.onCreate and again after
        // setContentView.
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
        // spuId is the key sent with every request on this page; dataBean is read with
        // getExtras(), which is null when the starting intent carries no extras.
        spuId = getIntent().getStringExtra("spuId");
        dataBean = (GetNowSeckills.DataBean.ListBean) getIntent().getExtras().getSerializable("dataBean");
        LogUtil.LogShitou("spuId == " + spuId);
        // initView must run before the requests because the popup and pager listeners it installs
        // are used when responses arrive; the detail, description and phone requests then run
        // independently of each other.
        initView();
        initData();
        ImageTextLoad();
        getPhoneBySpuId();
    }

    private void initView() {
        // The banner auto-scrolls every 4000 ms with a centered two-drawable dot indicator.
        adaptation();
        // 点指示器
        convenientBanner.startTurning(4000);
        convenientBanner.setPageIndicator(new int[]{R.drawable.indicator_normal, R.drawable.indicator_selected});//设置指示器情况
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//设置指示器的位置
        mViewPager.addOnPageChangeListener(this);

        // The parameter popup is inflated and built once here and reused by every parameterRl
        // click; its confirm text closes it and restores full window alpha.
        View contentView = LayoutInflater.from(this).inflate(R.layout.parameter_popupwindow, null);
        parameterListView = (ListView) contentView.findViewById(R.id.parameterListView);
        completeTv = (TextView) contentView.findViewById(R.id.completeTv);
        completeTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        // The popup spans the screen width and PW_HEIGHT_READOS of its height; focusable is true
        // so it takes touches while shown.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (AppUtils.getScreenHW(this)[1] * PW_HEIGHT_READOS), true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.Animation);
        // Any touch on the product area closes an open parameter popup and restores window alpha;
        // returning false lets the touch continue to the views underneath.
        productLl.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    backgroundAlpha(1.0f);
                }
                return false;
            }
        });
    }

    private void initData() {
        // Without a network only a toast is shown and no request is made, so ProductEntity stays
        // null and the action buttons remain disabled.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络");
        } else {

            // The loading dialog is dismissed in both callbacks; the memberSn header falls back to
            // an empty string when no sn is cached.
            LoadingUtil.show(this);
            OkHttpUtils
                    .post()
                    .url("https://www.shop.example/appShop/read/getIntegralCommodityDetail")
                    .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                    .addParams("spuId", spuId)
                    .build()
                    .execute(
                            new StringCallback() {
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
                                    LogUtil.LogShitou("商品详情 -- ", response);
                                    // An empty body only shows a toast. Otherwise
                                    // AppUtils.jsonCheckHttpCode gates the rest, and the browse
                                    // count and footprint requests are sent before the body is
                                    // parsed.
                                    if (response.length() > 0) {
                                        if (AppUtils.jsonCheckHttpCode(response,IntegralProductActivity.this)) {
                                            seeProduct();
                                            addProFootprint();
                                            // Parses into the ProductEntity field, replacing any
                                            // earlier value; the handler then reads this field, so
                                            // it must be assigned before sendEmptyMessage.
                                            ProductEntity = new Gson().fromJson(response, ProductEntity.class);
                                            if (ProductEntity.httpCode == 200) {
                                                mHandler.sendEmptyMessage(0);
                                            } else {
                                                ToastUtil.showToast(ProductEntity.msg);
                                            }
                                        }
                                    } else {
                                        ToastUtil.showToast("没有详情");
                                    }
                                }
                            });

        }

    }

    /**
     * Loads the product attributes, specifications and HTML description. On success the default
     * image is hidden, the rows are built by classify and the layout is filled by loadLayout.
     */
    public void ImageTextLoad() {
        OkHttpUtils
                .post()
                .url("https://www.shop.example/appCommodity/read/commodity/getGraphicDetail")
                .addParams("spuId", spuId)
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("图文详情-onError : ", e.toString());
                                String err = AppUtils.Err(e);
                                if (err != null) {
                                    ToastUtil.showToast(err);
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.LogShitou(response);

                                // Unlike the detail request, this reply is parsed directly without
                                // the jsonCheckHttpCode gate, and a non-200 code only shows the
                                // server message.
                                if (response.length() > 0) {
                                    ImageTextEntity imageTextEntity = new Gson().fromJson(response, ImageTextEntity.class);
                                    if (imageTextEntity.httpCode == 200) {
                                        defaultImg.setVisibility(View.GONE);
                                        imageTextLl.setVisibility(View.VISIBLE);
                                        List<PropertyAndStandard> propertyAndStandards = classify(imageTextEntity);
                                        loadLayout(propertyAndStandards, imageTextEntity);

                                    } else {
                                        ToastUtil.showToast(imageTextEntity.msg);
                                    }
                                } else {
                                    ToastUtil.showToast("没有详情");
                                }
                            }
                        });
    }

    /**
     * phone stays null until getPhoneBySpuId succeeds, and the customer service button does
     * nothing while it is empty.
     */
    private String phone;

    /**
     * The request is sent only for a non-empty spuId; failures are ignored, and a reply is read
     * only when its JSON has a "data" key.
     */
    private void getPhoneBySpuId() {
        if (!TextUtils.isEmpty(spuId) && !TextUtils.equals("", spuId)) {
            OkHttpUtils
                    .post()
                    .url("https://www.shop.example/appShop/get/getPhoneBySpuId")
                    .addParams("spuId", spuId)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.LogShitou("客服电话 -- " + response);
                            if (response.length() > 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.has("data")) {
                                        // getString converts the "data" value to text, and a JSON
                                        // parse failure is only logged.
                                        phone = jsonObject.getString("data");
                                        LogUtil.LogShitou("phone  ----- " + phone);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
        }

    }


    /*---------------------------------- 布局图文详情 ---------------------------------------*/

    public List<PropertyAndStandard> classify(ImageTextEntity imageTextEntity) {
        // Flattens attributes first, then specifications, into name/value rows; a null list is
        // skipped, so an entity with neither yields an empty list.
        List<PropertyAndStandard> propertyAndStandards = new ArrayList<>();
        if (imageTextEntity.data.attrNames != null) {
            for (int i = 0; i < imageTextEntity.data.attrNames.size(); i++) {
                PropertyAndStandard propertyAndStandard = new PropertyAndStandard();
                propertyAndStandard.natureName = imageTextEntity.data.attrNames.get(i).attributeName == null ? "" : imageTextEntity.data.attrNames.get(i).attributeName;
                // A missing attribute name or value becomes an empty string so the row still
                // renders.
                propertyAndStandard.natureValue = imageTextEntity.data.attrNames.get(i).attrValues.attValue == null ? "" : imageTextEntity.data.attrNames.get(i).attrValues.attValue;
                propertyAndStandards.add(propertyAndStandard);
            }
        }
        if (imageTextEntity.data.specifications != null) {
            for (int i = 0; i < imageTextEntity.data.specifications.size(); i++) {
                PropertyAndStandard propertyAndStandard = new PropertyAndStandard();
                propertyAndStandard.natureName = imageTextEntity.data.specifications.get(i).specName;
                // ------------------------------------------------------------------
                String ss = "";
                // Each specification's values are joined with three trailing spaces, for example
                // "Red" and "Blue" give "Red   Blue   ".
                for (int j = 0; j < imageTextEntity.data.specifications.get(i).commoditySfcvalue.size(); j++) {
                    ss += imageTextEntity.data.specifications.get(i).commoditySfcvalue.get(j).valueName + "   ";
                }
                propertyAndStandard.natureValue = ss;
                propertyAndStandards.add(propertyAndStandard);
            }
        }
        return propertyAndStandards;
    }

    /**
     * Appends a "商品信息" heading and one horizontal row per property, with a fixed 300-pixel gray
     * name column beside a full-width value, then adds the rich-text description view. Repeated
     * calls append again rather than replacing.
     */
    public void loadLayout(List<PropertyAndStandard> propertyAndStandards, final ImageTextEntity imageTextEntity) {

        if (propertyAndStandards != null) {
            // The heading and rows are added only for a non-null list; an empty list still
            // produces the heading.
            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setText("商品信息");
            textView.setTextSize(20);
            textView.setPadding(40, 20, 20, 20);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(llp1);
            imageTextLl.addView(textView);

            for (int i = 0; i < propertyAndStandards.size(); i++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tv1 = new TextView(this);
                TextView tv2 = new TextView(this);
                tv1.setText(propertyAndStandards.get(i).natureName);
                tv2.setText(propertyAndStandards.get(i).natureValue);
                tv1.setGravity(Gravity.CENTER);
                tv1.setLayoutParams(llp);
                tv2.setLayoutParams(llp2);
                tv1.setPadding(40, 20, 20, 20);
                tv2.setPadding(20, 20, 20, 20);
                tv1.setTextColor(getResources().getColor(R.color.gray));
                ll.addView(tv1);
                ll.addView(tv2);
                imageTextLl.addView(ll);
            }

        }
        // tv is assigned and attached before the parsing thread starts because imgGetter passes tv
        // to ProductAsycTask for every image found in the HTML.
        tv = new TextView(this);
        imageTextLl.addView(tv);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());// 设置可以滚动
        // setMovementMethod keeps only the last method set, so the link movement method is the one
        // in effect and links in the description are clickable.
        tv.setMovementMethod(LinkMovementMethod.getInstance());// 点击网址跳转
        // Html.fromHtml, and with it every imgGetter call, runs on this worker thread; the
        // finished text is posted through mHandler so setText runs on the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Spanned text = Html.fromHtml(imageTextEntity.data.commodityDescr, imgGetter, null);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        tv.setText(text);
                    }
                });
            }
        }).start();
    }

    /*---------------------------------富文本网络加载图片-------------------------------*/
    // 富文本网络加载图片
    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            // Returns a placeholder right away. It is a LevelListDrawable holding the app logo at
            // level 0, scaled to the screen width with the logo's aspect ratio, for example a
            // 100x50 logo on a 1080-wide screen gives bounds 1080x540.
            int drawable_width = AppUtils.getScreenHW(IntegralProductActivity.this)[0];
            LevelListDrawable d = new LevelListDrawable();
            Drawable empty = getResources().getDrawable(R.mipmap.logo);
            d.addLevel(0, 0, empty);
            // 这里设置图文大小
            d.setBounds(0, 0, drawable_width, empty.getIntrinsicHeight()
                    * drawable_width / empty.getIntrinsicWidth());
            // Each image source gets its own ProductAsycTask, which receives the target text view
            // and this same placeholder drawable.
            new ProductAsycTask(tv, IntegralProductActivity.this).execute(source, d);
            return d;
        }

    };


    /**
     * Reports a view of this product; both callbacks are empty, so the result has no effect on the
     * page.
     */
    public  void seeProduct()
    {
        OkHttpUtils
                .post()
                .url("https://www.shop.example/appCommodity/add/addBrowseNumber")
                .addParams("spuId", spuId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {


                    }

                    @Override
                    public void onResponse(String response) {


                    }
                });

    }
    /**
     * Records the product in the member's browsing footprint only when AppUtils.checkId accepts
     * the cached member id; the reply is only logged.
     */
    public  void addProFootprint()
    {
        if(AppUtils.checkId(ACache.get(this).getAsString("id")))
        {
            OkHttpUtils
                    .post()
                    .url("https://www.shop.example/appShop/add/addProFootprint")
                    .addParams("memberId",ACache.get(this).getAsString("id"))
                    .addParams("spuId", spuId)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Request request, Exception e) {


                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.LogShitou("记录个人足迹浏览 -- " + response);

                        }
                    });
        }

    }
    /*---------------------------------- 适配 ---------------------------------------*/
    private void adaptation() {
        ViewGroup.LayoutParams convenientBannerParams = convenientBanner.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(this);
        // Banner, camera pager and header all get half the screen height minus MyApp.STATU_HEIGHT,
        // for example 1920 / 2 = 960 minus the status bar height; the pager also gets the full
        // screen width.
        convenientBannerParams.height = wh[1] / 2 - MyApp.STATU_HEIGHT;
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.width = wh[0];
        layoutParams.height = wh[1] / 2 - MyApp.STATU_HEIGHT;
        headLayout.getLayoutParams().height = wh[1] / 2 - MyApp.STATU_HEIGHT;
    }

    /**
     * Sets the alpha of the whole window; callers pass 1.0f to restore full opacity after closing
     * the parameter popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * i toggles between 0 and 1 and is passed to onCheckedChanged by the header switch button,
     * which flips it back.
     */
    int i = 0;

    /**
     * 切换头部横条
     *
     * @param checkedId
     */
    public void onCheckedChanged(int checkedId) {
        // Example: i starts at 0, so the first tap takes the else branch, raises i to 1 and shows
        // video; the next tap sees 1, lowers i to 0 and returns to the banner. Switching to the
        // banner stops the current camera.
        if (checkedId == 1) {
            i--;
            ivBannerVideo.setImageDrawable(CommonUtil.getDrawable(R.drawable.video));
            mTitle.setTextColor(getResources().getColor(R.color.colorRed));
            mVideo.setTextColor(getResources().getColor(R.color.white));
            mVideo.setChecked(false);
            if (fragments.size() > 0) {
                ((VideoFragment) fragments.get(position)).stopRealPlay();
            }
            headLayout.setVisibility(View.VISIBLE);
            mCameraLayout.setVisibility(View.GONE);

        } else {
            // The switch icon shows the banner symbol while video is visible, and the video symbol
            // while the banner is visible.
            i++;
            ivBannerVideo.setImageDrawable(CommonUtil.getDrawable(R.drawable.banner));
            mVideo.setTextColor(getResources().getColor(R.color.colorRed));
            mTitle.setTextColor(getResources().getColor(R.color.white));
            mTitle.setChecked(false);
            headLayout.setVisibility(View.GONE);
            mCameraLayout.setVisibility(View.VISIBLE);

            // Video controls appear only when the detail has loaded with at least one camera,
            // which also guarantees fragments is filled.
            if (ProductEntity != null && ProductEntity.data != null && ProductEntity.data.eqCameras.size() > 0) {
                updateOrientation();
                // On the first switch the pager is moved to position; afterwards the camera at
                // position is started directly.
                if (firstPlay) {
                    mViewPager.setCurrentItem(position);
                    firstPlay = false;

                } else {
                    ((VideoFragment) fragments.get(position)).startPlay();
                }
                // The next camera is stopped so that only the selected one keeps playing; the
                // counter shows a 1-based index, for example "2/3" at position 1 of three cameras.
                if (position < fragments.size() - 1)
                    ((VideoFragment) fragments.get(position + 1)).stopRealPlay();
                mNoViedo.setVisibility(View.GONE);
                realplayControlRl.setVisibility(View.VISIBLE);
                mVideoNumber.setVisibility(View.VISIBLE);
                mCameraName.setText(ProductEntity.data.eqCameras.get(position).remack);
                mVideoNumber.setText((position + 1) + "/" + ProductEntity.data.eqCameras.size());
                mCameraName.setBackgroundColor(Color.BLACK);
                mBacks.setVisibility(View.GONE);
            } else {
                // The "no video" hint appears only after the detail has loaded; before that the
                // controls are just hidden.
                if (ProductEntity != null)
                    mNoViedo.setVisibility(View.VISIBLE);
                realplayControlRl.setVisibility(View.GONE);
                mVideoNumber.setVisibility(View.GONE);
                mCameraName.setBackgroundColor(0);
            }
        }
    }

    /*---------------------------------- 摄像头 ---------------------------------------*/
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * mOrientation records the last orientation reported to onConfigurationChanged;
     * mForceOrientation starts at 0 and is read by setOrientation.
     */
    private int mForceOrientation = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback only runs for configuration changes the manifest lets the activity handle
        // itself; otherwise the activity is recreated instead.
        mOrientation = newConfig.orientation;

        // Landscape makes the camera pager fill the screen and shows only the back button;
        // portrait restores the title and controls.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams rlp = mViewPager.getLayoutParams();
            rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            showTitle(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams ulp = mViewPager.getLayoutParams();
            int[] wh = AppUtils.getScreenHW(this);
            ulp.width = wh[0];
            // Portrait height is width squared over height, for example 1080 * 1080 / 1920 = 607
            // after integer division.
            ulp.height = wh[0] * wh[0] / wh[1];
            showTitle(true);
        }
    }

    //切换标题栏
    private void showTitle(boolean show) {
        // The true branch shows the title bar, control row, camera name and player controls and
        // hides the floating back button; false does the reverse.
        if (show) {
            mTitles.setVisibility(View.VISIBLE);
            llOne.setVisibility(View.VISIBLE);
            mCameraName.setVisibility(View.VISIBLE);
            realplayControlRl.setVisibility(View.VISIBLE);
            mBacks.setVisibility(View.GONE);
        } else {
            mTitles.setVisibility(View.GONE);
            llOne.setVisibility(View.GONE);
            mCameraName.setVisibility(View.GONE);
            realplayControlRl.setVisibility(View.GONE);
            mBacks.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when video becomes visible; passes the sensor orientation request to setOrientation.
     */
    private void updateOrientation() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void setOrientation(int sensor) {
        if (mForceOrientation != 0 || sensor != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
        }
    }

    // Item选择
    @Override
    public void onItemClick(Object o, int position) {
        // Index 1 is the "查看收藏列表" button of the collect and cancel-collect dialogs, which opens
        // the collection list; other buttons only close the dialog.
        if (position == 1) {
            startActivity(new Intent(IntegralProductActivity.this, CollectionActivity.class));
        }
    }

    // 播放停止按钮显示
    @Override
    public void stopPlayBtnCondition(int res) {
        // VideoFragment reports drawable ids here so the activity's play and sound buttons reflect
        // the current player state.
        realplayPlayBtn.setBackgroundResource(res);
    }

    @Override
    public void setSoundBtnImg(int res) {
        realplaySoundBtn.setBackgroundResource(res);
    }


    @Override
    public void setQualityBtn(int quality) {
        realplayQualityBtn.setEnabled(true);
        // quality is passed to setText(int), so it must be a string resource id, not a number to
        // display.
        realplayQualityBtn.setText(quality);
    }


    /*---------------------------------- 监听 ---------------------------------------*/
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Non-back keys go to the default handling; retval starts true so a back press that is not
        // handled below is consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean retval = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, back stops the visible camera and then falls through to the default
                // handling; in landscape retval stays true, so back does not leave the page.
                if (fragments.size() > 0 && mViewPager.getVisibility() == View.VISIBLE)
                    ((VideoFragment) fragments.get(position)).stopRealPlay();
                retval = super.onKeyDown(keyCode, event);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            }
        }
        return retval;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stops the neighbours of the newly selected page so only it plays; for example, moving
        // from page 2 to 1 stops pages 2 and 0, then starts 1.
        if (this.position > position) {
            ((VideoFragment) fragments.get(position + 1)).stopRealPlay();
            if (position != 0)
                ((VideoFragment) fragments.get(position - 1)).stopRealPlay();
        } else {
            ((VideoFragment) fragments.get(position - 1)).stopRealPlay();
            if (position != fragments.size() - 1)
                ((VideoFragment) fragments.get(position + 1)).stopRealPlay();
        }
        // position must be updated before starting playback because the header toggle and player
        // buttons all read it.
        this.position = position;
        ((VideoFragment) fragments.get(position)).startPlay();
        // The camera name and 1-based counter follow the selected page, using the same index into
        // eqCameras as into fragments.
        mCameraName.setText(ProductEntity.data.eqCameras.get(position).remack);
        mVideoNumber.setText((position + 1) + "/" + ProductEntity.data.eqCameras.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /*---------------------------------- 点击 ---------------------------------------*/

    @OnClick({R.id.mBack, R.id.mBacks,
            R.id.mOperator, R.id.chooseRl, R.id.parameterRl,
            R.id.realplay_play_btn,
            R.id.realplay_sound_btn, R.id.realplay_quality_btn,
            R.id.look_all_appraise,
            R.id.ll_shoppingcar, R.id.CostomerServiecLl,
            R.id.collectionLl, R.id.addShoppingCartTv, R.id.buyTv, R.id.iv_banner_video, R.id.share,R.id.tv_mIntegral})
    public void onClick(View view) {
        // The player buttons act on the fragment at position, while the purchase buttons pass the
        // parsed entity on to the next screen.
        switch (view.getId()) {
            case R.id.mBack:
                // The visible camera is stopped before finish so playback does not keep running
                // while the page closes.
                if (fragments.size() > 0 && mViewPager.getVisibility() == View.VISIBLE)
                    ((VideoFragment) fragments.get(position)).stopRealPlay();
                finish();
                break;
            case R.id.mBacks:
                // The floating back button, shown only in landscape, forces portrait instead of
                // leaving the page.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.realplay_quality_btn:// 清晰度
                ((VideoFragment) fragments.get(position)).openQualityPopupWindow(realplayQualityBtn);
                break;
            case R.id.realplay_sound_btn:// 声音
                ((VideoFragment) fragments.get(position)).onSoundBtnClick();
                break;
            case R.id.realplay_play_btn:// 播放停止按钮
                ((VideoFragment) fragments.get(position)).startOrStopPlay();
                break;
            case R.id.mOperator:
                startShopCarActivity();
                break;

            case R.id.collectionLl:// 怜爱
                if (ProductEntity != null) {
                    // Collecting requires a cached member id; without one the login screen opens,
                    // otherwise isCollect picks add or remove.
                    if (ACache.get(this).getAsString("id") == null || ACache.get(this).getAsString("id").equals("")) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (!isCollect) {
                            collectLoader();
                        } else {
                            cancelCollect();
                        }
                    }
                }
                break;
            case R.id.addShoppingCartTv:// 加入购物车
                if (ProductEntity != null) {
                    Intent intent = new Intent(IntegralProductActivity.this, PurchaseAlertActivity.class);
                    Bundle bun = new Bundle();
                    bun.putSerializable("entity", ProductEntity);
                    // ifIs tells PurchaseAlertActivity which action started it: 1 is add to cart,
                    // 0 is buy now and 2 is choose a spec; isIntegral marks it as a points
                    // purchase.
                    bun.putInt("ifIs", 1);
                    bun.putBoolean("isTimeKill",isTimeKill);
                    bun.putBoolean("isIntegral",true);
                    intent.putExtras(bun);
                    startActivity(intent);
                    // The button stays disabled after launching so a second tap cannot open the
                    // purchase screen twice; onResume enables it again.
                    addShoppingCartTv.setEnabled(false);
                }
                break;
            case R.id.buyTv:// 去购买
                if (ProductEntity != null) {
                    Intent intent = new Intent(this, PurchaseAlertActivity.class);
                    Bundle bun = new Bundle();
                    bun.putSerializable("entity", ProductEntity);
                    bun.putInt("ifIs", 0);
                    bun.putBoolean("isTimeKill",isTimeKill);
                    bun.putBoolean("isIntegral",true);
                    intent.putExtras(bun);
                    startActivity(intent);
                    buyTv.setEnabled(false);

                }
                break;
            case R.id.ll_shoppingcar:// 购物车

                startShopCarActivity();
                break;
            case R.id.CostomerServiecLl:
                // ACTION_DIAL only opens the dialer with the number filled in; nothing happens
                // until getPhoneBySpuId has loaded a phone.
                if(!TextUtils.isEmpty(phone) && !TextUtils.equals("", phone))
                {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));//跳转到拨号界面，同时传递电话号码
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
                break;
            case R.id.chooseRl://选择不同规格
                if (ProductEntity != null) {
                    Intent intent = new Intent(this, PurchaseAlertActivity.class);
                    Bundle bun = new Bundle();
                    bun.putSerializable("entity", ProductEntity);
                    bun.putInt("ifIs", 2);
                    bun.putBoolean("isTimeKill",isTimeKill);
                    bun.putBoolean("isIntegral",true);
                    intent.putExtras(bun);
                    startActivity(intent);
                }
                break;

            case R.id.parameterRl://点击规格选择参数
                if (ProductEntity != null) {
                    // PopWindowUtils gets the shared popup before it is shown at the bottom; the
                    // list adapter is replaced with the current attributes each time.
                    new PopWindowUtils(this, mPopWindow);
                    mPopWindow.showAtLocation(productLl, Gravity.BOTTOM, 0, 0);
                    parameterListViewAdapter = new ParameterListViewAdapter(this, ProductEntity.data.attrNames);
                    parameterListView.setAdapter(parameterListViewAdapter);
                }
                break;

            case R.id.share://分享
                // Sharing needs a cached member id and passes the cached registerUrl to
                // ShareActivity; without an id the login screen opens.
                if (!TextUtils.isEmpty(ACache.get(this).getAsString("id")) && !TextUtils.equals("", ACache.get(this).getAsString("id"))) {
                    Intent intent_url = new Intent(this, ShareActivity.class);
                    intent_url.putExtra("url", ACache.get(this).getAsString("registerUrl"));
                    startActivity(intent_url);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.look_all_appraise://查看全部评价
                Intent intent = new Intent(this, CommodityEvaluationActivity.class);
                intent.putExtra("spuId", spuId);
                startActivity(intent);
                break;

            case R.id.iv_banner_video://切换头图为摄像头或者头图
                // Passes the current value of i, so each tap flips between banner and video, as
                // traced in onCheckedChanged.
                onCheckedChanged(i);
                break;
            case R.id.tv_mIntegral://查看我的积分
                // The points page opens only when AppUtils.checkId accepts the cached member id;
                // otherwise the login screen opens.
                if (!AppUtils.checkId(ACache.get(this).getAsString("id"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, MyIntegralActivity.class));
                }
                break;
        }
    }


    private void startShopCarActivity() {
        // Opens login with "mean" set to 1 when no member id is cached, otherwise opens the
        // shopping cart.
        if (TextUtils.isEmpty(ACache.get(this).getAsString("id")) | TextUtils.equals("", ACache.get(this).getAsString("id"))) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("mean", 1);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ShoppingCarActivity.class));
        }
    }


    /**
     * 收藏
     */
    private void collectLoader() {
        // The button is disabled while the request is in flight and re-enabled in both callbacks,
        // so a second tap cannot send a duplicate request.
        collectionLl.setEnabled(false);
        OkHttpUtils
                .post()
                .url("https://www.shop.example/appSysCollect/add/addSysCollect")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))//用户id
                .addParams("commodityId", spuId).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                collectionLl.setEnabled(true);
                String err = AppUtils.Err(e);
                if (err != null) {
                    ToastUtil.showToast(err);
                }
            }

            @Override
            public void onResponse(String response) {
                collectionLl.setEnabled(true);
                Log.e("收藏onSuccess", response);
                if (response.length() > 0) {

                    if (AppUtils.jsonCheckHttpCode(response,IntegralProductActivity.this)) {
                        collectEntity = new Gson().fromJson(response,
                                CollectEntity.class);
                        // On success it shows a two-button dialog whose second button leads to the
                        // collection list through onItemClick, fills the heart icon and sets
                        // isCollect so the next tap cancels.
                        if (collectEntity.data.success) {
                            new AlertView("提示", "收藏成功",
                                    null, new String[]{"确定", "查看收藏列表"},
                                    null, IntegralProductActivity.this, AlertView.Style.Alert, IntegralProductActivity.this).show();
                            heartImg.setImageResource(R.drawable.heat);
                            isCollect = true;
                        } else {
                            ToastUtil.showToast(collectEntity.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Mirrors collectLoader: it posts the member id and spuId as commodityIds, disables the button
     * until the reply, and on success shows the dialog, resets the heart icon and clears
     * isCollect.
     */
    public void cancelCollect() {
        collectionLl.setEnabled(false);
        OkHttpUtils
                .post()
                .url("https://www.shop.example/appShoppingCart/delete/deleteByCommodityId")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))//用户id
                .addParams("commodityIds", spuId).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                collectionLl.setEnabled(true);
                String err = AppUtils.Err(e);
                if (err != null) {
                    ToastUtil.showToast(err);
                }
            }

            @Override
            public void onResponse(String response) {
                collectionLl.setEnabled(true);
                Log.e("取消收藏onSuccess", response);
                if (response.length() > 0) {
                    if (AppUtils.jsonCheckHttpCode(response,IntegralProductActivity.this)) {
                        collectEntity1 = new Gson().fromJson(response, CollectEntity.class);
                        if (collectEntity1.data.success) {
                            new AlertView("提示", "取消收藏",
                                    null, new String[]{"OK", "查看收藏列表"},
                                    null, IntegralProductActivity.this, AlertView.Style.Alert, IntegralProductActivity.this).show();
                            heartImg.setImageResource(R.drawable.collection);
                            isCollect = false;

                        } else {
                            ToastUtil.showToast(collectEntity1.msg);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the purchase buttons disabled when PurchaseAlertActivity was launched, and
        // refreshes the collect state only for a logged-in member.
        addShoppingCartTv.setEnabled(true);
        buyTv.setEnabled(true);
        if (ACache.get(this).getAsString("id") == null || ACache.get(this).getAsString("id").equals("")) {
        } else {
            singleCollect();
        }
    }

    /**
     * Reads whether this product is collected, sets the heart icon and isCollect to match, and
     * does nothing for a non-200 reply. The memberSn header is taken from the cache without the
     * empty-string fallback used elsewhere.
     */
    void singleCollect() {
        OkHttpUtils.post().url("https://www.shop.example/appSysCollect/read/sysCollect").addHeader("memberSn", ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))//用户id
                .addParams("spuId", spuId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                String err = AppUtils.Err(e);
                if (err != null) {
                    ToastUtil.showToast(err);
                }
            }

            @Override
            public void onResponse(String response) {
                // httpCode is compared as the string "200" here, and data.success decides between
                // the filled and empty heart.
                CollectEntity collectEntity = new Gson().fromJson(response, CollectEntity.class);
                if (response.length() >= 1) {
                    if (collectEntity != null && !TextUtils.isEmpty(collectEntity.httpCode) && TextUtils.equals("200", collectEntity.httpCode)) {
                        if (collectEntity.data.success) {
                            heartImg.setImageResource(R.drawable.heat);
                            isCollect = true;
                        } else {
                            heartImg.setImageResource(R.drawable.collection);
                            isCollect = false;
                        }

                    }
                }
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the parameter popup when the page leaves the foreground, so it is not still
        // showing when the user returns.
        if (mPopWindow.isShowing())
            mPopWindow.dismiss();
    }

    /**
     * dataBean is read from the starting intent in onCreate and is not used anywhere else in this
     * class.
     */
    private GetNowSeckills.DataBean.ListBean dataBean;
}
