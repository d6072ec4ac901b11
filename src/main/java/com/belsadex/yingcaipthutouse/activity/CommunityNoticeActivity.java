/*
 * Shows either community notices or life-information articles in a paged ListView, chosen by the
 * "keyType" intent extra: 7 selects notices, and any other value selects articles. Pages of 10 are
 * fetched with xUtils from the endpoint picked in initViews. Pull-to-refresh restarts at page 1
 * and replaces the list, while scrolling to the bottom when idle requests the next page and shows
 * a footer with a spinner or a "no more" text. loadPageNum, isLoading and the footer are shared
 * state that the network callbacks roll back or reset, so one failed page can be requested again.
 * Tapping a row opens a detail screen with that row's fields.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CommunityNoticeAdapter;
import com.belsadex.yingcaipthutouse.bean.CommunityNoticeBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own refresh, row-click and scroll listener; these are registered in initEnvent after
 * initViews has created the footer and adapter.
 */
public class CommunityNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {


    public LayoutInflater inflater;
    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_null_prompt)
    TextView tvNullPrompt;
    @BindView(R.id.ll_null_info)
    LinearLayout llNullInfo;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    private CommunityNoticeAdapter adapter;
    @BindView(R.id.notice_info)
    ListView noticeInfo;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;
    public View loadmoreView;
    private List<CommunityNoticeBean.DataBean.ListBean> dataBeen = new ArrayList<>();
    private TextView tv;
    private ProgressBar progress;
    /**
     * Despite its name, this holds the list's total item count (footer included) as last reported
     * by onScroll.
     */
    private int visibleItemCount;
    /**
     * -1 when the extra is absent, which selects the life-information branch, the same as any
     * value other than 7.
     */
    private int keyType = -1;
    /**
     * Page most recently requested; the next page is derived from it, and it is stepped back when
     * that page fails.
     */
    private int loadPageNum = 1;
    private CommunityNoticeBean noticeBean;
    /**
     * Guards against starting a second load-more while one is in flight; loadComplete clears it.
     */
    public boolean isLoading = false;
    /**
     * Index one past the last visible row (first visible plus visible count), compared with the
     * total count to detect the bottom of the list.
     */
    private int visibleLastIndex = 0;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The current field value (-1) is the default when the intent carries no "keyType".
        keyType = intent.getIntExtra("keyType", keyType);
        initViews();
        initEnvent();
    }

    private void initEnvent() {

        refresh.setOnRefreshListener(this);
        noticeInfo.setOnItemClickListener(this);
        noticeInfo.setOnScrollListener(this);

    }

    private void initViews() {

        // The title bar is sized from AppUtils.getScreenHW: its width comes from entry 0 and its
        // height is entry 1 divided by 14 with integer division, so 1920 gives 137.
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        int[] ints = AppUtils.getScreenHW(this);
        layoutParams.width = ints[0];
        layoutParams.height = ints[1] / 14;

        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mReturn.setImageResource(R.drawable.back_black);
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));

        // keyType 7 selects the notice endpoint and title; every other value selects the
        // life-information endpoint. The chosen url is kept in the field so refresh and load-more
        // reuse it.
        if (keyType == 7) {
            url = "https://api.shop.example/appEstatelc/get/pagingAndFindNotice";
            mTitle.setText("社区公告");
            initData(loadPageNum, url);
        } else {
            url = "https://api.shop.example/appEstatelc/get/getHealthyClassroom";
            mTitle.setText("生活资讯");
            initData(loadPageNum, url);
        }
        // The footer is added as a non-selectable view and starts hidden; onScrollStateChanged
        // shows it, and loadComplete hides it again.
        inflater = LayoutInflater.from(this);
        //获得页脚布局
        loadmoreView = inflater.inflate(R.layout.load_more, null);
        loadmoreView.setVisibility(View.GONE);
        tv = (TextView) loadmoreView.findViewById(R.id.tv);
        progress = (ProgressBar) loadmoreView.findViewById(R.id.progress);
        noticeInfo.addFooterView(loadmoreView, null, false);
        adapter = new CommunityNoticeAdapter(this, dataBeen);
        noticeInfo.setAdapter(adapter);
    }

    private void initData(final int pageNum, String url) {
        // With no network, nothing is sent: the refresh indicator stops, and for pages above 1 the
        // page counter steps back and the footer is reset, so the same page can be requested
        // again.
        if (!AppUtils.isNetworkAvailable(CommunityNoticeActivity.this)) {
            ToastUtil.showToast("网络异常");
            Log.e("aa", "网络异常");
            refresh.setRefreshing(false);
            if (pageNum > 1) {
                loadPageNum = pageNum - 1;
                loadComplete();
            }
            return;
        }
        LogUtil.LogShitou("社区ID：" + ACache.get(this).getAsString("sqId"));
        // The refresh spinner is shown for load-more requests too, and it is cleared in onSuccess
        // and onFinished.
        refresh.setRefreshing(true);
        RequestParams pareams = new RequestParams(url);
        pareams.addHeader("memberSn", ACache.get(CommunityNoticeActivity.this).getAsString("sn"));
        // Notices are filtered by the community id cached as "sqId"; the other mode sends a fixed
        // agencyId string instead.
        if (keyType == 7) {
            pareams.addBodyParameter("agencyId", ACache.get(this).getAsString("sqId"));
        } else {
            pareams.addBodyParameter("agencyId", "getPublicHealthyClass");
        }
        // Pages are 1-based, with 10 rows each; the server's page total is later compared with
        // loadPageNum to stop loading more.
        pareams.addBodyParameter("pageNum", String.valueOf(pageNum));
        pareams.addBodyParameter("pageSize", String.valueOf(10));

        x.http().post(pareams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {

                return false;
            }

            @Override
            public void onSuccess(String result) {
                refresh.setRefreshing(false);
                LogUtil.LogShitou(result);
                if (AppUtils.jsonCheckHttpCode(result, CommunityNoticeActivity.this)) {
                    noticeBean = new Gson().fromJson(result, CommunityNoticeBean.class);
                    if (noticeBean.getHttpCode() == 200) {
                        // Page 1 comes from a refresh or the first load, so it replaces the
                        // existing rows; later pages are appended.
                        if (pageNum == 1) {
                            dataBeen.clear();
                        }
                        // The empty-versus-list layout is chosen from the page just returned, and
                        // the prompt text depends on the mode.
                        if (noticeBean.getData().getList().size() == 0) {
                            if (keyType == 7) {
                                tvNullPrompt.setText("暂无公告信息哦");
                            } else {
                                tvNullPrompt.setText("暂无课堂信息哦");
                            }
                            llInfo.setVisibility(View.GONE);
                            llNullInfo.setVisibility(View.VISIBLE);
                        } else {
                            llInfo.setVisibility(View.VISIBLE);
                            llNullInfo.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < noticeBean.getData().getList().size(); i++) {
                            dataBeen.add(noticeBean.getData().getList().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = noticeBean.getMsg();
                    }
                    loadComplete();
                } else if (pageNum > 1 && loadPageNum == pageNum) {
                    loadPageNum = pageNum - 1;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.LogShitou(String.valueOf(ex));
                // Same guarded rollback: if page 3 fails while loadPageNum is still 3, it becomes
                // 2, and the next scroll to the bottom asks for page 3 again.
                if (pageNum > 1 && loadPageNum == pageNum) {
                    loadPageNum = pageNum - 1;
                }
                loadComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refresh.setRefreshing(false);
                loadComplete();
            }
        });
    }


    @OnClick({R.id.mReturn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mReturn:
                finish();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, which clears the list in onSuccess before the new rows are
        // added.
        loadPageNum = 1;
        initData(loadPageNum, url);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index maps straight into dataBeen because the list has no header view, and the
        // footer was added as non-selectable, so it cannot produce a click.
        Bundle bundle = new Bundle();
        bundle.putString("id", dataBeen.get(i).getId());
        bundle.putString("estateDescr", dataBeen.get(i).getEstateDescr());
        bundle.putLong("time", dataBeen.get(i).getCreateTime());
        bundle.putString("title", dataBeen.get(i).getName());
        startActivity(ImmediatelyApplyActivity.class, bundle);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Acts only when scrolling has stopped with the last row, which can be the footer, on
        // screen, judged by the counts stored in onScroll.
        if (scrollState == SCROLL_STATE_IDLE
                && visibleLastIndex == visibleItemCount) {
            if (noticeBean != null) {
                // Already at or past the server's page total: for example, with pages = 3 and
                // loadPageNum = 3, the footer shows "没有更多了" without a spinner and no request is
                // made.
                if (loadPageNum >= noticeBean.getData().getPages()) {
                    loadmoreView.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    tv.setText("没有更多了");
                } else {
                    // Increments before requesting, so a failed page is rolled back by initData's
                    // callbacks; isLoading blocks repeat triggers until loadComplete.
                    if (!isLoading) {
                        isLoading = true;
                        loadPageNum += 1;
                        loadmoreView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.VISIBLE);
                        tv.setText("正在加载...");
                        initData(loadPageNum, url);
                    }
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the total count, not the visible count, so the two fields match exactly when the
        // last item is in view.
        this.visibleItemCount = totalItemCount;
        visibleLastIndex = firstVisibleItem + visibleItemCount;
    }

    /**
     * Hides the footer and allows the next load-more; it is called after every request outcome,
     * including a page-1 refresh.
     */
    public void loadComplete() {
        loadmoreView.setVisibility(View.GONE);
        isLoading = false;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; the event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
