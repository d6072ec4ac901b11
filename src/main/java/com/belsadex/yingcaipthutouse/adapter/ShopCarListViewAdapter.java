/*
 * Backs a swipeable shopping-cart list in which the swipe base adapter asks generateView for a new
 * row and fillValues to put one cart item into a row. generateView inflates the row and stores a
 * ViewHolder in its tag. fillValues reads that holder back from the row it is handed, then sets
 * the image, name, spec, price and count and attaches listeners. Opening a row's swipe plays the
 * Tada animation on its delete view. A long press or a tap on delete only shows a toast.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ShoppingCarBean;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.util.ArrayList;

public class ShopCarListViewAdapter extends BaseSwipeAdapter {
    /**
     * Held by reference and not null-checked, because getCount and getItem read it directly.
     */
    ArrayList<ShoppingCarBean.DataBean> list;
    private Context mContext;
    /**
     * Overwritten on every generateView and fillValues call, so it only points at the holder of
     * the row being handled right now.
     */
    private ViewHolder holder;
    private View v;

    public ShopCarListViewAdapter(Context mContext, ArrayList<ShoppingCarBean.DataBean> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the SwipeLayout inside each row that the base adapter opens and closes.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Each call builds a new row. The holder is stored in the row's tag so that fillValues can
        // find the views of recycled rows.
        v = LayoutInflater.from(mContext).inflate(R.layout.shopcar_listview_item, null);
        holder = new ViewHolder(v);
        v.setTag(holder);
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // the row being filled may be a recycled one, not the last generated
        holder = (ViewHolder) convertView.getTag();
        Glide.with(mContext)
                .load(list.get(position).img)
                .placeholder(R.mipmap.logo)
                .into(holder.shoppingcar_product_img);

        holder.car_item_title.setText(list.get(position).commodityName);
        holder.car_item_details.setText(list.get(position).sfcName);
        holder.car_item_price.setText("¥"+list.get(position).price);
        // The "" prefix turns the count into text, because setText would read a bare int as a
        // string resource id.
        holder.shoppingcar_item_count.setText(""+list.get(position).number);
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // The animation starts 100 ms after the row opens, lasts 500 ms and plays on that
                // row's delete view.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.delete));
            }
        });
        holder.swipeLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ToastUtil.showToast("click");
                // Returning true consumes the long press.
                return true;
            }
        });
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "click delete", Toast.LENGTH_SHORT).show();
            }
        });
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

    class ViewHolder {
        public ViewHolder(View v) {
            swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe);
            shoppingcar_product_img = (ImageView)v.findViewById(R.id.shoppingcar_product_img);
            car_item_title  = (TextView)v.findViewById(R.id.car_item_title);
            car_item_details= (TextView)v.findViewById(R.id.car_item_details);
            car_item_price = (TextView)v.findViewById(R.id.car_item_price);
            shoppingcar_item_count = (TextView)v.findViewById(R.id.shoppingcar_item_count);
        }

        private SwipeLayout swipeLayout;
        private ImageView shoppingcar_product_img;
        private TextView car_item_title;
        private TextView car_item_details;
        private TextView car_item_price;
        private TextView shoppingcar_item_count;
    }

}
