package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.bean.RepairBean;

import java.util.List;

/**
 * 报修类型(右): the repair types of the kind chosen on the left.
 */
public class ygz_SimpleListAdapter2 extends BaseAdapter {

    private Context context;
    private List<RepairBean.DataBean> list;

    public ygz_SimpleListAdapter2(Context context, List<RepairBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<RepairBean.DataBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).content);
        return convertView;
    }
}
