/*
 * Builds the shop home screen. When the view is created it binds its views, sizes the banner,
 * brand block and center ad from the screen dimensions, and sends two POST requests: one for the
 * paged index (banner, brand grid, theme grid, center ad and a two-column recommendation list) and
 * one for the flash-sale time slots. The index response fills lists that the adapters share; page
 * 1 replaces the head sections and the list, later pages append, and loadMorePageNum and
 * isLastPage steer pull-up loading. The time-slot response seeds hour, minute and recLen, which a
 * Timer counts down once a second through a Handler that redraws three text views, until
 * onDestroyView stops both.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.IntegralShopActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.MustBuyActivity;
import com.belsadex.yingcaipthutouse.activity.MyNewsActivity;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.activity.SearchShoppingActivity;
import com.belsadex.yingcaipthutouse.activity.TimeLimitActivity;
import com.belsadex.yingcaipthutouse.activity.WebActivity;
import com.belsadex.yingcaipthutouse.adapter.ClientListAdapter;
import com.belsadex.yingcaipthutouse.adapter.StaggeredGridAdapter;
import com.belsadex.yingcaipthutouse.bean.GetSecKillTimesBean;
import com.belsadex.yingcaipthutouse.bean.ShoppingBean;
import com.belsadex.yingcaipthutouse.holder.BannerHolder;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.DateUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.UiUtil;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商城
 */

public class ShoppingFragment extends Fragment implements StaggeredGridAdapter.OnRecyclerViewItemClickListener {


    /**
     * Its height is set in initView to a quarter of the second value returned by
     * AppUtils.getScreenHW.
     */
    @BindView(R.id.ll_x_j_b)
    LinearLayout llXJB;

    @BindView(R.id.category)
    MyGridView category;
    @BindView(R.id.centerAdver)
    ImageView centerAdver;
    @BindView(R.id.grid_theme)
    MyGridView gridTheme;
    /**
     * Holds the most recently parsed index response, replaced by every successful page including
     * load-more pages; the banner and center-ad click handlers read from whichever response
     * arrived last.
     */
    private ShoppingBean shoppingBean;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.search_edt)
    LinearLayout searchEdt;
    @BindView(R.id.must_Buy)
    LinearLayout must_Buy;
    @BindView(R.id.time_Limit)
    LinearLayout time_Limit;
    @BindView(R.id.integral_Shop)
    LinearLayout integral_Shop;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.scrollview_shopping)
    NestedScrollView scrollviewShopping;
    @BindView(R.id.rl_head)
    LinearLayout rlHead;
    @BindView(R.id.like)
    ImageView like;
    /**
     * Taken from the last page that returned at least one item; while it is true, pull-up only
     * finishes the indicator and shows a toast.
     */
    private boolean isLastPage;
    /**
     * Set to the page just loaded plus one, and only when that page had items, so it stays 0 until
     * such a page arrives.
     */
    int loadMorePageNum;
    private StaggeredGridAdapter staggeredGridAdapter;
    private Context context;
    private GridLayoutManager layoutManager;
    /**
     * The banner's real height, recorded once after its first layout; it stays 0 before that,
     * which makes any positive scroll paint the header solid red.
     */
    private int headHeight;
    private ClientListAdapter clientListAdapter;
    /**
     * The same list instance is handed to ClientListAdapter, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private List<ShoppingBean.DataBean.ClientListBean> clientListBeen = new ArrayList<>();
    /**
     * Shared with StaggeredGridAdapter: cleared when page 1 returns items, and appended to for
     * later pages.
     */
    List<ShoppingBean.DataBean.PcListBean.ListBean> youLikeDatas = new ArrayList<>();
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.s_tvH)
    TextView s_tvH;
    @BindView(R.id.s_tvM)
    TextView s_tvM;
    @BindView(R.id.s_tvR)
    TextView s_tvR;
    @BindView(R.id.fire_icon)
    ImageView fire_icon;
    private GetSecKillTimesBean killTimesBean;
    /**
     * A copy of the slots from the last successful time response; the countdown is derived from
     * the first slot whose flag is 1.
     */
    private List<GetSecKillTimesBean.DataBean.ListBean> timeList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        initView(view);
        // The field pageNum is still 1 here, so the first request always fetches page 1.
        initDatas(pageNum);
        initDataTimes();
        // The countdown starts before the time response arrives; with all three values at 0 each
        // tick just shows 00:00:00 until the response seeds them.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task field only posts a message, so calling its run directly from the timer
                // thread hands each tick to the Handler for the UI update.
                task.run();
            }
        }, 1000, 1000);// 1s后执行task,经过1s再次执行
        return view;
    }

    private void initDataTimes() {
        // xUtils POST whose memberSn header comes from the cached "sn" value; the result drives
        // only the countdown fields.
        RequestParams params = new RequestParams("https://www.shop.example/appShop/read/getSeckillTimes");
        params.addHeader("memberSn", ACache.get(getActivity()).getAsString("sn"));
        params.addBodyParameter("spId", "201706050922514346");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("商城请求时间的 -- " + result);
                // An empty body zeroes the countdown so the display reads 00:00:00.
                if (result.equals("")) {
                    minute=0;
                    hour = 0;
                    recLen = 0;
                } else {
                    // When jsonCheckHttpCode rejects the response, the countdown keeps whatever
                    // values it already had.
                    if (!AppUtils.jsonCheckHttpCode(result, getActivity()))
                        return;
                    killTimesBean = new Gson().fromJson(result, GetSecKillTimesBean.class);
                    if (killTimesBean.getHttpCode() == 200) {
                        timeList.clear();
                        // Copies every slot, so slots from earlier responses do not linger.
                        for (int i = 0; i < killTimesBean.getData().getList().size(); i++) {
                            timeList.add(killTimesBean.getData().getList().get(i));
                        }
                        // Slots are scanned in order: each slot without flag 1 zeroes the
                        // countdown, and the first slot with flag 1 sets it and returns. If no
                        // slot has flag 1 the countdown ends at zero, and an empty list leaves it
                        // unchanged.
                        for (int j = 0; j < timeList.size(); j++) {
                            if (timeList.get(j).getFlag() == 1) {

                                // The end time and the current time are each split into hour and
                                // minute with DateUtils formats and parsed to ints; the current
                                // seconds are parsed as well, and only these clock fields are
                                // compared.
                                String getEndTimeHour=DateUtils.getStringByFormat(timeList.get(j).getEndTime(),DateUtils.dateFormatHOUR);
                                String getEndTimeMinute=DateUtils.getStringByFormat(timeList.get(j).getEndTime(),DateUtils.dateFormatMinute);
                                //当前系统时间时
                                String timeH=DateUtils.getStringByFormat(System.currentTimeMillis(),DateUtils.dateFormatHOUR);
                                String timeM=DateUtils.getStringByFormat(System.currentTimeMillis(),DateUtils.dateFormatMinute);
                                String timeS=DateUtils.getStringByFormat(System.currentTimeMillis(),DateUtils.dateFormatRecLen);
                                int timeReclen=Integer.parseInt(timeS);
                                int timeHour1=Integer.parseInt(getEndTimeHour);
                                int timeMinute1=Integer.parseInt(getEndTimeMinute);
                                int timeHour2=Integer.parseInt(timeH);
                                int timeMinute2=Integer.parseInt(timeM);
                                // An end hour of 0 gives no countdown.
                                if (timeHour1<=0){
                                    minute=0;
                                    hour = 0;
                                    recLen = 0;
                                }else{
                                    LogUtil.LogShitou("结束时间："+getEndTimeHour);
                                    // If the end hour is already past, the countdown is zeroed.
                                    if (timeHour1-timeHour2<0){
                                        minute=0;
                                        hour = 0;
                                        recLen = 0;
                                    }else{
                                        if (timeHour1>timeHour2){

                                            // Minute borrow: end 14:30, now 12:45:20 gives minute
                                            // 30+60-45-1=44, hour 14-1-12=1 and recLen 60-20=40,
                                            // so 01:44:40.
                                            if (timeMinute1<timeMinute2){
                                                minute=timeMinute1+60-timeMinute2-1;
                                                hour = timeHour1-1-timeHour2;
                                                recLen = 60-timeReclen;
                                            }else{
                                                // With end minute at or after the current minute:
                                                // end 14:50, now 12:30:20 gives 02:19:40; with equal
                                                // minutes, end 14:30, now 12:30:20, the minute
                                                // becomes 59 and the hour drops by one, giving
                                                // 01:59:40.
                                                hour = timeHour1-timeHour2;
                                                if (timeMinute1-timeMinute2==0){
                                                    minute=59;
                                                    hour = timeHour1-timeHour2-1;
                                                }else{
                                                    minute = timeMinute1-timeMinute2-1;
                                                }
                                                recLen = 60-timeReclen;
                                            }
                                           }
                                        else if (timeMinute1>timeMinute2){
                                            // Same hour, later end minute: end 14:50, now 14:30:20
                                            // gives 00:19:40.
                                            minute = timeMinute1-timeMinute2-1;
                                            hour = 0;
                                            recLen = 60-timeReclen;
                                        }
                                        else{
                                            // Same hour and an end minute not later than now means
                                            // the slot has run out, so the countdown is zeroed.
                                            minute=0;
                                            hour = 0;
                                            recLen = 0;
                                        }
                                    }
                                }
                                // 只取第一个正在进行的场次
                                return;
                            }else{
                                // Zeroes the countdown for a slot that is not flagged; a later
                                // flagged slot still overrides this.
                                minute=0;
                                hour = 0;
                                recLen = 0;
                            }
                        }
                    } else {
                        // A non-200 code leaves the countdown unchanged and shows the server
                        // message.
                        ToastUtil.showToast(killTimesBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure also leaves the countdown at its previous values.
                ToastUtil.showToast("请检查网络...");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created in onCreateView and cancelled in onDestroyView.
     */
    Timer timer;
    // 倒计时
    private int recLen = 0;
    /**
     * Together with recLen (seconds) these hold the remaining time; recLen uses -1 as a marker
     * that the current second has run out and must borrow.
     */
    private int minute = 0;
    private int hour = 0;
    // 通过handle来设置ui
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what 1, posted by task, is handled; each message is one elapsed second.
            switch (msg.what) {
                case 1:
                    // Seconds are decremented first, then all three values are clamped so none
                    // goes below its floor.
                    recLen--;
                    if (recLen < 0) {
                        recLen=-1;
                    }
                    if (hour<0){
                        hour = 0;
                    }
                    if(minute<0){
                        minute = 0;
                    }

                    // Borrowing: at 01:00:00 the tick makes recLen -1, minute is 0, hour is 1, so
                    // the display becomes 00:59:59. When hour and minute are both 0, recLen stays
                    // -1 and is shown as 00.
                    if(recLen==-1){
                        if (minute>0){
                            minute--;
                            recLen=59;
                        }else{
                            if(hour>0){
                                hour--;
                                minute = 59;
                                recLen = 59;
                            }
                        }
                    }

                    String h=null;
                    String m=null;
                    String r=null;

                    // Values below 10 get a leading zero, e.g. hour 7 shows "07" and 12 shows
                    // "12".
                    if (hour>=10&&hour!=0){
                        h=hour+"";
                    }else{
                        h="0"+hour;
                    }

                    if(minute>=10&&minute!=0){
                        m=minute+"";
                    }else{
                        m="0"+minute;
                    }

                    // At recLen -1 this branch would build "0-1", which the check below replaces
                    // with "00".
                    if(recLen<10){
                         r="0"+recLen;
                    }else{
                        r=recLen+"";
                    }
                    if (recLen==-1){
                        r="00";
                    }
                    // The three text views are rewritten on every tick, even when the value did
                    // not change.
                    s_tvH.setText(h);
                    s_tvM.setText(m);
                    s_tvR.setText(r);

                    break;
            }
        }

    };

    // 通过定时器和Handler来控制倒计时

    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            // A fresh message with what 1 is sent each second; the Handler does the decrement and
            // the text update.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @OnClick({R.id.search_edt, R.id.must_Buy, R.id.time_Limit, R.id.integral_Shop, R.id.iv_news, 2131296957})
    public void onClick(View view) {
        // The news entry checks the cached "id" with AppUtils.checkId and opens the news screen or
        // the login screen; the other entries open their screens directly.
        switch (view.getId()) {
            case R.id.iv_news:
                if (AppUtils.checkId(ACache.get(context).getAsString("id"))){
                    startActivity(new Intent(context,MyNewsActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }

                break;
            case R.id.search_edt:
                startActivity(new Intent(getActivity(), SearchShoppingActivity.class));
                break;

            //必买
            case R.id.must_Buy:
                startActivity(new Intent(getActivity(), MustBuyActivity.class));
                break;
            //限时购
            case R.id.time_Limit:
                startActivity(new Intent(getActivity(), TimeLimitActivity.class));
                break;

            //积分购
            case R.id.integral_Shop:
                startActivity(new Intent(getActivity(), IntegralShopActivity.class));
                break;
        }
    }

    private void initView(View view) {

        // The banner height is half the first value from getScreenHW, rounded: 1080 gives 540.
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(getActivity());
        layoutParams.height = Math.round(wh[0] / 2.0f);

        ViewGroup.LayoutParams layoutParams1 = llXJB.getLayoutParams();
        int[] wh1 = AppUtils.getScreenHW(getActivity());
        // Integer division, so 1920 gives 480.
        layoutParams1.height = wh1[1] / 4;


        ViewTreeObserver vto = convenientBanner.getViewTreeObserver();
        // One-shot listener: it removes itself on the first layout pass and records the banner's
        // measured height for the header fade.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                convenientBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                headHeight = convenientBanner.getHeight();
            }
        });


        ViewGroup.LayoutParams layoutParams2 = centerAdver.getLayoutParams();
        int[] wh2 = AppUtils.getScreenHW(getActivity());
        // Rounded to the nearest pixel: 1080 / 3.2 = 337.5 becomes 338.
        layoutParams2.height = Math.round(wh2[0] / 3.2f);
        //下拉刷新，上拉加载
        initRefresh();
        // Pull-down reloads page 1 and the time slots; pull-up asks for loadMorePageNum unless the
        // last page has been reached.
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                initDatas(pageNum);
                initDataTimes();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (!isLastPage) {
                    initDatas(loadMorePageNum);
                } else {
                    // The load-more indicator is finished here because no request will finish it.
                    refresh.finishLoadmore();
                    ToastUtil.showToast("当前为最后一页");
                }
            }
        });

        //初始化轮播器
        convenientBanner.startTurning(4000)
                .setPageIndicator(new int[]{R.drawable.ico_slider_normal, R.drawable.ico_slider_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the banner list of the current shoppingBean.
                        bannerClick(position);
                    }
                });

        //you like 底部网格管理器
        //平铺
        layoutManager = new GridLayoutManager(context, 2);
        // Two equal columns for the recommendation list.
        mRecyclerView.setLayoutManager(layoutManager);
        staggeredGridAdapter = new StaggeredGridAdapter(getActivity(), youLikeDatas, true);
        mRecyclerView.setAdapter(staggeredGridAdapter);
        // Item clicks come back to onItemClick with the product id.
        staggeredGridAdapter.setOnItemClickListener(this);
        //初始化 同步scrollview上滑状态栏改为红色
        scrollviewShopping.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header fades from transparent to red over the banner's height and stays
                // solid red below it.
                if (scrollY <= 0) {   //设置标题的背景颜色
                    rlHead.setBackgroundColor(Color.argb((int) 0, 0, 0, 0));
                } else if (scrollY > 0 && scrollY <= headHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    // With headHeight 540 and scrollY 270, scale is 0.5 and alpha 127.5, cast to
                    // 127.
                    float scale = (float) scrollY / headHeight;
                    float alpha = (255 * scale);
                    rlHead.setBackgroundColor(Color.argb((int) alpha, 242, 51, 51));
                } else {    //滑动到banner下面设置普通颜色
                    rlHead.setBackgroundColor(Color.argb((int) 255, 242, 51, 51));
                }

            }
        });

        // The adapter also receives the grid it fills.
        clientListAdapter = new ClientListAdapter(getActivity(), clientListBeen, category);
        category.setAdapter(clientListAdapter);
        centerAdver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a response with a non-empty center-ad key has arrived.
                if (shoppingBean != null
                        && shoppingBean.getData() != null
                        && shoppingBean.getData().getCenterAdver() != null
                        && !TextUtils.isEmpty(shoppingBean.getData().getCenterAdver().getAdverKeyId())) {


                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("spuId", shoppingBean.getData().getCenterAdver().getAdverKeyId());
                    context.startActivity(intent);
                }
            }
        });
    }

    private void initRefresh() {
        // Sets the pull-down header, floating refresh, automatic load-more on reaching the bottom,
        // and the loading footer.
        ProgressLayout headerView = new ProgressLayout(context);
        refresh.setHeaderView(headerView);

        refresh.setFloatRefresh(true);

        refresh.setAutoLoadMore(true);

        refresh.setBottomView(new LoadingView(context));
    }


    //轮播图的点击事件
    private void bannerClick(int position) {
        // Content type "1" opens the product screen, "2" passes the key as a url to WebActivity,
        // and "3" hands it to UiUtil.startWebIntent; other types do nothing.
        if (shoppingBean != null
                && shoppingBean.getData() != null
                && shoppingBean.getData().getBannerList() != null) {
            if (TextUtils.equals("1", shoppingBean.getData().getBannerList().get(position).getContentType())) {
                //点击类型是1 进商品详情
                Intent intent = new Intent(context, ProductActivity.class);
                intent.putExtra("spuId", shoppingBean.getData().getBannerList().get(position).getAdverKeyId());
                context.startActivity(intent);

            }
            if (TextUtils.equals("2", shoppingBean.getData().getBannerList().get(position).getContentType())) {
                // 点击类型为2，传url
                Intent in = new Intent(context, WebActivity.class);
                in.putExtra("url", shoppingBean.getData().getBannerList().get(position).getAdverKeyId());
                LogUtil.LogShitou(shoppingBean.getData().getBannerList().get(position).getAdverKeyId());
                context.startActivity(in);
            }
            if (TextUtils.equals("3", shoppingBean.getData().getBannerList().get(position).getContentType())) {
                //点击类型为3
                UiUtil.startWebIntent(context, shoppingBean.getData().getBannerList().get(position).getAdverKeyId());
            }
        }
    }

    /**
     * Never changed, so every caller passing it requests page 1; the initDatas parameter of the
     * same name shadows it.
     */
    int pageNum = 1;

    private void initDatas(int pageNum) {
        // Without a network only a toast is shown and no request is sent.
        if (false == AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast("请检查网络...");
        } else {
            String sqId;
            // A missing cached "sqId" is sent as an empty agencyId.
            if (ACache.get(context).getAsString("sqId") == null) {
                sqId = "";
            } else {
                sqId = ACache.get(context).getAsString("sqId");
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("spId", "201706050922514346");
            map.put("agencyId", sqId);
            // Request sizes: up to 6 banners, 100 client entries and 20 recommendations per page.
            map.put("bannerAdvertSize", "6");
            map.put("clientConfigSize", "100");
            map.put("clientType", "18");//Android平台就是18
            map.put("pageNum", pageNum + "");
            map.put("pageSize", "20");
            OkHttpUtils
                    .post()
                    .url("https://www.shop.example/appShop/read/getNewShopIndex")
                    .addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Both indicators are finished, since the same callback serves
                            // pull-down and pull-up.
                            refresh.finishRefreshing();
                            refresh.finishLoadmore();
                        }

                        @Override
                        public void onResponse(String response) {
                            refresh.finishRefreshing();
                            refresh.finishLoadmore();
                            // A detached fragment stops here, after the indicators are finished.
                            if (getActivity() == null)
                                return;
                            LogUtil.LogShitou("SHOPPING_fragment -- " + response);
                            // An empty body is ignored and leaves all content as it was.
                            if (response.length() > 0) {
                                if (!AppUtils.jsonCheckHttpCode(response, getActivity()))
                                    return;
                                shoppingBean = new Gson().fromJson(response, ShoppingBean.class);
                                // Only page 1 rebuilds the banner, brand grid, theme grid and
                                // center ad; later pages touch only the recommendation list.
                                if (shoppingBean != null && shoppingBean.getHttpCode() == 200) {
                                    //第一页进行初始化banner和你喜欢加载多样化产品，其他页进行追加！
                                    if (pageNum == 1) {
                                        //轮播图
                                        if (shoppingBean.getData().getBannerList() != null)
                                            convenientBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
                                                                          @Override
                                                                          public BannerHolder createHolder() {
                                                                              return new BannerHolder();
                                                                          }

                                                                      },
                                                    shoppingBean.getData().getBannerList());
                                        //品牌专区
                                        if (shoppingBean.getData().getClientList() != null) {
                                            // Cleared and refilled in place so the shared adapter
                                            // list reflects the new brands.
                                            clientListBeen.clear();
                                            for (int i = 0; i < shoppingBean.getData().getClientList().size(); i++) {
                                                clientListBeen.add(shoppingBean.getData().getClientList().get(i));
                                            }
                                            clientListAdapter.notifyDataSetChanged();
                                        }
                                        //主题专区
                                        if (shoppingBean.getData().getThemeList() != null)
                                            gridTheme.setAdapter(new ClientListAdapter(getActivity(), shoppingBean.getData().getThemeList(), gridTheme));
                                        //中间广告
                                        if (shoppingBean.getData().getCenterAdver() != null && shoppingBean.getData().getCenterAdver().getAdverUrl() != null) {
                                            // The center ad is shown only when it has an image
                                            // url, otherwise it is hidden.
                                            centerAdver.setVisibility(View.VISIBLE);
                                            Glide.with(getActivity()).load(shoppingBean.getData().getCenterAdver().getAdverUrl()).placeholder(R.drawable.buildings).into(centerAdver);

                                        } else {
                                            centerAdver.setVisibility(View.GONE);
                                        }
                                    }
                                    //你可能喜欢
                                    if (shoppingBean.getData().getPcList().getList().size() > 0) {
                                        //第一页清空集合
                                        if (pageNum == 1)
                                            youLikeDatas.clear();
                                        // An empty page skips this block, leaving youLikeDatas,
                                        // loadMorePageNum and isLastPage as they were, so a page-1
                                        // refresh with no items keeps the old list.
                                        for (ShoppingBean.DataBean.PcListBean.ListBean listBean : shoppingBean.getData().getPcList().getList()) {
                                            youLikeDatas.add(listBean);
                                        }
                                        staggeredGridAdapter.notifyDataSetChanged();
                                        // Loading page 1 sets the next pull-up to page 2.
                                        loadMorePageNum = pageNum + 1;
                                        //标示当前是否是最后一页false 不是 true是
                                        isLastPage = shoppingBean.getData().getPcList().isIsLastPage();
                                    }
                                } else {
                                    // A non-200 code only shows the server message.
                                    ToastUtil.showToast(shoppingBean.getMsg());
                                }
                            }
                        }
                    });
        }
    }


    @Override
    public void onItemClick(View view, String data) {
        // The id from the adapter is passed to the product screen as spuId.
        Intent intent = new Intent(getActivity(), ProductActivity.class);
        intent.putExtra("spuId", data);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops new ticks, and removeMessages drops ticks already queued, so no text
        // update runs after the view is gone.
        timer.cancel();
        handler.removeMessages(1);
    }
}
