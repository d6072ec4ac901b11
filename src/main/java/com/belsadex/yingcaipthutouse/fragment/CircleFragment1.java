package com.belsadex.yingcaipthutouse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CircleAdapter;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子: the labels and the posts of the member's community.
 */
public class CircleFragment1 extends Fragment {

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

    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean> circleList = new ArrayList<>();
    private CircleAdapter circleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTitle.setText("圈子");
        mBack.setVisibility(View.GONE);
        circleAdapter = new CircleAdapter(getActivity(), circleList);
        lvCircleInfo.setAdapter(circleAdapter);
        return view;
    }

    /**
     * 关注 (tv_attention) and 发布 (mOperator); what they do is the circle's own work.
     */
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
