package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MustBuyBean;

import java.util.List;

/**
 * 必买清单顶部的横向推荐列表; isShowPrice shows the lowest price under the name
 */
public class MListAdapter extends RecyclerView.Adapter<MListAdapter.ViewHolder> {

    private Context context;
    private boolean isShowPrice;
    private List<MustBuyBean.DataBean.ListBeanX> list;
    private MustBuyOnClickListener listener;

    public MListAdapter(Context context, boolean isShowPrice, List<MustBuyBean.DataBean.ListBeanX> list) {
        this.context = context;
        this.isShowPrice = isShowPrice;
        this.list = list;
    }

    public void setOnclickListener(MustBuyOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MustBuyBean.DataBean.ListBeanX bean = list.get(position);
        Glide.with(context).load(bean.getCommodityImg()).placeholder(R.drawable.img_placeholder).into(holder.img);
        holder.name.setText(bean.getCommodityName());
        holder.price.setText("¥" + bean.getLowPrice());
        holder.price.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.mustBuyOnClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView price;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.iv_img);
            name = (TextView) view.findViewById(R.id.tv_name);
            price = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    public interface MustBuyOnClickListener {
        void mustBuyOnClick(MustBuyBean.DataBean.ListBeanX data);
    }
}
