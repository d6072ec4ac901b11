/*
 * Shows one product's detail screen: on creation it reads the product id from the launching intent
 * and starts four independent POST requests (detail, graphic detail, service phone, and later the
 * favourite state on every resume). The detail response is parsed into productEntity and handed to
 * mHandler, whose message 0 fills the banner, camera pages, prices, comment preview and enables
 * the action buttons. The graphic detail response builds attribute rows and an HTML body in
 * imageTextLl, with the HTML parsed on a worker thread and posted back through the same handler.
 * Camera playback is driven through a list of VideoFragment pages whose index is tracked in
 * position, and the toggle counter i alternates the header between the picture banner and the
 * video pager. Most buttons check that productEntity has arrived or that a member id is cached in
 * ACache before acting.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import com.belsadex.yingcaipthutouse.view.ScreenOrientationHelper;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;
import com.squareup.okhttp.Request;
import com.videogo.widget.CheckTextButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 商品详情
 */
public class ProductActivity extends BaseActivity implements VideoFragment.OnPlayChoiceClickListener, ViewPager.OnPageChangeListener, OnItemClickListener {

    /**
     * Product id read from the "spuId" intent extra in onCreate and sent as a parameter by every
     * request in this screen.
     */
    private String spuId = "";


    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.myProductHeadViewpager)
    MyScrollViewPager myProductHeadViewpager;                 //viewPager
    @BindView(R.id.myProductIndicatorView)
    IndicatorView myProductIndicatorView;
    @BindView(R.id.mirror_line)
    View mirrorLine;
    @BindView(R.id.realplay_play_btn)
    ImageButton realplayPlayBtn;
    @BindView(R.id.realplay_sound_btn)
    ImageButton realplaySoundBtn;
    @BindView(R.id.realplay_quality_btn)
    Button realplayQualityBtn;
    @BindView(R.id.realplay_control_rl)
    LinearLayout realplayControlRl;
    @BindView(R.id.sound_line)
    View soundLine;
    @BindView(R.id.quality_line)
    View qualityLine;
    @BindView(R.id.fullscreen_button)
    CheckTextButton fullscreenButton;     //监听页面的全屏 ,翻转
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;                      // 包裹 图片 和标题
    @BindView(R.id.collectionLl)
    LinearLayout collectionLl;                      // 收藏
    @BindView(R.id.titleName)
    TextView titleName;
    /**
     * Toggle counter for the picture/video switch: onCheckedChanged receives it, moving it from 0
     * to 1 when video is shown and back to 0 when pictures return.
     */
    int i = 0;
    @BindView(R.id.mTitle)
    RadioButton mTitle;                            //  图片 radio
    @BindView(R.id.mVideo)
    RadioButton mVideo;                            // 视频 radio
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mViewPager)
    MyScrollViewPager mViewPager;
    @BindView(R.id.ll_shoppingcar)
    LinearLayout llShoppingcar;
    @BindView(R.id.defaultImg)
    ImageView defaultImg;                          // 没有图文详情的时候 显示的没有图文的 图片
    @BindView(R.id.CostomerServiecLl)
    LinearLayout CostomerServiecLl;               // 客服
    @BindView(R.id.chooseRl)
    RelativeLayout chooseRl;                      // 选购
    @BindView(R.id.addShoppingCartTv)
    TextView addShoppingCartTv;                   // 加入购物车
    @BindView(R.id.buyTv)
    TextView buyTv;                               // 立即购买
    /**
     * 下标栏 中间的
     */
    @BindView(R.id.mCameraName)
    TextView mCameraName;

    @BindView(R.id.mNoViedo)
    TextView mNoViedo;

    @BindView(R.id.mVideoNumber)
    TextView mVideoNumber;

    @BindView(R.id.tv_size)
    TextView tvSize;           //尺寸

    @BindView(R.id.tv_appraise_details)
    TextView tvAppraiseDetails;   // 评价详情

    @BindView(R.id.tv_m)
    TextView tvM;

    @BindView(R.id.tv_s)
    TextView tvS;

    @BindView(R.id.tv_h)
    TextView tvH;

    @BindView(R.id.tv_is_have_appraise)
    TextView tvIsHaveAppraise;                   //是否有评论

    @BindView(R.id.look_all_appraise)
    TextView lookAllAppraise;                   //查看所有评论

    @BindView(R.id.tv_time)
    TextView tvTime;                      //评论时间

    @BindView(R.id.tv_color)
    TextView tvColor;                    //颜色

    @BindView(R.id.iv_head_sculpture)
    ImageView ivHeadSculpture;           //头像

    @BindView(R.id.iv_banner_video)
    ImageView ivBannerVideo;            //切换   视频 imview 按钮

    @BindView(R.id.tv_your_name)
    TextView tvYourName;                  //名字

    @BindView(R.id.product_appraise)
    LinearLayout product_appraise;     // 评论oneView

    @BindView(R.id.gv_picture)
    MyGridView gvPicture;


    @BindView(R.id.product_time_kill)
    LinearLayout productTimeKill;       //页面秒杀tab
    /**
     * 商品参数部分控件
     */
    private static float PW_HEIGHT_READOS = 0.6f;
    /**
     * Row that opens the parameter popup; the popup itself is built in initView at 0.6 of the
     * screen height.
     */
    @BindView(R.id.parameterRl)
    RelativeLayout parameterRl;                 //商品参数选项
    ListView parameterListView;
    ParameterListViewAdapter parameterListViewAdapter;
    ProductEntity productEntity;                    // 从网络获取的数据
    @BindView(R.id.productPrice)
    TextView productPrice;                    //现价的 tv
    @BindView(R.id.old_price)
    TextView oldPrice;                       //历史价格
    @BindView(R.id.sale_price)
    TextView salePrice;                      //秒杀价

    @BindView(R.id.tv_mFreight)
    TextView tvMFreight;
    @BindView(R.id.tv_mIntegral)
    TextView tvMIntegral;
    @BindView(R.id.tv_mVolume)
    TextView tvMVolume;
    @BindView(R.id.tv_baby_appraise)
    TextView tvBabyAppraise;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.mTitles)
    RelativeLayout mTitles;
    PopupWindow mPopWindow;
    TextView completeTv;
    @BindView(R.id.mCameraLayout)
    LinearLayout mCameraLayout;
    //返回键
    @BindView(R.id.mBack)
    ImageView mBack;
    //播放
    @BindView(R.id.mOperator)
    ImageView mOperator;
    @BindView(R.id.mBacks)
    LinearLayout mBacks;
    @BindView(R.id.productLl)
    LinearLayout productLl;
    private String phone;             //联系客服的电话号码

    @BindView(R.id.heartImg)
    ImageView heartImg;

    @BindView(R.id.imageTextLl)
    LinearLayout imageTextLl;

    @BindView(R.id.foot)
    TextView foot;

    /**
     * Flash-sale list entry passed as the "dataBean" serializable extra; it is read in onCreate
     * but nothing else in this class reads it.
     */
    private GetNowSeckills.DataBean.ListBean dataBean;
    MyPageAdapter adapter;
    /**
     * One VideoFragment per camera in the detail response, in the same order as
     * productEntity.data.eqCameras, so an index into one is valid for the other.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the camera page currently shown; onPageSelected updates it and the playback buttons
     * act on fragments.get(position).
     */
    int position = 0;
    /**
     * True until the first switch to video, which moves the pager to position instead of calling
     * startPlay directly.
     */
    boolean firstPlay = true;


    /**
     * Built in initView with the full-screen button, released in onDestroy and notified in onStop;
     * onKeyDown uses it to return to portrait.
     */
    private ScreenOrientationHelper mScreenOrientationHelper;
    /**
     * Created in onCreate before initView, because initView passes it to ScreenOrientationHelper.
     */
    private CheckTextButton mFullScreenTitleBarBackBtn;
    CollectEntity collectEntity;
    CollectEntity collectEntity1;
    /**
     * Favourite state shown by heartImg; set by singleCollect, collectLoader and cancelCollect,
     * and read by the collection button to choose add or cancel.
     */
    boolean isCollect = false;//是否收藏

    //banner集合
    private ArrayList<String> data = new ArrayList<>();

    /**
     * Runs on the thread that created the activity; message 0 is sent by initData once
     * productEntity has been parsed, and Runnables posted by loadLayout are run by the Handler
     * directly without reaching handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Only a response whose httpCode equals 200 fills the screen; any other code
                    // shows productEntity.msg in an AlertView with this activity as its click
                    // listener.
                    if (productEntity.httpCode == 200) {
                        if (productEntity == null) {
                            ToastUtil.showToast("没有详情");
                        } else {

                            // 轮播图
                            if (productEntity.data.commodityImgs.size() > 0) {
                                // ProductBannerHolder draws each element of commodityImgs; when
                                // the list is empty the banner keeps whatever it showed before.
                                convenientBanner.setPages(new CBViewHolderCreator<ProductBannerHolder>() {
                                    @Override
                                    public ProductBannerHolder createHolder() {
                                        return new ProductBannerHolder();
                                    }
                                }, productEntity.data.commodityImgs);
                                // 新轮播图 点击的 图片集合
                                data.clear();
                                // data keeps only the image URLs, in banner order, so clickPhoto
                                // can pass the tapped index and the whole list to PhotoActivity.
                                for (int j = 0; j < productEntity.data.commodityImgs.size(); j++) {
                                    data.add(productEntity.data.commodityImgs.get(j).imgUrl);
                                }

                            }

                            // Fragments are appended, not replaced, so each handled message 0 adds
                            // one page per camera; initData sends it once per successful load.
                            if (productEntity.data.eqCameras.size() != 0) {
                                for (int i = 0; i < productEntity.data.eqCameras.size(); i++) {
                                    // Each fragment is registered with this activity as its
                                    // OnPlayChoiceClickListener, which drives
                                    // stopPlayBtnCondition, setSoundBtnImg and setQualityBtn.
                                    fragments.add(new VideoFragment().build(productEntity.data.eqCameras.get(i)));
                                    ((VideoFragment) fragments.get(i)).setOnPlayChoiceClickListener(ProductActivity.this);
                                }
                                // When no cameras are returned the pager gets no adapter and
                                // fragments stays empty, which is what the fragments.size() checks
                                // elsewhere rely on.
                                mViewPager.setAdapter(new MoveTitlePageAdapter(getSupportFragmentManager(), fragments));
                                // ViewPager raises limits below 1 to 1, so the neighbouring camera
                                // fragments are still created; onPageSelected stops them
                                // explicitly.
                                mViewPager.setOffscreenPageLimit(0);
                                mViewPager.setOnScollChangeListener(asvpocl);
                            }

                            titleName.setText(productEntity.data.commodityName);

                            // 当参数大于零的目的是 拿到 0 的下标
                            if (productEntity.data.itemDetail.size() > 0) {

                                /**
                                 * 当第一个规格的秒杀价不为 0 且第一个规格的活动类型为 1 或 2 时 说明是秒杀状态
                                 */
                                boolean ifSaleProm = (productEntity.data.itemDetail.get(0).promType == 1) | (productEntity.data.itemDetail.get(0).promType == 2);
                                // Flash-sale mode needs a non-zero salePrice on the first spec and
                                // a promType of 1 or 2; for example promType 2 with salePrice 9.9
                                // turns it on, while promType 3 leaves it off.
                                if ((productEntity.data.itemDetail.get(0).salePrice != 0)   // 是否秒杀
                                        & (ifSaleProm)) {
                                    // isTimeKill is only ever set to true here, and is later
                                    // passed to PurchaseAlertActivity with the product.
                                    isTimeKill = true;
                                    productTimeKill.setVisibility(View.VISIBLE);
                                }

                                // The displayed price uses salePrice in flash-sale mode and price
                                // otherwise; with several specs it joins the first and last
                                // entries with a dash, each formatted by
                                // StringUtils.ignoreFloatZero, relying on the list order rather
                                // than searching for a minimum or maximum.
                                String priceString = "";
                                if (productEntity.data.itemDetail.size() > 1) {
                                    if (isTimeKill) {
                                        priceString = "￥"+StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).salePrice) + "-"
                                                + StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(productEntity.data.itemDetail.size() - 1).salePrice);
                                    } else {
                                        priceString = "￥"+StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).price) + "-"
                                                + StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(productEntity.data.itemDetail.size() - 1).price);
                                    }
                                } else {
                                    if (isTimeKill) {
                                        priceString ="￥"+ StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).salePrice);
                                    } else {
                                        priceString ="￥"+ StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).price);
                                    }
                                }


                                //配送方式
                                if (!TextUtils.isEmpty(productEntity.data.freigthtempWay) && !TextUtils.equals("", productEntity.data.freigthtempWay)) {
                                    // The delivery line is written only when freigthtempWay has
                                    // text; otherwise the layout's own text stays.
                                    tvMFreight.setText("配送方式：" + productEntity.data.freigthtempWay);
                                }


                                tvMIntegral.setText("我的积分");


                                // A non-null proComment shows the single comment preview; a null
                                // one reveals the "no comment" label instead.
                                if (productEntity.data.proComment != null) {

                                    // 显示评论
                                    product_appraise.setVisibility(View.VISIBLE);
                                    // The logo is shown while the avatar loads and stays if the
                                    // URL cannot be loaded.
                                    Glide.with(ProductActivity.this).load(productEntity.data.proComment.memberHead).placeholder(R.mipmap.logo).into(ivHeadSculpture);
                                    tvYourName.setText(productEntity.data.proComment.memberNickName);
                                    // A ParseException from the time conversion is only printed,
                                    // leaving tvTime with its layout text while the other comment
                                    // fields are still filled.
                                    try {
                                        tvTime.setText(StringUtils.ygz_longToString(productEntity.data.proComment.commentTime));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    tvSize.setText(productEntity.data.proComment.sfcName);
                                    tvAppraiseDetails.setText(productEntity.data.proComment.commentContent);
                                    //添加图片
                                    ArrayList<String> list = new ArrayList<>();
                                    // imgUrls holds image URLs separated by commas, for example
                                    // "a.jpg,b.jpg" becomes two grid entries while a single URL
                                    // without a comma becomes one.
                                    boolean imgUrls = (!TextUtils.isEmpty(productEntity.data.proComment.imgUrls)) & (!TextUtils.equals("", productEntity.data.proComment.imgUrls));
                                    if (imgUrls) {
                                        if (productEntity.data.proComment.imgUrls.contains(",")) {
                                            String[] split = productEntity.data.proComment.imgUrls.split(",");
                                            for (String aSplit : split) {
                                                list.add(aSplit);
                                            }
                                        } else
                                            list.add(productEntity.data.proComment.imgUrls);

                                        // The grid adapter is set only when there is at least one
                                        // image URL.
                                        gvPicture.setAdapter(new CameraAdapter2(ProductActivity.this, list));
                                    }

                                } else {
                                    tvIsHaveAppraise.setVisibility(View.VISIBLE); //没有评论
                                }


                                // The current price and the flash-sale price views receive the
                                // same string.
                                productPrice.setText(priceString);                                     //设置现价
                                salePrice.setText(priceString);                                        //秒杀价
                                // The original price always uses price, never salePrice, joining
                                // first and last specs when there are several and using the first
                                // spec's raw float when there is one.
                                oldPrice.setText("￥" + ( productEntity.data.itemDetail.size() > 1 ? (StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(0).price) + "-" +
                                        StringUtils.ignoreFloatZero(productEntity.data.itemDetail.get(productEntity.data.itemDetail.size() - 1).price) ) : productEntity.data.itemDetail.get(0).price )     );// 原价
                                // These three buttons are enabled only after the detail data is
                                // shown; onResume enables the cart and buy buttons again.
                                collectionLl.setEnabled(true);
                                addShoppingCartTv.setEnabled(true);
                                buyTv.setEnabled(true);
                            }
                        }

                    } else {
                        // The single "OK" button of this dialog reports its click to onItemClick,
                        // which reacts only to position 1.
                        new AlertView("提示", productEntity.msg, null, new String[]{"OK"}, null, ProductActivity.this, AlertView.Style.Alert, ProductActivity.this).show();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Scroll listener given to mViewPager; its scroll callback does nothing.
     */
    public MyScrollViewPager.OnScollChangeListener asvpocl = new MyScrollViewPager.OnScollChangeListener() {

        @Override
        public void scroll(int x) {
        }

    };
    /**
     * Flash-sale flag decided by handleMessage from the first spec and forwarded to
     * PurchaseAlertActivity by the choose and add-to-cart buttons.
     */
    private boolean isTimeKill = false;


    /**
     * Order matters: ButterKnife.bind must run before initView uses the bound views, and spuId
     * must be read before initData, ImageTextLoad and getPhoneBySpuId send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is applied both before super.onCreate and again after the layout
        // is bound.
        StatusTitleUtils.setWindowStatusBarColor(ProductActivity.this,R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        StatusTitleUtils.setWindowStatusBarColor(ProductActivity.this,R.color.colorRed);
        spuId = getIntent().getStringExtra("spuId");
        // getExtras() returns null when the intent carries no extras, so this screen expects at
        // least one extra from its launcher.
        dataBean = (GetNowSeckills.DataBean.ListBean) getIntent().getExtras().getSerializable("dataBean");
        LogUtil.LogShitou("spuId == " + spuId);
        // Must exist before initView, which hands it to ScreenOrientationHelper.
        mFullScreenTitleBarBackBtn = new CheckTextButton(ProductActivity.this);
        initView();
        initData();
        ImageTextLoad();
        getPhoneBySpuId();
    }

    /**
     * Sets up the header sizes, the auto-scrolling banner, the page listener, the orientation
     * helper and the parameter popup; the popup is created once here and only refilled in onClick.
     */
    private void initView() {
        // Sizes must be set before the banner and pager lay out their first pages.
        adaptation();          //  适配
        // 新 轮播图
        convenientBanner.startTurning(4000)
                .setPageIndicator(new int[]{R.drawable.indicator_normal, R.drawable.indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // This activity receives page changes of the camera pager through onPageSelected.
        mViewPager.addOnPageChangeListener(this);
        mScreenOrientationHelper = new ScreenOrientationHelper(this, fullscreenButton, mFullScreenTitleBarBackBtn);
        // The popup layout is inflated without a parent, so its list and close button are found
        // here and kept in fields for onClick.
        View contentView= LayoutInflater.from(this).inflate(R.layout.parameter_popupwindow, null);
        parameterListView = (ListView)contentView.findViewById(R.id.parameterListView);
        completeTv = (TextView)contentView.findViewById(R.id.completeTv);
        // The close button dismisses the popup and restores the window to full opacity.
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                backgroundAlpha(1);
            }
        });
        // The popup spans the full width and 0.6 of the screen height; on a 1920-pixel-high screen
        // that is 1152 pixels, and the last argument makes it focusable.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, (int)(AppUtils.getScreenHW(this)[1] * PW_HEIGHT_READOS), true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.Animation);
        // Touching the page outside the popup closes it and restores full window opacity.
        productLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击外部收回popupWindow
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    backgroundAlpha(1f);
                }
                // Returning false leaves the touch to the page's own views, so closing the popup
                // never swallows a scroll or tap.
                return false;
            }
        });
        // A tapped banner image opens the full-screen preview at that index.
        convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickPhoto(position);
            }
        });
    }


    // 跳转 图片预览
    private void clickPhoto(int position) {

        // PhotoActivity receives the tapped index as "position" and the banner URL list from data
        // as "list".
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("list", data);
        startActivity(intent);
    }

    /**
     * Loads the product detail; on success it also fires the browse counter and footprint
     * requests, then parses the response and passes control to mHandler.
     */
    private void initData() {
        // Without a network only a toast is shown, so productEntity stays null and every button
        // that checks it does nothing.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络");
        }
        else {

            // The loading dialog opened here is closed in both onError and onResponse.
            LoadingUtil.show(this);
            // memberSn is the cached "sn" value, or an empty string when none is cached, so the
            // header is always sent.
            OkHttpUtils.post().url("https://www.shop.example/appShop/read/getCommodityDetail")
                    .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                    .addParams("spuId", spuId).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    LoadingUtil.dismissDialog();
                    LogUtil.LogShitou(e.toString());
                    String s=AppUtils.Err(e);
                    if(s!=null)
                    {
                        ToastUtil.showToast(s);
                    }
                }

                @Override
                public void onResponse(String response) {
                    // An empty response body shows the "no detail" toast; a non-empty one must
                    // first pass AppUtils.jsonCheckHttpCode.
                    LoadingUtil.dismissDialog();
                    LogUtil.LogShitou("商品详情 -- " , response);
                    if(response.length()>0) {
                        if(AppUtils.jsonCheckHttpCode(response, ProductActivity.this)) {
                            //足迹记录
                            seeProduct();
                            // Both this call and seeProduct run for any response that passes
                            // jsonCheckHttpCode, before the response is parsed.
                            addProFootprint();
                            // productEntity is assigned here for the buttons, which read it
                            // directly rather than waiting for handleMessage.
                            productEntity = new Gson().fromJson(response, ProductEntity.class);
                            if (productEntity.httpCode == 200) {
                                // handleMessage checks httpCode again; any other code here shows
                                // productEntity.msg as a toast instead.
                                mHandler.sendEmptyMessage(0);
                            } else
                                ToastUtil.showToast(productEntity.msg);
                        }
                    }else
                    {
                        ToastUtil.showToast("没有详情");
                    }

        }
    });
}

    }


    /**
     * Image loader for Html.fromHtml in loadLayout; it runs on that worker thread for each img
     * tag.
     */
    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            // The placeholder is the app logo at level 0, so the text can lay out before the real
            // image exists.
            LevelListDrawable levelDrawable = new LevelListDrawable();
            Drawable empty = getResources().getDrawable(R.mipmap.logo);
            int draWidth = AppUtils.getScreenHW(ProductActivity.this)[0];
            levelDrawable.addLevel(0, 0, empty);
            // Bounds keep the logo's aspect ratio at full screen width; a 200 by 100 logo on a
            // 1080-pixel screen gives 1080 by 540.
            levelDrawable.setBounds(0, 0, draWidth, empty.getIntrinsicHeight() * draWidth / empty.getIntrinsicWidth());

            // ProductAsycTask receives the image source, this drawable and the tv field, which
            // loadLayout assigns before starting the parse thread.
            new ProductAsycTask(tv, ProductActivity.this).execute(source, levelDrawable);
            // The drawable is returned at once while ProductAsycTask works on it separately.
            return levelDrawable;
        }
    };

    /**
     * Text view for the HTML description; created in loadLayout and read by imgGetter through
     * ProductAsycTask.
     */
    TextView tv;

    /**
     * Loads the graphic detail; a 200 response hides defaultImg, shows imageTextLl, turns the data
     * into rows with classify and builds them with loadLayout.
     */
    public void ImageTextLoad() {
        OkHttpUtils.post().url("https://www.shop.example/appCommodity/read/commodity/getGraphicDetail")
                .addParams("spuId", spuId).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("图文详情-onError : ", e.toString());

                String s=AppUtils.Err(e );
                if(s!=null)
                {
                    ToastUtil.showToast(s);

                }
            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou("图文详情 --" + response);
                // An empty body gives the "no detail" toast and defaultImg stays visible.
                if(response.length()>0) {
                    if(AppUtils.jsonCheckHttpCode(response, ProductActivity.this)) {
                        ImageTextEntity imageTextEntity = new Gson().fromJson(response, ImageTextEntity.class);
                        if (imageTextEntity.httpCode == 200) {

                            defaultImg.setVisibility(View.GONE);
                            imageTextLl.setVisibility(View.VISIBLE);
                            // Attributes come first and specifications second in the returned
                            // list, which sets their on-screen order.
                            List<PropertyAndStandard> propertyAndStandards = classify(imageTextEntity);
                            loadLayout(propertyAndStandards, imageTextEntity);

                        } else {
                            ToastUtil.showToast(imageTextEntity.msg);
                        }
                    }
                }else
                {
                    ToastUtil.showToast("没有详情");
                }
            }
        });
    }

    /**
     * 获取电话
     */

    private void getPhoneBySpuId() {

        // The request is skipped when spuId is null or empty.
        boolean b = !TextUtils.isEmpty(spuId) && !TextUtils.equals("", spuId);
        if (b) {
            // Errors are ignored, so phone stays null and the customer service button does
            // nothing.
            OkHttpUtils.post().url("https://www.shop.example/appShop/get/getPhoneBySpuId").addParams("spuId", spuId).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    LogUtil.LogShitou("客服电话 -- " + response);

                    // phone is taken from the top-level "data" string only when that key exists; a
                    // JSON parse failure is printed and leaves phone unchanged.
                    if (response.length() > 0) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("data")) {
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

    //图文数据的分类方法
    public List<PropertyAndStandard> classify(ImageTextEntity imageTextEntity) {
        // Builds name/value pairs: one per attribute, then one per specification with all its
        // value names joined.
        List<PropertyAndStandard> standards = new ArrayList<>();
        // A null attribute list is skipped; a null attributeName or attValue becomes an empty
        // string.
        if (imageTextEntity.data.attrNames != null) {
            for (int i = 0; i < imageTextEntity.data.attrNames.size(); i++) {
                PropertyAndStandard propertyAndStandard = new PropertyAndStandard();
                propertyAndStandard.natureName = imageTextEntity.data.attrNames.get(i).attributeName == null ? "" : imageTextEntity.data.attrNames.get(i).attributeName;
                propertyAndStandard.natureValue = imageTextEntity.data.attrNames.get(i).attrValues.attValue == null ? "" : imageTextEntity.data.attrNames.get(i).attrValues.attValue;
                standards.add(propertyAndStandard);
            }
        }

        // For specifications only the list itself is checked for null.
        if (imageTextEntity.data.specifications != null) {
            for (int i = 0; i < imageTextEntity.data.specifications.size(); i++) {
                PropertyAndStandard propertyAndStandard = new PropertyAndStandard();
                propertyAndStandard.natureName = imageTextEntity.data.specifications.get(i).specName;
                String s = "";
                // Each value name is followed by three spaces, so values "Red" and "Blue" give
                // "Red   Blue   " including the trailing spaces.
                for (int j = 0; j < imageTextEntity.data.specifications.get(i).commoditySfcvalue.size(); j++) {
                    s += imageTextEntity.data.specifications.get(i).commoditySfcvalue.get(j).valueName + "   ";
                }
                propertyAndStandard.natureValue = s;
                standards.add(propertyAndStandard);
            }
        }
        // Returns an empty list when both sources are null.
        return standards;
    }

    /**
     * Appends a centred heading, one horizontal row per pair and then the HTML body view to
     * imageTextLl; calling it again appends another full copy.
     */
    public void loadLayout(List<PropertyAndStandard> propertyAndStandards, final ImageTextEntity imageTextEntity) {
        // The heading and rows are added only for a non-null list; the HTML view is added in every
        // case.
        if (propertyAndStandards != null) {

            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Heading shown above the parameter rows.
            TextView textView = new TextView(this);
            textView.setText("商品信息");
            textView.setTextSize(20);
            textView.setPadding(40, 20, 20, 20);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(llp1);
            imageTextLl.addView(textView);

            // Each row has a 300-pixel grey name column and a value column filling the rest of the
            // width.
            for (int i = 0; i < propertyAndStandards.size(); i++) {
                final LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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

        // tv must be created and added before the thread starts, because imgGetter passes it to
        // ProductAsycTask during parsing.
        tv = new TextView(this);

        imageTextLl.addView(tv);
        // The second setMovementMethod replaces this one, so LinkMovementMethod is the one in
        // effect and links in the HTML can be tapped.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // 在子线程中解析 HTML, 再回到主线程显示
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Parsing happens off the main thread because imgGetter is called for every image
                // while the HTML is converted.
                final CharSequence charSequence = Html.fromHtml(imageTextEntity.data.commodityDescr, imgGetter, null);
                // The result is posted to mHandler so the text is set on the thread that owns the
                // views.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText(charSequence);
                    }
                });

            }
        }).start();

    }

    /**
     * Reports one view of this product; both callbacks ignore the outcome.
     */
    public void seeProduct(){
        OkHttpUtils.post().url("https://www.shop.example/appCommodity/add/addBrowseNumber")
                .addParams("spuId",spuId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
            }
        });
    }


    /**
     * 记录个人足迹浏览
     */
    public void addProFootprint(){
        // The footprint is recorded only when AppUtils.checkId accepts the cached member id; the
        // response is only logged.
        if(AppUtils.checkId(ACache.get(this).getAsString("id")))
        OkHttpUtils.post().url("https://www.shop.example/appShop/add/addProFootprint")
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("spuId",spuId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou("记录个人足迹浏览 -- " + response);

            }
        });
    }
    /**
     * 调节位置
     */
    private void adaptation() {
        // The banner, camera pager and header wrapper all get half the screen height minus
        // MyApp.STATU_HEIGHT; a 1920-pixel screen gives 960 minus that value.
        ViewGroup.LayoutParams convenientBannerParams = convenientBanner.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(this);
        convenientBannerParams.height = wh[1] / 2 - MyApp.STATU_HEIGHT;
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // The camera pager also takes the full screen width.
        layoutParams.width = wh[0];
        layoutParams.height = wh[1] / 2 - MyApp.STATU_HEIGHT;

        headLayout.getLayoutParams().height = wh[1] / 2 - MyApp.STATU_HEIGHT;
    }

    /**
     * Sets the whole window's alpha, where 1 is fully opaque; the popup close paths call it with
     * 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    // 在图片与视频之间切换, 传入 1 时切回图片, 否则切到视频
    public void onCheckedChanged(int checkedId) {
        // With i at 0 the video branch runs and i becomes 1, and the next tap passes 1, shows
        // pictures and sets i back to 0.
        if (checkedId == 1) {
            i--;
            ivBannerVideo.setImageDrawable(CommonUtil.getDrawable(R.drawable.video));
            mTitle.setTextColor(getResources().getColor(R.color.colorRed));
            mVideo.setTextColor(getResources().getColor(R.color.white));
            mVideo.setChecked(false);
            // Playback is stopped only when camera fragments exist, since position indexes
            // fragments.
            if (fragments.size() > 0)
                ((VideoFragment) fragments.get(position)).stopRealPlay();
            headLayout.setVisibility(View.VISIBLE);    //切换显示
            mCameraLayout.setVisibility(View.GONE);
        } else {
            i++;
            ivBannerVideo.setImageDrawable(CommonUtil.getDrawable(R.drawable.banner));
            mVideo.setTextColor(getResources().getColor(R.color.colorRed));
            mTitle.setTextColor(getResources().getColor(R.color.white));
            mTitle.setChecked(false);     // 图片 取消
            headLayout.setVisibility(View.GONE);   // 切换显示
            mCameraLayout.setVisibility(View.VISIBLE);
            // Video controls are shown only when the detail data has at least one camera;
            // otherwise the "no video" label appears once the detail is loaded.
            if (productEntity != null && productEntity.data != null && productEntity.data.eqCameras.size() > 0) {
                // Turns on sensor-driven rotation while video is visible, subject to
                // setOrientation's check.
                updateOrientation();
                // The first switch only moves the pager to position; later switches restart the
                // current fragment directly.
                if (firstPlay) {    // 首次切换时定位到当前页
                    mViewPager.setCurrentItem(position);
                    firstPlay = false;
                } else

                    ((VideoFragment) fragments.get(position)).startPlay();

                // The next fragment is stopped because the pager keeps a neighbour alive.
                if (position < fragments.size() - 1)     // 停止下一个
                    ((VideoFragment) fragments.get(position + 1)).stopRealPlay();

                mNoViedo.setVisibility(View.GONE);
                realplayControlRl.setVisibility(View.VISIBLE);
                mVideoNumber.setVisibility(View.VISIBLE);
                // The caption shows the camera's remack text and a counter; at position 1 of 3
                // cameras the counter reads "2/3".
                mCameraName.setText(productEntity.data.eqCameras.get(position).remack);
                mVideoNumber.setText((position + 1) + "/" + productEntity.data.eqCameras.size());
                mCameraName.setBackgroundColor(Color.BLACK);
                mBacks.setVisibility(View.GONE);
            } else {
                // Before the detail arrives productEntity is null, so the "no video" label stays
                // hidden.
                if (productEntity != null) mNoViedo.setVisibility(View.VISIBLE);
                realplayControlRl.setVisibility(View.GONE);
                mVideoNumber.setVisibility(View.GONE);
                mCameraName.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }

    /**
     * Orientation from the latest configuration change; onConfigurationChanged writes it and no
     * shown code reads it.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Gate for setOrientation: sensor rotation is switched only while this is 0.
     */
    private int mForceOrientation = 0;

    /**
     * Landscape (2) makes the camera pager fill its parent and hides the page chrome; portrait (1)
     * restores a width-squared-over-height size and the chrome.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        // 横向切换到大屏幕
        if (newConfig.orientation == 2) {
            ViewGroup.LayoutParams rlp = mViewPager.getLayoutParams();

            rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            showTitle(false);
        } else if (newConfig.orientation == 1) {
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            int[] mHW = AppUtils.getScreenHW(this);
            layoutParams.width = mHW[0];
            // On a 1080 by 1920 screen the pager height becomes 1080 * 1080 / 1920 = 607 pixels.
            layoutParams.height = mHW[0] * mHW[0] / mHW[1];

            showTitle(true);
        }
    }

    /**
     * True shows the title bar, first section, camera name and controls and hides the back bar;
     * false does the opposite for full screen.
     */
    private void showTitle(boolean isEnable) {
        if (isEnable) {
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
     * Requests sensor rotation through setOrientation.
     */
    private void updateOrientation() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * SCREEN_ORIENTATION_SENSOR enables sensor rotation in the helper and any other value disables
     * it.
     */
    private void setOrientation(int sensor) {
        if (0 == mForceOrientation) {
            if (ActivityInfo.SCREEN_ORIENTATION_SENSOR == sensor) {
                mScreenOrientationHelper.enableSensorOrientation();
            } else {
                mScreenOrientationHelper.disableSensorOrientation();
            }
        }
    }

    /**
     * Receives clicks from the AlertViews built in this class; position 1 matches the second label
     * in the arrays passed by collectLoader and cancelCollect.
     */
    @Override
    public void onItemClick(Object o, int position) {

        if (position == 1)
            startActivity(new Intent(this, CollectionActivity.class));
    }

    /**
     * Called by the current VideoFragment to show its play or stop state on the shared play
     * button.
     */
    @Override
    public void stopPlayBtnCondition(int res) {
        realplayPlayBtn.setBackgroundResource(res);
    }

    /**
     * Called by the VideoFragment to show its sound state on the shared sound button.
     */
    @Override
    public void setSoundBtnImg(int res) {
        realplaySoundBtn.setBackgroundResource(res);
    }

    @Override
    public void setQualityBtn(int quality) {
        realplayQualityBtn.setEnabled(true);
        // setText(int) reads quality as a string resource id, not as a number to print.
        realplayQualityBtn.setText(quality);
    }

    /**
     * Lets the orientation helper react to the activity stopping.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mScreenOrientationHelper) {
            mScreenOrientationHelper.postOnStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy; onStop and onKeyDown use the helper.
        mScreenOrientationHelper = null;
    }

    /**
     * Back in portrait stops the current camera and leaves the screen; back in landscape only
     * returns to portrait and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Stays true unless the portrait branch asks the superclass, so a back event that is not
        // ACTION_DOWN is consumed.
        boolean result = true;
        // 返回键退出
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // The camera is stopped only when fragments exist and the pager is visible, before the
            // default back handling.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (fragments.size() > 0 && mViewPager.getVisibility() == View.VISIBLE)
                    ((VideoFragment) fragments.get(position)).stopRealPlay();
                result = super.onKeyDown(keyCode, event);
            } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                // In landscape back does not leave the screen; it asks the helper to return to
                // portrait.
                mScreenOrientationHelper.portrait();
            }
        }

        return result;
    }

    @OnClick({R.id.CostomerServiecLl, R.id.chooseRl, R.id.collectionLl, R.id.addShoppingCartTv,
            R.id.buyTv, R.id.ll_shoppingcar, R.id.iv_banner_video, R.id.mOperator,
            R.id.mBacks, R.id.mBack, R.id.realplay_play_btn, R.id.realplay_quality_btn, R.id.realplay_sound_btn,
            R.id.tv_mIntegral,R.id.look_all_appraise, R.id.parameterRl, R.id.share})
    public void onClick(View view) {
        // Dispatches every bound click; product actions require productEntity, and account actions
        // check the cached "id" first.
        switch (view.getId()) {

            //客服, 获取客服电话,打电话给客服
            case R.id.CostomerServiecLl:

                // Opens the dialler with the number loaded by getPhoneBySpuId; nothing happens
                // until that request succeeds.
                if (!TextUtils.isEmpty(phone) && !TextUtils.equals("", phone)) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }

                break;
            // Opens the full comment list for this product.
            case R.id.look_all_appraise:
                //查看所有评论
                Intent intent3=new Intent(this,CommodityEvaluationActivity.class);
                intent3.putExtra("spuId",spuId);
                startActivity(intent3);
                break;
            //宝贝 分享
            case R.id.share:
                // Sharing needs a cached member id; without one the login screen opens instead.
                if (TextUtils.isEmpty(ACache.get(this).getAsString("id")) |
                        TextUtils.equals("", ACache.get(this).getAsString("id"))) {
                    startActivity(new Intent(this, LoginActivity.class));

                    return;
                } else {
                    Intent intent_url = new Intent(this, ShareActivity.class);
                    intent_url.putExtra("url", ACache.get(this).getAsString("registerUrl"));
                    startActivity(intent_url);
                }
                break;


            // 选购 选项 购物车...页面
            case R.id.chooseRl:
                // Opens the purchase chooser with the whole product entity and the flash-sale
                // flag.
                if (productEntity != null) {
                    Intent intent1 = new Intent(this, PurchaseAlertActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", productEntity);
                    // ifIs 2 selects the buy-now buttons in PurchaseAlertActivity, while the
                    // add-to-cart branch passes 1.
                    bundle.putInt("ifIs", 2);// 立即购买 弹出的popupwindow 按钮不一样....
                    bundle.putBoolean("isTimeKill",isTimeKill);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            // 收藏 选项
            case R.id.collectionLl:

                // The favourite toggle needs the detail data and a cached id; it adds when
                // isCollect is false and cancels when true.
                if(productEntity!=null)
                {
                    if (ACache.get(this).getAsString("id") == null || ACache.get(this).getAsString("id").equals("")) {
                        Intent intent = new Intent(ProductActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {    // 如果不是已经收藏了的物品
                        if (!isCollect) {
                            collectLoader();
                        } else {
                            cancelCollect();
                        }
                    }
                }
                break;
            //加入购物车
            case R.id.addShoppingCartTv:

                if(productEntity!=null)
                {
                    Intent intent1 = new Intent(this, PurchaseAlertActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", productEntity);
                    bundle.putInt("ifIs", 1);// 加入购物车 弹出的popupwindow 按钮不一样....
                    bundle.putBoolean("isTimeKill",isTimeKill);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    // Disabled after opening the chooser; onResume enables it again when the
                    // screen returns.
                    addShoppingCartTv.setEnabled(false);
                }
                break;


            // 立即购买选项
            case R.id.buyTv:
                // With the detail loaded this button only shows a fixed toast.
                if(productEntity!=null) {
                    ToastUtil.showToast("已下架");
                }
                break;

            // 标题栏 购物车
            case R.id.ll_shoppingcar:// 判断是否登录过了
                    startShopCarActivity();
                break;

            // 参数 弹出 popupwindow
            case R.id.parameterRl:

                // The parameter popup opens only after the detail data has arrived.
                if(productEntity!=null) {// 如果不为空 就弹出窗口

                    // PopWindowUtils is constructed with the activity and popup before showing;
                    // its object is not kept.
                    new PopWindowUtils(this, mPopWindow);

                    // Shown at the bottom of productLl; the touch listener from initView and
                    // completeTv close it.
                    mPopWindow.showAtLocation(productLl, Gravity.BOTTOM, 0, 0);

                    // A new adapter is built on every open from the detail's attribute list.
                    parameterListViewAdapter = new ParameterListViewAdapter(this, productEntity.data.attrNames);
                    parameterListView.setAdapter(parameterListViewAdapter);
                }
                break;


            // 视频 播放
            case R.id.mBacks:
                // Leaving full screen is done by forcing portrait, which triggers
                // onConfigurationChanged when the configuration actually changes.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.mBack:
                // Stops the current camera before closing, as the portrait back key does.
                if (fragments.size() > 0 && mViewPager.getVisibility() == View.VISIBLE)
                    ((VideoFragment) fragments.get(position)).stopRealPlay();
                finish();
                break;
            case R.id.mOperator:
                startShopCarActivity(); // 进入购物车
                break;
            // The three playback buttons act on fragments.get(position), so they expect at least
            // one camera fragment to exist.
            case R.id.realplay_sound_btn:
                ((VideoFragment) fragments.get(position)).onSoundBtnClick();
                break;
            case R.id.realplay_play_btn:
                ((VideoFragment) fragments.get(position)).startOrStopPlay();
                break;
            case R.id.realplay_quality_btn:
                ((VideoFragment) fragments.get(position)).openQualityPopupWindow(realplayQualityBtn);
                break;
            case R.id.iv_banner_video:
                // Passes the toggle counter, which decides whether pictures or video are shown.
                onCheckedChanged(i);
                break;
                //积分
            case R.id.tv_mIntegral:
                //我的积分详情结果页面
                if (AppUtils.checkId(ACache.get(this).getAsString("id"))) {
                    // The points page needs a member id accepted by AppUtils.checkId; otherwise
                    // login opens.
                    startActivity(new Intent(this, MyIntegralActivity.class));
                }
                else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

        }
    }

    /**
     * Opens the cart when a member id is cached, otherwise login.
     */
    private void startShopCarActivity() {


        if (TextUtils.isEmpty(ACache.get(this).getAsString("id")) |
                TextUtils.equals("", ACache.get(this).getAsString("id"))) {

            Intent intent1 = new Intent(ProductActivity.this, LoginActivity.class);
            // Login receives "mean" 1, which the cart path sets and the share path does not.
            intent1.putExtra("mean", 1);
            startActivity(intent1);
        } else {
            Intent intent = new Intent(ProductActivity.this, ShoppingCarActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Adds this product to favourites; the button stays disabled until either callback enables it
     * again, which blocks a second request while one is pending.
     */
    private void collectLoader() {

        collectionLl.setEnabled(false);
        OkHttpUtils.post().url("https://www.shop.example/appSysCollect/add/addSysCollect")
                .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("commodityId", spuId).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

                // A failed request restores the button and shows the error text when AppUtils.Err
                // returns one.
                collectionLl.setEnabled(true);
                String s=AppUtils.Err(e);
                if(s!=null)
                {
                    ToastUtil.showToast(s);
                }
            }

            @Override
            public void onResponse(String response) {
                collectionLl.setEnabled(true);
                Log.e("收藏onSuccess", response);
                if(response.length()>0) {
                    if(AppUtils.jsonCheckHttpCode(response, ProductActivity.this)) {
                        collectEntity = new Gson().fromJson(response, CollectEntity.class);
                        // Success shows a dialog whose second button opens the favourites list
                        // through onItemClick, and sets the filled heart and isCollect.
                        if (collectEntity.data.success) {
                            new AlertView("提示", "收藏成功", null, new String[]{"确定", "查看收藏列表"}, null, ProductActivity.this, AlertView.Style.Alert, ProductActivity.this).show();
                            heartImg.setImageResource(R.drawable.heat);
                            isCollect = true;
                        } else ToastUtil.showToast(collectEntity.msg);
                    }
                }
            }
        });
    }

    //取消收藏
    public void cancelCollect() {

        // Cancels the favourite with the same disable-until-callback guard as collectLoader.
        collectionLl.setEnabled(false);
        OkHttpUtils.post().url("https://www.shop.example/appShoppingCart/delete/deleteByCommodityId")
                .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("commodityIds", spuId).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                collectionLl.setEnabled(true);
                String s=    AppUtils.Err(e);
                if(s!=null)
                {
                    ToastUtil.showToast(s);
                }
            }

            @Override
            public void onResponse(String response) {
                collectionLl.setEnabled(true);
                Log.e("取消收藏onSuccess", response);
                if(response.length()>0) {
                    if(AppUtils.jsonCheckHttpCode(response, ProductActivity.this)) {
                        collectEntity1 = new Gson().fromJson(response, CollectEntity.class);

                        // Success switches to the outline heart and clears isCollect; a false
                        // success flag only shows the server message.
                        if (collectEntity1.data.success) {
                            new AlertView("提示", "取消收藏", null, new String[]{"OK", "查看收藏列表"}, null, ProductActivity.this, AlertView.Style.Alert, ProductActivity.this).show();
                            heartImg.setImageResource(R.drawable.collection);
                            isCollect = false;
                        } else
                            ToastUtil.showToast(collectEntity1.msg);
                    }
                }

            }
        });
    }


    /**
     * Required by ViewPager.OnPageChangeListener; unused here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Stops the page on either side of the new one, starts the new camera and updates the caption
     * and counter.
     */
    @Override
    public void onPageSelected(int position) {

        // Moving back from page 2 to page 1 stops pages 2 and 0; moving forward from 1 to 2 stops
        // page 1 and also page 3 if one exists.
        if (this.position > position) {
            ((VideoFragment) fragments.get(position + 1)).stopRealPlay();
            if (position != 0)
                ((VideoFragment) fragments.get(position - 1)).stopRealPlay();
        } else {
            ((VideoFragment) fragments.get(position - 1)).stopRealPlay();
            if (position != fragments.size() - 1)
                ((VideoFragment) fragments.get(position + 1)).stopRealPlay();
        }

        // position must be updated before startPlay and before the counter is built, since they
        // all index by it.
        this.position = position;
        ((VideoFragment) fragments.get(position)).startPlay();
        // Counter is one-based: page index 0 of 4 cameras reads "1/4".
        mCameraName.setText(productEntity.data.eqCameras.get(position).remack);
        mVideoNumber.setText((position + 1) + "/" + productEntity.data.eqCameras.size());
    }

    /**
     * Required by the listener interface; unused here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Runs on first show and on each return, re-enabling the purchase buttons and refreshing the
     * favourite state for a logged-in member.
     */
    @Override
    public void onResume() {
        super.onResume();
        addShoppingCartTv.setEnabled(true);
        buyTv.setEnabled(true);

        // The favourite query is sent only when a non-empty member id is cached.
        if (ACache.get(this).getAsString("id") != null && !ACache.get(this).getAsString("id").equals(""))
            singleCollect();  //单个商品是否收藏
    }


    //查询是否收藏
    void singleCollect() {
        // Queries whether this member has this product in favourites and sets heartImg and
        // isCollect to match.
        LogUtil.LogShitou("==查询是否收藏==" + ACache.get(this).getAsString("id") + "====" + spuId);
        // Unlike the other requests, the memberSn header here is the raw cached value, without an
        // empty-string fallback.
        OkHttpUtils.post().url("https://www.shop.example/appSysCollect/read/sysCollect")
                .addHeader("memberSn",ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("spuId", spuId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                String s=    AppUtils.Err(e);
                if(s!=null)
                {
                    ToastUtil.showToast(s);
                }

            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou("==收藏==" + response);

                if(response.length()>0) {
                    if(AppUtils.jsonCheckHttpCode(response,ProductActivity.this)) {
                        CollectEntity collectEntity = new Gson().fromJson(response, CollectEntity.class);
                        // Here httpCode is compared as the text "200", and any other code leaves
                        // the current heart unchanged.
                        if (response.length() >= 1 && collectEntity != null
                                && !TextUtils.isEmpty(collectEntity.httpCode)
                                && TextUtils.equals("200", collectEntity.httpCode)) {
                            // The data.success flag decides between the filled heart and the
                            // outline heart.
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
            }
        });
    }

    /**
     * The parameter popup is dismissed whenever the activity pauses, so it is not still open when
     * the screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }


}
