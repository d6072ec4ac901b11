/*
 * Shows foot-mark items in RecyclerView rows: a Glide image with the logo as placeholder, the
 * name, and the low price prefixed with ¥. Tapping a row or its right menu reports the item's id
 * to the ItemTouchListener, and the menu also reports the position. The caller's list is kept by
 * reference, so the caller's changes show once the adapter is notified.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.FootMarkBean;
import com.belsadex.yingcaipthutouse.myInterface.ItemTouchListener;
import com.belsadex.yingcaipthutouse.view.swipe.SwipeItemLayout;

import java.util.ArrayList;

public class FootMarkAdapter extends RecyclerView.Adapter<FootMarkAdapter.ViewHolder> {
    private Context context;
    private ArrayList<FootMarkBean.DataBean.ListBean> list;
    private ItemTouchListener mItemTouchListener;

    /**
     * listener may be null, in which case rows get no click handlers from onBindViewHolder.
     */
    public FootMarkAdapter(Context context, ArrayList<FootMarkBean.DataBean.ListBean> list, ItemTouchListener listener) {
        this.context = context;
        this.list = list;
        this.mItemTouchListener = listener;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foot_mark, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).commodityImg)
                .placeholder(R.mipmap.logo).into(holder.shoppingcarProductImg);
        holder.tvItemTitle.setText(list.get(position).commodityName);
        holder.tvItemPrice.setText("¥" + list.get(position).lowPrice);
        // Handlers are attached only when a listener exists and the right menu view is bound.
        if (null != mItemTouchListener && null != holder.rightMenu) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is looked up in the list when the click happens, using the position
                    // captured at bind.
                    mItemTouchListener.onItemClick(list.get(position).id);
                }
            });
            holder.rightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position goes along with the id so the caller can remove the matching
                    // row.
                    mItemTouchListener.onRightMenuClick(list.get(position).id, position);
                }
            });

        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated binding class and must all exist
     * in item_foot_mark.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.right_menu)
        LinearLayout rightMenu;
        @BindView(R.id.shoppingcar_product_img)
        ImageView shoppingcarProductImg;
        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_price)
        TextView tvItemPrice;
        @BindView(R.id.shopcar_ll_detail)
        LinearLayout shopcarLlDetail;
        @BindView(R.id.swipe)
        SwipeItemLayout swipe;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
