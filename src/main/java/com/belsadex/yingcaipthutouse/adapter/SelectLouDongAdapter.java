package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ChooseTheStoried_buildingBean;

import java.util.List;

/**
 * 楼栋单元列表: one row per unit, by name.
 */
public class SelectLouDongAdapter extends SimpleBaseAdapter<ChooseTheStoried_buildingBean.DataBean> {

    public SelectLouDongAdapter(Context context, List<ChooseTheStoried_buildingBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_commounity_info, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_select_community_info)).setText(getItem(position).getName());
        return convertView;
    }
}
