package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.SearchResultEntity;

import java.util.List;

/**
 * 搜索结果的商品网格: picture, name, lowest price and sales
 */
public class GridAdapter extends BaseAdapter {

    private Activity activity;
    private List<SearchResultEntity.DataBean.ListBean> list;

    public GridAdapter(Activity activity, List<SearchResultEntity.DataBean.ListBean> list) {
        this.activity = activity;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_product_grid, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.sales = (TextView) convertView.findViewById(R.id.tv_sales);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchResultEntity.DataBean.ListBean bean = list.get(position);
        Glide.with(activity).load(bean.getCommodityImg()).placeholder(R.drawable.img_placeholder).into(holder.img);
        holder.name.setText(bean.getCommodityName());
        holder.price.setText("¥" + bean.getLowPrice());
        holder.sales.setText(bean.getSales() + "人付款");
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        TextView sales;
    }
}
