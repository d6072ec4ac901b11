package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.GetSecKillTimesBean;
import com.belsadex.yingcaipthutouse.utils.DateUtils;

import java.util.List;

/**
 * 秒杀场次: each cell shows the slot's start time and its state (flag 1 抢购中, 2 未开始, 3 已结束,
 * 4 即将开始). The chosen cell is highlighted; until one is chosen, the running slot is.
 */
public class TimeAdapter extends BaseAdapter {

    private Context context;
    private List<GetSecKillTimesBean.DataBean.ListBean> list;
    private OnSendListener onSendListener;
    private int selected = -1;

    public TimeAdapter(Context context, List<GetSecKillTimesBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void clearSelection(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seckill_time, parent, false);
        }
        final GetSecKillTimesBean.DataBean.ListBean bean = list.get(position);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView state = (TextView) convertView.findViewById(R.id.tv_state);
        time.setText(DateUtils.getStringByFormat(bean.getStartTime(), "HH:mm"));
        state.setText(bean.getFlag() == 1 ? "抢购中" : bean.getFlag() == 3 ? "已结束" : bean.getFlag() == 4 ? "即将开始" : "未开始");
        boolean chosen = selected == -1 ? bean.getFlag() == 1 : selected == position;
        int color = context.getResources().getColor(chosen ? R.color.colorRed : R.color.j_333333);
        time.setTextColor(color);
        state.setTextColor(color);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendListener != null) {
                    onSendListener.onTimeClick(bean.getFlag(), position);
                }
            }
        });
        return convertView;
    }

    public interface OnSendListener {
        void onTimeClick(int flag, int position);
    }
}
