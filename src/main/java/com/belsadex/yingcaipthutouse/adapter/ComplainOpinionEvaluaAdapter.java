package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.bean.OpinionSuggestionStateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议的物业回复, 一条一行
 */
public class ComplainOpinionEvaluaAdapter extends BaseAdapter {

    private Context context;
    private List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean.OpinionEvaluaBean> list;

    public ComplainOpinionEvaluaAdapter(Context context, List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean.OpinionEvaluaBean> list) {
        this.context = context;
        this.list = new ArrayList<>(list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setText("回复: " + list.get(position).getReplyDetails());
        return textView;
    }
}
