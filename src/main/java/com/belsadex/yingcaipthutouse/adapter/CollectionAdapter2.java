/*
 * Shows collected commodities in a RecyclerView, each with its name, price and image. Taps are
 * passed outward rather than handled here. The cancel button reports the position, the commodity
 * id and the button itself to the OnCancelCollectionListener given at construction. The image
 * reports its entry to an optional listener set through setOnItemClickListener.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MyCollectionEntity;

import java.util.List;

public class CollectionAdapter2 extends RecyclerView.Adapter<CollectionAdapter2.ListHolder> {
    private Context context;
    private List<MyCollectionEntity.Data.AllCollection> list;
    /**
     * onClick calls this listener without a null check, so the constructor needs a non-null
     * listener.
     */
    OnCancelCollectionListener onCancelCollectionListener;

    public CollectionAdapter2(Context context,List<MyCollectionEntity.Data.AllCollection> list, OnCancelCollectionListener onCancelCollectionListener) {
        this.context = context;
        this.list = list;
        this.onCancelCollectionListener = onCancelCollectionListener;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the RecyclerView's layout params
        // for the row without adding the row to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.collection_item, parent, false);
        ListHolder viewHolder =  new ListHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, final int position) {
        holder.mShopTitle.setText(list.get(position).getProCommodity().getCommodityName());
        // The price text is the yuan sign joined to getLowPrice's value as returned, with no
        // formatting.
        holder.tvPrice.setText("¥"+list.get(position).getProCommodity().getLowPrice());
        Glide.with(context)
                .load(list.get(position).getProCommodity().getCommodityImg())
                .placeholder(R.mipmap.logo)
                .into(holder.mShopImage);

        final ListHolder finalViewHolder = holder;
        holder.mCancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelCollectionListener.onCancelCollection(position,list.get(position).getCommodityId(),finalViewHolder.mCancelCollect);
            }
        });

        holder.mShopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image does nothing until setOnItemClickListener has supplied a
                // listener.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, list.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCancelCollectionListener {
        void onCancelCollection(int position,String commodityId,TextView view);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , MyCollectionEntity.Data.AllCollection recommendBean);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * This is an inner, non-static holder. ButterKnife.bind fills its four views in the
     * constructor.
     */
    class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mShopImage)
        ImageView mShopImage;
        @BindView(R.id.mShopTitle)
        TextView mShopTitle;
        @BindView(R.id.mCancelCollect)
        TextView mCancelCollect;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
