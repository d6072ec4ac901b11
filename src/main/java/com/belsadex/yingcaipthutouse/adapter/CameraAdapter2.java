package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 图片九宫格: one picture a cell, loaded from its URL (product and comment pictures).
 */
public class CameraAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<String> list;

    public CameraAdapter2(Context context, ArrayList<String> list) {
        this.context = context;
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
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_picture, parent, false);
        }
        imageView = (ImageView) convertView.findViewById(R.id.iv_picture);
        GlideUtils.loadImage(list.get(position), context, imageView);
        return convertView;
    }
}
