package com.belsadex.yingcaipthutouse.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.MyPublishAdapter;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.bean.DeleteCircleMsg;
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

/*我的发布*/
public class MyPublishActivity extends BaseActivity implements MyPublishAdapter.OnSendListener {
    private ListView lvMyPublish;
    private RelativeLayout rlNullInfo;
    private ACache mACache;
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean> listBeen = new ArrayList<>();
    private MyPublishAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        mACache = ACache.get(this);
        ((TextView) findViewById(R.id.mTitle)).setText("我的发布");
        findViewById(R.id.mReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMyPublish = (ListView) findViewById(R.id.lv_my_publish);
        rlNullInfo = (RelativeLayout) findViewById(R.id.rl_my_member_null_info);
        adapter = new MyPublishAdapter(this, listBeen);
        adapter.setOnSendListener(this);
        lvMyPublish.setAdapter(adapter);
        initData();
    }

    private void initData() {
        showLoading();
        RequestParams params = new RequestParams("https://www.app-server.example/"
                + "appCircle/read/queryMyCircleMessageByPage");
        params.addHeader("memberSn", mACache.getAsString("sn"));
        params.addBodyParameter("memberId", mACache.getAsString("id"));
        x.http().post(params, new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.LogShitou("我的发布：" + result);
                    CircleMessageInfoBean bean = new Gson().fromJson(result, CircleMessageInfoBean.class);
                    if (bean.getHttpCode() == 200) {
                        listBeen.clear();
                        listBeen.addAll(bean.getData().getPage().getList());
                        adapter.notifyDataSetChanged();
                        showNullInfo();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dissmissLoading();
            }
        });
    }

    private void showNullInfo() {
        rlNullInfo.setVisibility(listBeen.size() == 0 ? View.VISIBLE : View.GONE);
        lvMyPublish.setVisibility(listBeen.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void deleteMsg(final int position, String msgId) {
        RequestParams params = new RequestParams("https://www.app-server.example/"
                + "appCircle/delete/deleteCircleMessageById");
        params.addHeader("memberSn", mACache.getAsString("sn"));
        params.addBodyParameter("id", msgId);
        x.http().post(params, new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                DeleteCircleMsg deleteBean = new Gson().fromJson(result, DeleteCircleMsg.class);
                if (deleteBean.getHttpCode() == 200) {
                    listBeen.remove(position);
                    adapter.notifyDataSetChanged();
                    showNullInfo();
                    Intent intent = new Intent();
                    intent.setAction("com.liao.refreshActivity");
                    sendBroadcast(intent);
                } else {
                    ToastUtil.showToast(deleteBean.getMsg());
                }
            }
        });
    }

    /** Likes the post, or takes the like back; on 200 the list is read again. */
    @Override
    public void onPraiseClick(int position, String msgId) {
        RequestParams params = new RequestParams("https://www.app-server.example/"
                + "appCircle/update/updateCirclePraise");
        params.addHeader("memberSn", mACache.getAsString("sn"));
        params.addBodyParameter("memberId", mACache.getAsString("id"));
        params.addBodyParameter("cirMsgId", msgId);
        params.addBodyParameter("praise", listBeen.get(position).getPraise() ? "0" : "1");
        x.http().post(params, new EnvelopeCallback() {
            @Override
            protected void onOk() {
                initData();
            }
        });
    }

    @Override
    public void onCommentsClick(String msgId, String createBy) {
        Intent intent = new Intent(this, CircleParticularInformationActivity.class);
        intent.putExtra("createBy", createBy);
        intent.putExtra("id", msgId);
        startActivity(intent);
    }

    @Override
    public void onClickListener(final int position, final String msgId) {
        new AlertDialog.Builder(this).setMessage("确定删除这条发布吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMsg(position, msgId);
                    }
                }).show();
    }
}
