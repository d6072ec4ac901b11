package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.bean.RepairBean;

import java.util.List;

/**
 * 报修类型(右): the repair types of the kind chosen on the left.
 */
public class ygz_SimpleListAdapter2 extends SimpleBaseAdapter<RepairBean.DataBean> {

    public ygz_SimpleListAdapter2(Context context, List<RepairBean.DataBean> list) {
        super(context, list);
    }

    public void setData(List<RepairBean.DataBean> list) {
        allList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(allList.get(position).content);
        return convertView;
    }
}
