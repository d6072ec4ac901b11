package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.LogisticsBean;

import java.util.List;

/**
 * 物流信息: one row per trace entry of the parcel, newest first as the query gives them.
 */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {

    private Activity activity;
    private List<LogisticsBean.DataBeanX.DataBean> list;

    public LogisticsAdapter(Activity activity, List<LogisticsBean.DataBeanX.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_logistics, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogisticsBean.DataBeanX.DataBean trace = list.get(position);
        holder.tvContext.setText(trace.context);
        holder.tvTime.setText(trace.time);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContext;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvContext = (TextView) view.findViewById(R.id.tv_context);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
