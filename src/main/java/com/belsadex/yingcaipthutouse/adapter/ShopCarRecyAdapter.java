/*
 * Binds shopping-cart items to swipeable RecyclerView rows, where the user can check, open, delete
 * and change the count of each item. Items live in a caller-owned list that row taps change in
 * place. The check box flips isCheck and the plus and minus buttons rewrite number, and each such
 * change posts ShoppingCarEvent(1) on the default EventBus. The right menu reports the item id and
 * position to the optional ItemTouchListener. Tapping the detail area opens ProductActivity for
 * the item's spuId.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.bean.ShoppingCarBean;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.myInterface.ItemTouchListener;
import com.belsadex.yingcaipthutouse.view.swipe.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCarRecyAdapter extends RecyclerView.Adapter<ShopCarRecyAdapter.SimpleViewHolder> {

    private Context context;
    private List<ShoppingCarBean.DataBean> list;
    /**
     * May be null, and then no right-menu handler is set.
     */
    private ItemTouchListener mItemTouchListener;

    public ShopCarRecyAdapter(Context context, ArrayList<ShoppingCarBean.DataBean> list, ItemTouchListener listener) {
        this.context = context;
        this.list = list;
        this.mItemTouchListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only ever reused for the same
        // position and onCreateViewHolder runs once per row.
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row's layout params from XML.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcar_listview_item, parent, false);
        return new SimpleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        Glide.with(context)
                .load(list.get(position).img)
                .placeholder(R.mipmap.logo)
                .into(holder.shoppingcar_product_img);
        holder.car_item_title.setText(list.get(position).commodityName);
        holder.car_item_details.setText(list.get(position).sfcName);

        // The single | evaluates both sides but gives the same result as ||. An sta of 2 or 3
        // shows salePrice with price as the old price. An sta of 4 adds points, so salePrice 9.9
        // and integral 100 give "¥9.9+100积分". Any other value hides isKill and shows price alone.
        if (list.get(position).sta == 3|list.get(position).sta == 2){

            holder.isKill.setVisibility(View.VISIBLE);
            holder.car_item_price.setText("¥"+list.get(position).salePrice);
            holder.carItemOldprice.setText("¥"+list.get(position).price);
        }else if (list.get(position).sta == 4){

            holder.isKill.setVisibility(View.VISIBLE);
            holder.car_item_price.setText("¥"+list.get(position).salePrice+"+"+list.get(position).integral+"积分");
            holder.carItemOldprice.setText("¥"+list.get(position).price);
        }else {

            holder.isKill.setVisibility(View.GONE);
            holder.car_item_price.setText("¥"+list.get(position).price);
        }

        holder.shoppingcar_item_count.setText("" + list.get(position).number);

        // Captured as final so that the click listeners below act on this item's bean.
        final ShoppingCarBean.DataBean listBean = list.get(position);

        // The check state lives in the bean, so the box is restored from it on each bind.
        holder.shoppingcar_check_product.setChecked(listBean.isCheck);

        if (mItemTouchListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // findViewById returns null when the row has no right_menu view, and then no handler
            // is attached.
            if (holder.right_menu != null) {
                holder.right_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the cart item's id and the position captured when the row was
                        // bound.
                        mItemTouchListener.onRightMenuClick(listBean.id,position);
                    }
                });
            }
        }

        holder.shoppingcar_check_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click has already flipped the CheckBox, so toggling the flag here keeps model
                // and view in step before the event is posted.
                if (listBean.isCheck) {
                    listBean.isCheck = false;
                } else {
                    listBean.isCheck = true;
                }
                EventBus.getDefault().post(new ShoppingCarEvent(1));
            }
        });

        holder.shopcar_ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductActivity.class);
                intent.putExtra("spuId", listBean.spuId);
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, so context is expected to be an Activity.
                context.startActivity(intent);
            }
        });

        holder.shoppingcar_item_count_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown count is the working value. "3" is parsed, becomes "4" on screen, and
                // is parsed again so that number becomes 4. There is no upper bound.
                holder.shoppingcar_item_count.setText("" + (1 + Integer.parseInt(holder.shoppingcar_item_count.getText().toString())));
                list.get(position).number = Integer.parseInt(holder.shoppingcar_item_count.getText().toString());
                EventBus.getDefault().post(new ShoppingCarEvent(1));
            }
        });

        holder.shoppingcar_item_count_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the tap does nothing and posts no event, so this button keeps the count at
                // 1 or more. For example, "2" goes to "1".
                if (Integer.parseInt(holder.shoppingcar_item_count.getText().toString()) != 1) {
                    holder.shoppingcar_item_count.setText("" + (Integer.parseInt(holder.shoppingcar_item_count.getText().toString()) - 1));
                    list.get(position).number = Integer.parseInt(holder.shoppingcar_item_count.getText().toString());
                    EventBus.getDefault().post(new ShoppingCarEvent(1));
                }
            }
        });
    }

    /**
     * Looks up every row view once in the constructor so that binds do no searching. A view absent
     * from the layout leaves its field null.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        private SwipeItemLayout mSwipeItemLayout;
        private ImageView shoppingcar_product_img;
        private TextView car_item_title;
        private TextView car_item_details;
        private TextView car_item_price;
        private TextView shoppingcar_item_count;
        private CheckBox shoppingcar_check_product;
        private LinearLayout right_menu;
        private LinearLayout shopcar_ll_detail;
        private TextView shoppingcar_item_count_add;
        private TextView shoppingcar_item_count_sub;
        private RelativeLayout isKill;
        private TextView carItemOldprice;

        SimpleViewHolder(View itemView) {
            super(itemView);
            right_menu = ((LinearLayout) itemView.findViewById(R.id.right_menu));
            mSwipeItemLayout = ((SwipeItemLayout) itemView.findViewById(R.id.swipe));
            shoppingcar_product_img = (ImageView) itemView.findViewById(R.id.shoppingcar_product_img);
            car_item_title = (TextView) itemView.findViewById(R.id.car_item_title);
            car_item_details = (TextView) itemView.findViewById(R.id.car_item_details);
            car_item_price = (TextView) itemView.findViewById(R.id.car_item_price);
            shoppingcar_item_count = (TextView) itemView.findViewById(R.id.shoppingcar_item_count);
            shoppingcar_check_product = (CheckBox) itemView.findViewById(R.id.shoppingcar_check_product);
            shopcar_ll_detail = (LinearLayout)itemView.findViewById(R.id.shopcar_ll_detail);
            shoppingcar_item_count_add = (TextView)itemView.findViewById(R.id.shoppingcar_item_count_add);
            shoppingcar_item_count_sub = (TextView)itemView.findViewById(R.id.shoppingcar_item_count_sub);
            isKill = (RelativeLayout)itemView.findViewById(R.id.iskill);
            carItemOldprice = (TextView)itemView.findViewById(R.id.car_item_oldprice);
        }
    }


}
