/*
 * Shows returned-goods entries in a RecyclerView, one item per list entry. onCreateViewHolder
 * inflates the order item layout into a holder whose button row is hidden at creation.
 * onBindViewHolder writes the order number, a status label chosen from returnState, the product
 * image, name, attributes, unit price and quantity, and a total that adds freight to price times
 * quantity. Tapping the product area opens ProductActivity for that entry's spuId.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.bean.ReturnOfGoodsBean;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

import java.util.List;

public class ReturnOfGoodsAdapter extends RecyclerView.Adapter<ReturnOfGoodsAdapter.MyOrderAllHolder> {
    private List<ReturnOfGoodsBean.DataBean> list;
    public Context context;

    public ReturnOfGoodsAdapter(Context context, List<ReturnOfGoodsBean.DataBean> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every position its own type, so
        // RecyclerView only reuses a holder for the same position.
        return position;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyOrderAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item root the RecyclerView's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_all_item, parent, false);
        return new MyOrderAllHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOrderAllHolder holder, final int position) {

        // The divider drawable and middle-divider mode are applied on every bind, although the
        // holder hides this button row.
        holder.llButtons.setDividerDrawable(context.getResources().getDrawable(R.drawable.trans));
        holder.llButtons.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // When RecyclerView asks to bind a position the list is non-empty, because getItemCount
        // returns list.size().
        if (list.size() > 0) {
            holder.tvOrderNu.setText("订单号：" + list.get(position).orderNu);
            String state = "";
            // returnState 1 and 2 map to the same label; a value outside 1 to 4 leaves state
            // empty, so only the prefix is shown.
            switch (list.get(position).returnState) {
                case 1:
                    state = "已申请";
                    break;
                case 2:
                    state = "已申请";
                    break;
                case 3:
                    state = "完成";
                    break;
                case 4:
                    state = "已拒绝";
                    break;
            }
            holder.tvOrderStatu.setText("退货/退款 " + state);

            // Glide shows the logo placeholder until the product image loads, then cross-fades to
            // it.
            Glide.with(context).load(list.get(position).img).crossFade().placeholder(R.mipmap.logo).into(holder.shoppingcarProductImg);
            holder.carItemTitle.setText(list.get(position).name);
            holder.carItemDetails.setText(list.get(position).attr);
            holder.carItemPrice.setText("¥" + list.get(position).salesPrice);
            holder.shoppingcarItemCount.setText("x" + list.get(position).Quantity);

            holder.tvOrderAllAmountTo.setText("共" + list.get(position).Quantity + "件商品");

            // Quantity times 1.0f turns the count into a floating value before it is multiplied; a
            // price of 12.5 and a quantity of 3 give 37.5.
            double totalPrice = list.get(position).salesPrice * (list.get(position).Quantity * 1.0f);
            // Freight is added to that product total before formatting; with freight 6 the total
            // is built from 43.5 and the bracketed freight part from 6.
            holder.tv_order_all_amount_freight.setText("合计：¥" + AppUtils.coarseDouble(totalPrice + list.get(position).freight) + " (含运费¥" + AppUtils.stringDouble(list.get(position).freight) + ")");

            // A new listener is set on each bind, capturing this entry's position.
            holder.shopcarLlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductActivity.class);
                    // The product is identified to ProductActivity by the entry's spuId under the
                    // "spuId" extra key.
                    intent.putExtra("spuId", list.get(position).spuId);
                    context.startActivity(intent);
                }
            });
        }
    }

    static class MyOrderAllHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shoppingcar_product_img)
        ImageView shoppingcarProductImg;
        @BindView(R.id.car_item_title)
        TextView carItemTitle;
        @BindView(R.id.car_item_details)
        TextView carItemDetails;
        @BindView(R.id.shoppingcar_item_count)
        TextView shoppingcarItemCount;
        @BindView(R.id.car_item_price)
        TextView carItemPrice;
        @BindView(R.id.shopcar_ll_detail)
        LinearLayout shopcarLlDetail;
        @BindView(R.id.tv_order_all_amount_to)
        TextView tvOrderAllAmountTo;
        @BindView(R.id.tv_order_all_amount_freight)
        TextView tv_order_all_amount_freight;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;
        @BindView(R.id.tv_orderNu)
        TextView tvOrderNu;
        @BindView(R.id.tv_order_statu)
        TextView tvOrderStatu;

        public MyOrderAllHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden once when the holder is created; onBindViewHolder never makes the button row
            // visible.
            llButtons.setVisibility(View.GONE);
        }
    }
}
