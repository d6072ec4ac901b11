/*
 * Supplies rows for a list of ordered goods, one row per GoodsNumberEntity in the list given to
 * the constructor. getView inflates a row only when no recycled view is offered, and keeps that
 * row's views in a ViewHolder stored as the view's tag. On every call it refills title, price, old
 * price, quantity, properties and image from the entity at that position. The price form depends
 * on the entity's iskill and isIntegral flags.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.GoodsNumberEntity;
import com.belsadex.yingcaipthutouse.utils.StringUtils;

import java.util.ArrayList;

public class ListInScrollViewAdapter extends BaseAdapter {

    /**
     * Stored as passed, not copied, so changes the caller makes to this same list change what
     * getCount and getView return.
     */
    ArrayList<GoodsNumberEntity> goodsNumberEntities;
    Context context;

    public ListInScrollViewAdapter(Context context, ArrayList<GoodsNumberEntity> goodsNumberEntities) {
        this.context = context;
        this.goodsNumberEntities = goodsNumberEntities;
    }

    @Override
    public int getCount() {
        return goodsNumberEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsNumberEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so the same item gets a different id once items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the inflater applies no layout params from the row
            // root. The holder is created once here and found again through the tag on reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.carItemTitle.setText(goodsNumberEntities.get(position).commodityName);
        // iskill is checked before isIntegral, so an entity with both flags shows the salePrice
        // form. Both flagged forms show the old price and make the isKill block visible.
        if (goodsNumberEntities.get(position).iskill) {
            holder.carItemPrice.setText("¥" + StringUtils.ignoreFloatZero(goodsNumberEntities.get(position).itemDetailBean.salePrice));
            holder.carItemOldprice.setText("¥"+StringUtils.ignoreFloatZero(goodsNumberEntities.get(position).itemDetailBean.price));
            holder.isKill.setVisibility(View.VISIBLE);
        } else if (goodsNumberEntities.get(position).isIntegral) {
            // Cash-plus-points text: if ignoreFloatZero returns "5" and integral is 100, the price
            // reads ¥5+100积分.
            holder.carItemPrice.setText("¥" + StringUtils.ignoreFloatZero(goodsNumberEntities.get(position).itemDetailBean.integralPrice) + "+" + goodsNumberEntities.get(position).itemDetailBean.integral + "积分");
            holder.carItemOldprice.setText("¥" + StringUtils.ignoreFloatZero(goodsNumberEntities.get(position).itemDetailBean.price));
            holder.isKill.setVisibility(View.VISIBLE);
        }else{
            // Plain rows hide the isKill block, which a recycled view may have shown for an
            // earlier position.
            holder.isKill.setVisibility(View.GONE);
            holder.carItemPrice.setText("¥"+StringUtils.ignoreFloatZero(goodsNumberEntities.get(position).itemDetailBean.price));
        }
        // Quantity with an x prefix: an amount of 3 shows x3.
        holder.shoppingcarItemCount.setText("x" + goodsNumberEntities.get(position).amount);
        holder.carItemDetails.setText(goodsNumberEntities.get(position).propertyName);
        // The logo mipmap shows while the image loads, and crossFade animates the swap. Glide
        // binds the request to this ImageView, so a new load replaces the one a recycled row
        // started earlier.
        Glide.with(context).load(goodsNumberEntities.get(position).commodityImg).placeholder(com.belsadex.yingcaipthutouse.R.mipmap.logo).crossFade().into(holder.shoppingcarProductImg);
        return convertView;
    }


    /**
     * Views of one row, bound by id in the constructor and kept as the row view's tag so each
     * inflated row is bound only once.
     */
    static class ViewHolder {

        @BindView(com.belsadex.yingcaipthutouse.R.id.shoppingcar_product_img)
        ImageView shoppingcarProductImg;
        @BindView(com.belsadex.yingcaipthutouse.R.id.car_item_title)
        TextView carItemTitle;
        @BindView(com.belsadex.yingcaipthutouse.R.id.car_item_details)
        TextView carItemDetails;
        @BindView(com.belsadex.yingcaipthutouse.R.id.shoppingcar_item_count)
        TextView shoppingcarItemCount;
        @BindView(com.belsadex.yingcaipthutouse.R.id.car_item_price)
        TextView carItemPrice;
        @BindView(com.belsadex.yingcaipthutouse.R.id.car_item_oldprice)
        TextView carItemOldprice;
        @BindView(com.belsadex.yingcaipthutouse.R.id.iskill)
        RelativeLayout isKill;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
