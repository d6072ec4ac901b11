package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ShoppingBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商城首页 "猜你喜欢" 的商品网格; a tap hands the product's spuId to the listener.
 */
public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.ViewHolder> {

    private Context context;
    private List<ShoppingBean.DataBean.PcListBean.ListBean> data;
    private boolean isShowPrice;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public StaggeredGridAdapter(Context context, List<ShoppingBean.DataBean.PcListBean.ListBean> data, boolean isShowPrice) {
        this.context = context;
        this.data = data;
        this.isShowPrice = isShowPrice;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShoppingBean.DataBean.PcListBean.ListBean bean = data.get(position);
        Glide.with(context).load(bean.getCommodityImg()).placeholder(R.drawable.img_placeholder).into(holder.ivImg);
        holder.tvName.setText(bean.getCommodityName());
        holder.tvPrice.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
        holder.tvPrice.setText("¥" + bean.getLowPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, bean.getSpuId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }
}
