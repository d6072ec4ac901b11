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
 * 必买清单的商品瀑布流: picture, name, lowest price (when isShowPrice) and sales
 */
public class MustBuyStaggeredAdapter extends RecyclerView.Adapter<MustBuyStaggeredAdapter.ViewHolder> {

    private Context context;
    private List<MustBuyBean.DataBean.PageInfoBean.ListBean> list;
    private boolean isShowPrice;
    private OnRecyclerViewItemClickListener listener;

    public MustBuyStaggeredAdapter(Context context, List<MustBuyBean.DataBean.PageInfoBean.ListBean> list, boolean isShowPrice) {
        this.context = context;
        this.list = list;
        this.isShowPrice = isShowPrice;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MustBuyBean.DataBean.PageInfoBean.ListBean bean = list.get(position);
        Glide.with(context).load(bean.getCommodityImg()).placeholder(R.drawable.img_placeholder).into(holder.img);
        holder.name.setText(bean.getCommodityName());
        holder.price.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
        holder.price.setText("¥" + bean.getLowPrice());
        holder.sales.setText(bean.getSales() + "人付款");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, bean);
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
        TextView sales;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.iv_img);
            name = (TextView) view.findViewById(R.id.tv_name);
            price = (TextView) view.findViewById(R.id.tv_price);
            sales = (TextView) view.findViewById(R.id.tv_sales);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MustBuyBean.DataBean.PageInfoBean.ListBean data);
    }
}
