package com.belsadex.yingcaipthutouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.ShieldPersonActivity;
import com.belsadex.yingcaipthutouse.adapter.CircleAdapter;
import com.belsadex.yingcaipthutouse.adapter.CircleLabelRecycleAdapter;
import com.belsadex.yingcaipthutouse.bean.CircleLabelBean;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.http.EnvelopeCallback;
import com.belsadex.yingcaipthutouse.http.SuccessCallback;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.PopupCircleComment;
import com.belsadex.yingcaipthutouse.view.PopupCircleComment3;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;
import com.google.gson.Gson;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子: the posts of the member's community (sqId) by label (全部 first) or of the members they follow (关注),
 * pull to refresh, likes, comments, and blocking a post's author (their blocked list under mOperator).
 */
public class CircleFragment1 extends Fragment implements CircleAdapter.CommentsListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.rv_label_name)
    RecyclerView rvLabelName;
    @BindView(R.id.lv_circle_info)
    ListView lvCircleInfo;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.refresh)
    SwipeRefreshView refreshView;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.v_lian)
    View v_lian;
    private Unbinder unbinder;
    private ACache mACache;

    private List<CircleLabelBean.DataBean.PageBean.ListBean> labelList = new ArrayList<>();
    private CircleLabelRecycleAdapter labelAdapter;
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean> circleList = new ArrayList<>();
    private CircleAdapter circleAdapter;
    /** the chosen label's type, "" for 全部 */
    private String type = "";
    /** true while 关注 is chosen */
    private boolean attention;
    private PopupCircleComment popupCircleComment;
    private PopupCircleComment3 popupCircleComment3;

    //屏蔽的人、我的发布改动后刷新
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        unbinder = ButterKnife.bind(this, view);
        mACache = ACache.get(getActivity());
        mTitle.setText("圈子");
        mBack.setVisibility(View.GONE);
        mOperator.setText("屏蔽的人");
        tvAttention.setText("关注");
        showAttention(false);

        rvLabelName.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new CircleLabelRecycleAdapter(getActivity(), labelList);
        labelAdapter.setOnLabelClickListener(new CircleLabelRecycleAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(int position, String tys) {
                type = tys;
                labelAdapter.clearSelection(position);
                labelAdapter.notifyDataSetChanged();
                showAttention(false);
                initData();
            }
        });
        rvLabelName.setAdapter(labelAdapter);

        circleAdapter = new CircleAdapter(getActivity(), circleList);
        circleAdapter.setOnCommentListener(this);
        lvCircleInfo.setAdapter(circleAdapter);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        getActivity().registerReceiver(receiver, new IntentFilter("com.liao.refreshActivity"));
        if (getUserVisibleHint()) {
            load();
        }
        return view;
    }

    /** The tab is opened only for a member with a certified house (MainActivity), so it loads when shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && unbinder != null) {
            load();
        }
    }

    private void load() {
        if (labelList.isEmpty()) {
            initLabel();
        }
        initData();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attention:
                labelAdapter.clearSelection(-1);
                labelAdapter.notifyDataSetChanged();
                showAttention(true);
                initData();
                break;
            case R.id.mOperator:
                startActivity(new Intent(getActivity(), ShieldPersonActivity.class));
                break;
        }
    }

    private void showAttention(boolean on) {
        attention = on;
        tvAttention.setTextColor(CommonUtil.getColor(on ? R.color.j_fa3737 : R.color.j_808080));
        v_lian.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
    }

    private RequestParams params(String path) {
        RequestParams params = new RequestParams("https://www.app-server.example/" + path);
        params.addHeader("memberSn", mACache.getAsString("sn"));
        params.addBodyParameter("memberId", mACache.getAsString("id"));
        return params;
    }

    private void initLabel() {
        x.http().post(params("appCircle/read/queryCircleLabelByPage"), new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && unbinder != null) {
                    CircleLabelBean bean = new Gson().fromJson(result, CircleLabelBean.class);
                    if (bean.getHttpCode() == 200) {
                        labelList.clear();
                        labelList.addAll(bean.getData().getPage().getList());
                        labelAdapter.addData(0, new CircleLabelBean.DataBean.PageBean.ListBean("全部", ""));
                    }
                }
            }
        });
    }

    private void initData() {
        RequestParams params = params(attention ? "appCircle/read/queryAttentionCircleMessageByPage"
                : "appCircle/read/queryCircleMessageByPage");
        params.addBodyParameter("spId", mACache.getAsString("sqId"));
        params.addBodyParameter("type", attention ? "" : type);
        x.http().post(params, new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (unbinder == null) {
                    return;
                }
                refreshView.setRefreshing(false);
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.LogShitou("圈子：" + result);
                    CircleMessageInfoBean bean = new Gson().fromJson(result, CircleMessageInfoBean.class);
                    if (bean.getHttpCode() == 200) {
                        circleList.clear();
                        circleList.addAll(bean.getData().getPage().getList());
                        circleAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (unbinder != null) {
                    refreshView.setRefreshing(false);
                }
            }
        });
    }

    /** Like, comment, block and delete all answer the bare envelope; on 200 the list is read again. */
    private void post(RequestParams params, final PopupWindow popup) {
        x.http().post(params, new EnvelopeCallback() {
            @Override
            protected void onOk() {
                if (popup != null) {
                    popup.dismiss();
                }
                initData();
            }
        });
    }

    @Override
    public void onCommentsClick(final String id, String createBy) {
        popupCircleComment = new PopupCircleComment(getActivity(), new PopupCircleComment.OnSendListener() {
            @Override
            public void onPraiseClick() {
                praise(id);
            }

            @Override
            public void onChoice(String wd) {
                RequestParams params = params("appCircle/add/addComments");
                params.addBodyParameter("cirMsgId", id);
                params.addBodyParameter("content", wd);
                post(params, popupCircleComment);
            }
        });
        popupCircleComment.show();
    }

    @Override
    public void onPraiseClick(int position, String id) {
        praise(id);
    }

    /** Likes the post, or takes the like back when the member has liked it (as the list shows). */
    private void praise(String id) {
        boolean praised = false;
        for (CircleMessageInfoBean.DataBean.PageBean.ListBean post : circleList) {
            if (post.getId().equals(id)) {
                praised = post.getPraise();
            }
        }
        RequestParams params = params("appCircle/update/updateCirclePraise");
        params.addBodyParameter("cirMsgId", id);
        params.addBodyParameter("praise", praised ? "0" : "1");
        post(params, null);
    }

    /** 更多: another member's post offers to block its author; the member's own post offers to delete it. */
    @Override
    public void onShieldPersonClick(int position, final String createBy, String nickName, final String id) {
        popupCircleComment3 = new PopupCircleComment3(getActivity(), new PopupCircleComment3.OnSendListener() {
            @Override
            public void onDeleteClick() {
                RequestParams params = params("appCircle/delete/deleteCircleMessageById");
                params.addBodyParameter("id", id);
                post(params, popupCircleComment3);
            }

            @Override
            public void onCancelClick() {
                popupCircleComment3.dismiss();
            }

            @Override
            public void onApplyClick() {
                RequestParams params = params("appCircle/add/addCircleShielding");
                params.addBodyParameter("shieldingId", createBy);
                post(params, popupCircleComment3);
            }
        });
        boolean mine = createBy.equals(mACache.getAsString("id"));
        popupCircleComment3.btn_delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        popupCircleComment3.btn_reply.setVisibility(mine ? View.GONE : View.VISIBLE);
        popupCircleComment3.btn_reply.setText("屏蔽" + nickName);
        popupCircleComment3.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
        unbinder.unbind();
        unbinder = null;
    }
}
