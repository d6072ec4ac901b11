package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MyMoneyBean;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.DateUtils;

import java.util.ArrayList;

/**
 * 钱包明细: one row per wallet record; TYPE 2 is money in, TYPE 1 money out.
 */
public class MyMoneyAdapter extends RecyclerView.Adapter<MyMoneyAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MyMoneyBean.DataBean.PageBean.ListBean> list;

    public MyMoneyAdapter(Context context, ArrayList<MyMoneyBean.DataBean.PageBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_money, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyMoneyBean.DataBean.PageBean.ListBean record = list.get(position);
        holder.tvRemark.setText(record.remark);
        holder.tvTime.setText(DateUtils.getStringByFormat(record.createTime, DateUtils.dateFormatYMDHM));
        holder.tvAmount.setText((record.TYPE == 2 ? "+" : "-") + AppUtils.stringDouble(record.amount));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRemark;
        TextView tvTime;
        TextView tvAmount;

        ViewHolder(View view) {
            super(view);
            tvRemark = (TextView) view.findViewById(R.id.tv_remark);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        }
    }
}
