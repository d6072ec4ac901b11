package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ShieldPersonEntity;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 屏蔽的人: one row a blocked member, avatar and nickname
 */
public class ShieldPersonAdapter extends SimpleBaseAdapter<ShieldPersonEntity.DataBean.PageBean.ListBean> {

    public ShieldPersonAdapter(Activity context, List<ShieldPersonEntity.DataBean.PageBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shield_person, parent, false);
        }
        BoderCircleImageView userIcon = (BoderCircleImageView) convertView.findViewById(R.id.user_icon);
        ((TextView) convertView.findViewById(R.id.user_name)).setText(getItem(position).getNickName());
        if (getItem(position).getImgHead() == null) {
            Glide.clear(userIcon);
            userIcon.setImageResource(R.drawable.img_head_default);
        } else {
            Glide.with(context).load(getItem(position).getImgHead()).placeholder(R.drawable.img_head_default).into(userIcon);
        }
        return convertView;
    }
}
