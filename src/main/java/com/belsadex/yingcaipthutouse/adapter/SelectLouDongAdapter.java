package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ChooseTheStoried_buildingBean;

import java.util.List;

/**
 * 楼栋单元列表: one row per unit, by name.
 */
public class SelectLouDongAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChooseTheStoried_buildingBean.DataBean> list;

    public SelectLouDongAdapter(Context context, List<ChooseTheStoried_buildingBean.DataBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.item_select_commounity_info, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_select_community_info)).setText(list.get(position).getName());
        return convertView;
    }
}
