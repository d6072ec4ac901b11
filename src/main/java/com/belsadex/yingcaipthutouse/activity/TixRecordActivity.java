/*
 * Shows the logged-in member's withdrawal records as a list that loads ten records per page. On
 * create it posts the cached member id to look up the wallet account id, and only when that id
 * arrives does it request page 1. Later pages come only from the refresh layout's load-more, which
 * is refused until the account id is known. Every non-empty page is appended to one shared list,
 * and the pageNum field moves forward only after a page brings records, so an empty or failed page
 * is asked for again on the next load-more.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.TiXianAdapter;
import com.belsadex.yingcaipthutouse.bean.TiXianEntity;
import com.belsadex.yingcaipthutouse.bean.UserWallet;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.MyScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录界面
 */

public class TixRecordActivity extends BaseActivity {


    /**
     * Filled in by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout mRefresh;
    @BindView(R.id.mRecordList)
    MyGridView mRecordList;
    @BindView(R.id.mNone_List)
    LinearLayout mNone_List;
    @BindView(R.id.mSrol)
    MyScrollView mSrol;
    private TiXianAdapter tixianAdapter;
    /**
     * The one list the adapter shows; pages are appended to it and it is emptied only when page 1
     * arrives again.
     */
    private List<TiXianEntity.DataBean.PageBean.ListBean> tixianEntityList=new ArrayList<>();
    /**
     * Stays null until the account lookup succeeds; onLoadMore checks it before asking for a page.
     */
    String memberAccountId;
        /**
         * Last page that came back with records, not the page being requested; getData's parameter
         * shadows it, so it is set by hand after a success.
         */
        int pageNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_record);
        ButterKnife.bind(this);


        // The lookup runs asynchronously, so initUi sets up the views before its response can
        // start loading page 1.
        getMemberId();
        initUi();

    }

    private void initUi() {
        title.setText("提现记录");
        function.setVisibility(View.INVISIBLE);
        mRefresh.setVisibility(View.VISIBLE);
        // Pull-down refresh is off, so page 1 is loaded only through the account lookup and the
        // user can only page forward.
        mRefresh.setEnableRefresh(false);
        mRefresh.setEnableLoadmore(true);
        LoadingView loadingView = new LoadingView(this);
        mRefresh.setBottomView(loadingView);

        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With no account id there is nothing to page, so the footer spinner is closed at
                // once instead of being left running.
                if (!TextUtils.isEmpty(memberAccountId))
                    getData(pageNum + 1);
                else
                    refreshLayout.finishLoadmore();
            }

        });


    }

    /**
     * Posts the cached member id, with the sn value as a header, to get the wallet account id and
     * then loads page 1. An empty body, a non-200 code or a null data or account object is dropped
     * without a message; only a null account id shows the server message.
     */
    private void getMemberId() {

        OkHttpUtils.post().url("https://www.app-host.example//appWalletAccountApi//read/queryMemberAcountByMemberId")
                .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                .addParams("pageNum","1")
                .addParams("pageSize","")
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.showToast("加载失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.length()>0) {
                            UserWallet mUserWallet = new Gson().fromJson(response, UserWallet.class);
                            if (mUserWallet.getHttpCode() == 200) {
                                if (mUserWallet.getData() != null) {
                                    if (mUserWallet.getData().getMemberAcount() != null) {
                                        if (mUserWallet.getData().getMemberAcount().getId() != null) {
                                            memberAccountId = mUserWallet.getData().getMemberAcount().getId();
                                            getData(pageNum);
                                        } else {
                                            ToastUtil.showToast(mUserWallet.getMsg());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });


    }

    /**
     * Requests one page and merges it into the list. For example, with the field at 1, load-more
     * calls getData(2). If page 2 holds records they are appended and the field becomes 2. If it
     * is empty the field stays 1, so the next load-more asks for page 2 again.
     */
    private void getData(final int pageNum) {
        // 检查网络
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络");
            // Closes the load-more footer so it does not keep spinning when no request is sent.
            mRefresh.finishLoadmore();
        } else {
            // The dialog is dismissed in both onError and onResponse.
            LoadingUtil.show(this);
            OkHttpUtils.post()
                    .url("https://www.app-host.example//appWalletAccountApi/read/queryWithdrawalRecordByPage")
                    .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                    .addParams("memberAcountId", memberAccountId.isEmpty() ? "" : memberAccountId)
                    .addParams("pageNum", pageNum + "")
                    .addParams("pageSize", "10")
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Request request, Exception e) {

                            LoadingUtil.dismissDialog();
                            mRefresh.finishLoadmore();

                        }

                        @Override
                        public void onResponse(String response) {
                            LoadingUtil.dismissDialog();
                            LogUtil.LogShitou("成功的数据"+response);
                            // Called before parsing, so the footer stops whatever the response
                            // holds.
                            mRefresh.finishLoadmore();
                            if (response.length() > 0) {

                                TiXianEntity tixianEntity = new Gson().fromJson(response, TiXianEntity.class);
                                if(tixianEntity.getHttpCode() != 200) {
                                    ToastUtil.showToast(tixianEntity.getMsg());
                                }
                                else
                                {
                                    // Only a non-empty page changes the list or the page counter.
                                    if(tixianEntity.getData().getPage().getList()!=null && tixianEntity.getData().getPage().getList().size()>0){

                                        if(tixianEntity.getData().getPage().getList()!=null)
                                        {
                                            mRefresh.setVisibility(View.VISIBLE);
                                            // Builds a new adapter over the same shared list on
                                            // each successful page.
                                            tixianAdapter = new TiXianAdapter(TixRecordActivity.this,tixianEntityList);
                                            mRecordList.setAdapter(tixianAdapter);
                                            // Page 1 replaces the list instead of appending, so
                                            // loading it again does not duplicate records.
                                            if(pageNum==1)
                                            {
                                                tixianEntityList.clear();
                                            }
                                            for(int i=0;i<tixianEntity.getData().getPage().getList().size();i++)
                                            {
                                                tixianEntityList.add(tixianEntity.getData().getPage().getList().get(i));
                                            }
                                            tixianAdapter.notifyDataSetChanged();
                                            TixRecordActivity.this.pageNum = pageNum;
                                        }
                                    }else if (pageNum == 1) {
                                        mRefresh.setVisibility(View.GONE);

                                    }

                                }
                        }else
                        {
                            // An empty response body is shown as a load failure.
                            ToastUtil.showToast("加载失败");

                        }
                    }
            });
        }
    }



    @OnClick({R.id.back})
               public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                TixRecordActivity.this.finish();
                break;

        }
    }

}
