package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CircleCommentInfoAdapter;
import com.belsadex.yingcaipthutouse.bean.QueryCommentsByPage;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/*圈子 详情：发布者 createBy 的信息与评论（id 为某条信息时只看它的评论）*/
public class CircleParticularInformationActivity extends BaseActivity {
    private ACache mACache;
    private List<QueryCommentsByPage.DataBean.PageBean.ListBean> listBeen = new ArrayList<>();
    private CircleCommentInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_particular_information);
        mACache = ACache.get(this);
        ((TextView) findViewById(R.id.mTitle)).setText("详情");
        findViewById(R.id.mReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new CircleCommentInfoAdapter(this, listBeen);
        ((ListView) findViewById(R.id.lv_comments)).setAdapter(adapter);
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams("http://www.app-server.example/"
                + "appCircle/read/queryCommentsByPage");
        params.addHeader("memberSn", mACache.getAsString("sn"));
        params.addBodyParameter("createBy", getIntent().getStringExtra("createBy"));
        if (getIntent().getStringExtra("id") != null) {
            params.addBodyParameter("cirMsgId", getIntent().getStringExtra("id"));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
