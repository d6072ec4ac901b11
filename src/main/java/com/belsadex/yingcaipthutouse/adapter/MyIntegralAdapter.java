package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MyIntegralBean;
import com.belsadex.yingcaipthutouse.utils.DateUtils;

import java.util.ArrayList;

/**
 * 积分明细: one row per points record; type 1 is points in, type 2 points out. Same rows as
 * MyMoneyAdapter.
 */
public class MyIntegralAdapter extends RecyclerView.Adapter<MyMoneyAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MyIntegralBean.DataBean.PageBean.ListBean> list;

    public MyIntegralAdapter(Context context, ArrayList<MyIntegralBean.DataBean.PageBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyMoneyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMoneyAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_money, parent, false));
    }

    @Override
    public void onBindViewHolder(MyMoneyAdapter.ViewHolder holder, int position) {
        MyIntegralBean.DataBean.PageBean.ListBean record = list.get(position);
        holder.tvRemark.setText(record.remark);
        holder.tvTime.setText(DateUtils.getStringByFormat(record.createTime, DateUtils.dateFormatYMDHM));
        holder.tvAmount.setText((record.type == 1 ? "+" : "-") + record.integral);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
