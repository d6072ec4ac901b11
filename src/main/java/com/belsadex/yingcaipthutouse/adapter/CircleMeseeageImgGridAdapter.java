package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.view.DensityUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 圈子 一条信息的图片九宫格
 */
public class CircleMeseeageImgGridAdapter extends BaseAdapter {
    private Context context;
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean.ImagesBean> images;

    public CircleMeseeageImgGridAdapter(Context context, List<CircleMessageInfoBean.DataBean.PageBean.ListBean.ImagesBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 90)));
        }
        Glide.with(context).load(images.get(position).getImgUrl()).placeholder(R.drawable.img_placeholder).into(imageView);
        return imageView;
    }
}
