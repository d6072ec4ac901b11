package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.HistoryBean;

import java.util.ArrayList;

/**
 * 搜索历史标签
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<HistoryBean> list;

    public SearchHistoryAdapter(Context context, ArrayList<HistoryBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tag)).setText(list.get(position).getTitle());
        return convertView;
    }
}
