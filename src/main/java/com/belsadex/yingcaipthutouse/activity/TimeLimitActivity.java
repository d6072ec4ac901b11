/*
 * Shows a flash-sale screen with a banner, a grid of time slots, a paged item list and a countdown
 * for the running slot. initDataTimes fetches the slots, picks the first one whose flag is 4 or 1,
 * and calls initKillData for page 1 of that slot's items; a slot click, pull-to-refresh or
 * scrolling to the bottom request pages through the same method. The selected slot is shared
 * state: sign (its 1-based position as a string), FLAG and loadPageNum. A one-second Timer posts
 * to the main-thread handler, which counts hour, minute and recLen down, and at exactly 0:00:00 it
 * reloads the slots and stops the timer.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.NowKillAdapter;
import com.belsadex.yingcaipthutouse.adapter.TimeAdapter;
import com.belsadex.yingcaipthutouse.bean.GetNowSeckills;
import com.belsadex.yingcaipthutouse.bean.GetSecKillTimesBean;
import com.belsadex.yingcaipthutouse.holder.KillBannerHolder;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.DateUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.MyListView2;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 限时抢购
 */
public class TimeLimitActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_man_le)
    TextView tvManLe;
    @BindView(R.id.tv_h)
    TextView tvH;
    @BindView(R.id.tv_f)
    TextView tvF;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.ll_time_dao)
    LinearLayout llTimeDao;
    @BindView(R.id.gv_time)
    MyGridView gv_time;
    @BindView(R.id.grab_Commodity)
    MyListView2 grabCommodity;
    @BindView(R.id.scrollview_time)
    NestedScrollView scrollview_time;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;

    /**
     * Countdown state. It is written by countDown, and decremented and read on the main thread.
     */
    private int recLen = 0;
    /**
     * Whole hours and minutes left; recLen holds only the seconds within the current minute, so
     * 1:05:30 is stored as hour 1, minute 5, recLen 30.
     */
    private int minute = 0, hour = 0;
    Timer timer = new Timer();
    /**
     * The 1-based page of items last requested. It is reset to 1 on a slot change, a refresh or a
     * slot reload, and it is stepped back when a later page fails.
     */
    private int loadPageNum = 1;
    private List<GetSecKillTimesBean.DataBean.ListBean> timeList = new ArrayList();
    private List<GetNowSeckills.DataBean.ListBean> nowKillList = new ArrayList();

    private TimeAdapter timeAdapter;
    private NowKillAdapter dataKillAdapter;
    private GetSecKillTimesBean killTimesBean;
    private GetNowSeckills nowKillBean;
    /**
     * The selected slot's grid position plus one, sent as the sign parameter. initKillData drops
     * responses whose sign no longer matches this field.
     */
    private String sign;
    private String getEndTimeHour, getEndTimeMinute;
    /**
     * The selected slot's flag. initKillData maps 1 to the running banner with countdown row, and
     * 2, 3 and 4 to banners without it.
     */
    private int FLAG;
    /**
     * Set when a load-more request starts and cleared in loadComplete, so a second
     * bottom-of-scroll event cannot start another page while one is pending.
     */
    public boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timelimit);
        ButterKnife.bind(this);
        Setting();
        // The adapters must exist before initDataTimes, because its callback writes to
        // dataKillAdapter and timeAdapter.
        initViews();
        initDataTimes();
        intEvent();
        // First tick after one second, then every second. Until countDown runs, all three values
        // are 0, and the handler keeps the seconds at -1, showing "00" without triggering a
        // reload.
        timer.schedule(task, 1000, 1000);
    }

    private void intEvent() {
        timeAdapter.setOnSendListener(new TimeAdapter.OnSendListener() {
            @Override
            public void onTimeClick(int flag, int position) {
                timeAdapter.clearSelection(position);
                timeAdapter.notifyDataSetChanged();
                dataKillAdapter.setData(flag + "");
                sign = (++position) + "";
                FLAG = flag;
                LogUtil.LogShitou(sign);
                // Old items are cleared before the new slot's items arrive, from its first page.
                nowKillList.clear();
                dataKillAdapter.notifyDataSetChanged();
                loadPageNum = 1;
                initKillData(loadPageNum, sign, FLAG);
            }
        });
        refresh.setOnRefreshListener(this);
        scrollview_time.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll view has one child. The bottom is reached when the viewport height
                // plus scrollY equals that child's height.
                View view = (View) scrollview_time.getChildAt(0);
                // no item list loaded yet
                if (nowKillBean == null) {
                    return;
                }
                // Once the current page is at or past the server's page count, the list shows its
                // finished state and no request is made.
                if (loadPageNum >= nowKillBean.getData().getPages()) {
                    grabCommodity.LoadingComplete();
                } else {
                    if (scrollview_time.getHeight() + scrollview_time.getScrollY() == view.getHeight()) {
                        // _calCount counts consecutive scroll events at the bottom. Only the first
                        // one loads a page, and the count resets when the view leaves the bottom.
                        _calCount++;
                        if (_calCount == 1) {
                            if (!isLoading) {
                                isLoading = true;
                                LogUtil.LogShitou("scrollview is bottom ....");
                                grabCommodity.onLoading();
                                loadPageNum++;//页数自加
                                initKillData(loadPageNum, sign, FLAG);
                            }
                        }
                    } else {
                        _calCount = 0;
                    }
                }
            }
        });
    }

    void Setting() {
        title.setText("秒杀");
        function.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        // The banner height is the second value from AppUtils.getScreenHW divided by 5.
        layoutParams.height = AppUtils.getScreenHW(this)[1] / 5;
        // The banner turns pages every 2000 ms, with a centred two-state indicator.
        convenientBanner.startTurning(2000).setPageIndicator(new int[]{R.drawable.indicator_normal, R.drawable.indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //时间按钮列表
        timeAdapter = new TimeAdapter(this, timeList);
        gv_time.setAdapter(timeAdapter);
        //物品列表
        dataKillAdapter = new NowKillAdapter(this, nowKillList);
        grabCommodity.setAdapter(dataKillAdapter);
    }

    /**
     * 秒杀开始时间
     */
    private void initDataTimes() {
        RequestParams params = new RequestParams("https://www.shop.example/appShop/read/getSeckillTimes");
        // The member number cached under "sn" goes in the memberSn header, as it does in
        // initKillData.
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("spId", "201706050922514346");
        refresh.setRefreshing(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached body is not used in place of the network result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                refresh.setRefreshing(false);
                LogUtil.LogShitou(result);
                // An empty body leaves the slots as they were.
                if (!result.equals("")) {
                    // The body is parsed only when AppUtils.jsonCheckHttpCode accepts it. Then the
                    // parsed httpCode must be 200, or the server's msg is shown as a toast.
                    if (AppUtils.jsonCheckHttpCode(result, TimeLimitActivity.this)) {
                        killTimesBean = new Gson().fromJson(result, GetSecKillTimesBean.class);
                        if (killTimesBean.getHttpCode() == 200) {
                            //轮播图
                            if (killTimesBean.getData().getSeckillCenterList() != null) {
                                convenientBanner.setPages(new CBViewHolderCreator<KillBannerHolder>() {
                                    @Override
                                    public KillBannerHolder createHolder() {
                                        return new KillBannerHolder();
                                    }
                                }, killTimesBean.getData().getSeckillCenterList());
                            }
                            //按钮上的数据
                            timeList.clear();
                            // A new slot list restarts item paging at page 1.
                            loadPageNum = 1;
                            for (int i = 0; i < killTimesBean.getData().getList().size(); i++) {
                                timeList.add(killTimesBean.getData().getList().get(i));
                            }
                            LogUtil.LogShitou("头部时间的数据：" + timeList.size());
                            // Only the first slot whose flag is 4 or 1 is chosen, whichever comes
                            // first. For flags [3, 1, 4] index 1 wins, so sign becomes "2" and the
                            // countdown starts. If no slot matches, no items are requested and
                            // sign keeps its earlier value.
                            for (int i = 0; i < timeList.size(); i++) {
                                if (timeList.get(i).getFlag() == 4) {
                                    //取出第一个即将开始的并加载
                                    LogUtil.LogShitou("即将开始的:");
                                    sign = (i + 1) + "";
                                    FLAG = timeList.get(i).getFlag();
                                    dataKillAdapter.setData(4 + "");
                                    initKillData(loadPageNum, (i + 1) + "", FLAG);
                                    break;
                                } else if (timeList.get(i).getFlag() == 1) {
                                    //取出第一个抢购中的并加载
                                    LogUtil.LogShitou("flag:" + timeList.get(i).getFlag());
                                    LogUtil.LogShitou("flag:" + timeList.get(i).getEndTime());
                                    // Only a running slot (flag 1) sets the countdown. A flag-4
                                    // choice leaves hour, minute and recLen as they were.
                                    countDown(timeList.get(i).getEndTime());
                                    sign = (i + 1) + "";
                                    FLAG = timeList.get(i).getFlag();
                                    dataKillAdapter.setData(1 + "");
                                    initKillData(loadPageNum, (i + 1) + "", FLAG);
                                    break;
                                }
                            }
                            timeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(killTimesBean.getMsg());
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The refresh spinner is stopped both here and in onFinished, so it ends on every
                // outcome.
                refresh.setRefreshing(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Runs on the Timer's background thread. It only posts message 1, so recLen and the views are
     * touched on the main thread in the handler.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The message only signals a tick. All countdown arithmetic happens in the handler on
            // the main thread.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    final Handler handler = new Handler() {

        public void handleMessage(Message msg) { // handle message
            switch (msg.what) {
                case 1:
                    // The seconds are decremented, then clamped at -1, which is the signal to
                    // borrow from minutes or hours below.
                    recLen--;
                    if (recLen < 0) {
                        recLen = -1;
                    }
                    if (hour < 0) {
                        hour = 0;
                    }
                    if (minute < 0) {
                        minute = 0;
                    }
                    // Seconds borrow a minute (59 seconds). When no minutes are left, an hour is
                    // borrowed as 59 minutes and 59 seconds.
                    if (recLen == -1) {
                        // Example: 1:00:00 ticks to recLen -1. Minute is 0, so hour 1 is borrowed,
                        // giving 0:59:59. At 0:00:00 there is nothing to borrow, so recLen stays
                        // -1.
                        if (minute > 0) {
                            minute--;
                            recLen = 59;
                        } else {
                            if (hour > 0) {
                                hour--;
                                minute = 59;
                                recLen = 59;
                            }
                        }
                    }
                    // Values below 10 are zero-padded, so hour 5 shows "05" and minute 12 shows
                    // "12".
                    if (hour >= 10 && hour != 0) {
                        tvH.setText(String.valueOf(hour));
                    } else {
                        tvH.setText(String.valueOf("0" + hour));
                    }
                    if (minute >= 10 && minute != 0) {
                        tvF.setText(String.valueOf(minute));
                    } else {
                        tvF.setText(String.valueOf("0" + minute));
                    }
                    if (recLen < 10) {
                        tvM.setText(String.valueOf("0" + recLen));
                    } else {
                        tvM.setText(String.valueOf(recLen));
                    }
                    // A seconds value of -1 would print as "0-1", so it is overwritten with "00".
                    if (recLen < 0) {
                        tvM.setText(String.valueOf("00"));
                    }
                    // This is reached only by counting down from 0:00:01, not from a start at
                    // zeros, because then recLen sits at -1. After cancel, the Timer posts no more
                    // ticks for the life of the activity.
                    if (hour == 0 && minute == 0 && recLen == 0) {
                        initDataTimes();
                        timer.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Turns the slot's end time into the hour/minute/recLen countdown, using only hour and minute
     * from the end time. If the end time is at or before the current hour and minute, all three become 0.
     */
    private void countDown(String endTime) {
        LogUtil.LogShitou("获取的倒计时时间" + endTime);
        String getEndTimeHour = DateUtils.getStringByFormat(endTime, DateUtils.dateFormatHOUR);
        String getEndTimeMinute = DateUtils.getStringByFormat(endTime, DateUtils.dateFormatMinute);
        LogUtil.LogShitou("时:" + getEndTimeHour);
        LogUtil.LogShitou("分:" + getEndTimeMinute);

        String timeH = DateUtils.getStringByFormat(System.currentTimeMillis(), DateUtils.dateFormatHOUR);
        String timeM = DateUtils.getStringByFormat(System.currentTimeMillis(), DateUtils.dateFormatMinute);
        String timeS = DateUtils.getStringByFormat(System.currentTimeMillis(), DateUtils.dateFormatRecLen);
        // Integer.parseInt throws NumberFormatException if a DateUtils result is not a plain
        // number.
        int timeReclen = Integer.parseInt(timeS);
        int timeHour1 = Integer.parseInt(getEndTimeHour);
        int timeMinute1 = Integer.parseInt(getEndTimeMinute);
        int timeHour2 = Integer.parseInt(timeH);
        int timeMinute2 = Integer.parseInt(timeM);
        // An end hour of 0 is handled like an end time that has passed: the countdown becomes
        // zero.
        if (timeHour1 <= 0) {
            hour = 0;
            minute = 0;
            recLen = 0;
        } else {
            LogUtil.LogShitou("结束时间：" + getEndTimeHour);
            // Past the end, or in the same hour with the end minute at or before now, the
            // countdown is zero.
            if ((timeHour1 - timeHour2) < 0 || (timeHour1 == timeHour2 && timeMinute1 <= timeMinute2)) {
                minute = 0;
                hour = 0;
                recLen = 0;
            } else {
                //分   timeMinute2获得的是当前时间的分    timeMinute1获取到的是结束是的分
                if (timeMinute1 < timeMinute2) {
                    // Example: end 14:30, now 13:45:20. Minutes 30 + 60 - 45 - 1 = 44, hour 14 - 1
                    // - 13 = 0, seconds 60 - 20 = 40, giving 0:44:40, the real gap.
                    minute = timeMinute1 + 60 - timeMinute2 - 1;
                    hour = timeHour1 - 1 - timeHour2;
                    recLen = 60 - timeReclen;
                } else {
                    //时
                    hour = timeHour1 - timeHour2;
                    // Equal minutes give 59 minutes and one hour less. Otherwise one minute is taken off, because recLen
                    // holds the part-minute seconds.
                    if (timeMinute1 - timeMinute2 == 0) {
                        minute = 59;
                        hour = timeHour1 - timeHour2 - 1;
                    } else {
                        // Example: end 15:50, now 13:45:20. Hour 2, minute 50 - 45 - 1 = 4, and
                        // recLen below becomes 40, giving 2:04:40.
                        minute = timeMinute1 - timeMinute2 - 1;
                    }
                    recLen = 60 - timeReclen;
                }
            }
        }
    }

    int _calCount = 0;

    /**
     * Requests one page of 20 items for the slot named by sign. flag only picks the banner text.
     * Page 1 replaces nowKillList and later pages append to it.
     */
    private void initKillData(final int pageNum, final String sign, final int flag) {
        LogUtil.LogShitou("sign：" + sign);
        LogUtil.LogShitou("页数：" + pageNum);
        RequestParams params = new RequestParams("https://www.shop.example/appShop/read/getNowSeckills");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(20));
        params.addBodyParameter("sign", sign);
        refresh.setRefreshing(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                refresh.setRefreshing(false);
                // The captured sign is compared with the current field. A response for a slot the
                // user has since left is dropped, and onFinished still calls loadComplete. A null
                // sign skips this check.
                if (sign != null && !sign.equals(TimeLimitActivity.this.sign)) {
                    return;
                }
                if (!result.equals("")) {
                    LogUtil.LogShitou(result);
                    if (AppUtils.jsonCheckHttpCode(result, TimeLimitActivity.this)) {
                        nowKillBean = new Gson().fromJson(result, GetNowSeckills.class);
                        if (nowKillBean.getHttpCode() == 200) {
                            // Only flag 1 shows the countdown row. Any other flag value leaves the
                            // banner and row unchanged.
                            if (flag == 1) {
                                llTimeDao.setVisibility(View.VISIBLE);
                                tvManLe.setText("抢购中，抓紧时间哦");
                            } else if (flag == 2) {
                                llTimeDao.setVisibility(View.GONE);
                                tvManLe.setText("抢购未开始，请耐心等待");
                            } else if (flag == 3) {
                                llTimeDao.setVisibility(View.GONE);
                                tvManLe.setText("抢购已结束，请下次早点来");
                            } else if (flag == 4) {
                                llTimeDao.setVisibility(View.GONE);
                                tvManLe.setText("摆好姿势，抢购即将开始");
                            }
                            // Example: after pages 1 and 2 of 20 items each, the list holds 40. A
                            // refresh or slot change requests page 1 and clears it first.
                            if (pageNum == 1) {
                                nowKillList.clear();
                            }
                            for (int i = 0; i < nowKillBean.getData().getList().size(); i++) {
                                nowKillList.add(nowKillBean.getData().getList().get(i));
                            }
                            dataKillAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(nowKillBean.getMsg());
                        }
                        loadComplete();
                    }
                } else if (pageNum > 1 && pageNum == loadPageNum) {
                    loadPageNum--;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refresh.setRefreshing(false);
                // Same rollback as for an empty body. Example: page 3 fails while loadPageNum is
                // 3, so it returns to 2.
                if (pageNum > 1 && pageNum == loadPageNum) {
                    loadPageNum--;
                }
                loadComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // loadComplete runs here on every outcome, so isLoading is cleared even when
                // onSuccess returned early.
                loadComplete();
                refresh.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only page 1 of the current slot with the current sign and FLAG.
        // The slot list and countdown are not refetched.
        loadPageNum = 1;
        initKillData(loadPageNum, sign, FLAG);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing queued messages stops ticks from reaching the handler
        // after the views are destroyed.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 上拉/下拉加载完成时候调用
     */
    public void loadComplete() {
        // Hides the list's loading view and clears isLoading so the next bottom scroll can request
        // a page.
        grabCommodity.hideView();
        isLoading = false;
    }
}
