package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CircleAdapter;
import com.belsadex.yingcaipthutouse.adapter.CircleCommentInfoAdapter;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.bean.QueryCommentsByPage;
import com.belsadex.yingcaipthutouse.http.EnvelopeCallback;
import com.belsadex.yingcaipthutouse.http.SuccessCallback;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.google.gson.Gson;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/*圈子 详情：发布者 createBy 的信息与评论（id 为某条信息时只看它）；type 1（从圈子打开）可关注发布者*/
public class CircleParticularInformationActivity extends BaseActivity {
    private ACache mACache;
    private List<QueryCommentsByPage.DataBean.PageBean.ListBean> listBeen = new ArrayList<>();
    private CircleCommentInfoAdapter adapter;
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean> posts = new ArrayList<>();
    private CircleAdapter postAdapter;
    private LinearLayout llPosts;
    private TextView mOperator;
    private String createBy;
    private boolean attention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_particular_information);
        mACache = ACache.get(this);
        createBy = getIntent().getStringExtra("createBy");
        ((TextView) findViewById(R.id.mTitle)).setText("详情");
        findViewById(R.id.mReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOperator = (TextView) findViewById(R.id.mOperator);
        mOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAttention();
            }
        });
        llPosts = new LinearLayout(this);
        llPosts.setOrientation(LinearLayout.VERTICAL);
        postAdapter = new CircleAdapter(this, posts);
        ListView lvComments = (ListView) findViewById(R.id.lv_comments);
        lvComments.addHeaderView(llPosts);
        adapter = new CircleCommentInfoAdapter(this, listBeen);
        lvComments.setAdapter(adapter);
        initPosts();
        initData();
    }

    private RequestParams params(String path) {
        RequestParams params = new RequestParams("https://www.app-server.example/" + path);
        params.addHeader("memberSn", mACache.getAsString("sn"));
        return params;
    }

    private void initPosts() {
        RequestParams params = params("appCircle/read/queryCircleMessageByPage");
        params.addBodyParameter("memberId", mACache.getAsString("id"));
        params.addBodyParameter("createBy", createBy);
        if (getIntent().getStringExtra("id") != null) {
            params.addBodyParameter("id", getIntent().getStringExtra("id"));
        }
        x.http().post(params, new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.LogShitou("详情：" + result);
                    CircleMessageInfoBean bean = new Gson().fromJson(result, CircleMessageInfoBean.class);
                    if (bean.getHttpCode() == 200) {
                        posts.clear();
                        posts.addAll(bean.getData().getPage().getList());
                        llPosts.removeAllViews();
                        for (int i = 0; i < posts.size(); i++) {
                            llPosts.addView(postAdapter.getView(i, null, llPosts));
                        }
                        // 从圈子打开别人的详情时可以关注
                        if (getIntent().getIntExtra("type", 0) == 1 && posts.size() > 0
                                && !createBy.equals(mACache.getAsString("id"))) {
                            attention = posts.get(0).getAttention();
                            mOperator.setText(attention ? "已关注" : "关注");
                            mOperator.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    private void updateAttention() {
        RequestParams params = params("appCircle/update/updateCircleAttention");
        params.addBodyParameter("memberId", mACache.getAsString("id"));
        params.addBodyParameter("attentionId", createBy);
        params.addBodyParameter("attention", attention ? "0" : "1");
        x.http().post(params, new EnvelopeCallback() {
            @Override
            protected void onOk() {
                attention = !attention;
                mOperator.setText(attention ? "已关注" : "关注");
            }
        });
    }

    private void initData() {
        RequestParams params = params("appCircle/read/queryCommentsByPage");
        params.addBodyParameter("createBy", createBy);
        if (getIntent().getStringExtra("id") != null) {
            params.addBodyParameter("cirMsgId", getIntent().getStringExtra("id"));
        }
        x.http().post(params, new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.LogShitou("评论：" + result);
                    QueryCommentsByPage bean = new Gson().fromJson(result, QueryCommentsByPage.class);
                    if (bean.getHttpCode() == 200) {
                        listBeen.clear();
                        listBeen.addAll(bean.getData().getPage().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }
            }
        });
    }
}
