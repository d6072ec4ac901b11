/*
 * Shows the line items of one order in a RecyclerView and adds a refund or return action row under
 * each item. All item data comes from the first DataBean of the list, and its oitem entries are
 * the rows. onBindViewHolder fills in the image, texts and price, works out a status label from
 * returnState and the adapter's type, and passes that label to addMenu, which inflates the
 * matching button or plain label. setData supplies type (1 refund, 2 return) and the click
 * listener that those action rows use.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.belsadex.yingcaipthutouse.activity.IntegralProductActivity;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.bean.OrderDetailBean;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import java.util.List;

public class OrderDetailAdapter  extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailHolder> {
    private Context context;
    private List<OrderDetailBean.DataBean> list;
    /**
     * The default 0 matches neither refund nor return, so returnState 0, 3 and 4 then yield an
     * empty label and addMenu adds nothing; states 1 and 2 still get their processing labels.
     */
    private int type = 0;
    /**
     * Set through setData; while it is null, taps on the action buttons do nothing.
     */
    ButtonClickListener buttonClickListener;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.DataBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only hands a holder back to the
        // same position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // Requires a non-empty list whose first element has a non-null oitem; with an empty list
        // this throws IndexOutOfBoundsException.
        return list.get(0).oitem.size();
    }

    @Override
    public OrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ygz_order_item, parent, false);
        OrderDetailHolder holder = new OrderDetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderDetailHolder holder, final int position) {
        Glide.with(context).load(list.get(0).oitem.get(position).img)
                .crossFade().placeholder(R.mipmap.logo).into(holder.shoppingcarProductImg);
        holder.carItemTitle.setText(list.get(0).oitem.get(position).name);
        holder.carItemDetails.setText(list.get(0).oitem.get(position).attr);
        // promotionType 4 marks a points item: integralPrice 10 and integral 200 give "¥10+200积分",
        // and the struck-through old price shows salesPrice. Other types show salesPrice only and
        // leave carItemOldPrice's text untouched.
        if (list.get(0).oitem.get(position).promotionType == 4) {
            holder.carItemPrice.setText("¥" + list.get(0).oitem.get(position).integralPrice + "+" + list.get(0).oitem.get(position).integral + "积分");
            holder.carItemOldPrice.setText("¥" + list.get(0).oitem.get(position).salesPrice);
        } else {
            holder.carItemPrice.setText("¥" + list.get(0).oitem.get(position).salesPrice);
        }
        holder.shoppingcarItemCount.setText("x" + list.get(0).oitem.get(position).quantity);
        //退货
        String isReturnOfGoods = "";
        // For returns, a rejected state 4 is written back into the shared item as 0, so the checks
        // below yield "退货" and the user gets the return button again instead of a rejection label;
        // the change stays in the list.
        if (type == 2) {
            if (list.get(0).oitem.get(position).returnState == 4) {
                list.get(0).oitem.get(position).returnState = 0;
            }
        }
        if (list.get(0).oitem.get(position).returnState == 0) {
            if (type == 1) {
                isReturnOfGoods = "退款";
            }
            if (type == 2) {
                isReturnOfGoods = "退货";
            }
        }
        if (list.get(0).oitem.get(position).returnState == 1) {
            isReturnOfGoods = "退款处理中";
        }
        if (list.get(0).oitem.get(position).returnState == 2) {
            isReturnOfGoods = "退货处理中";
        }
        if (list.get(0).oitem.get(position).returnState == 3) {
            if (type == 1) {
                isReturnOfGoods = "退款完成";
            }
            if (type == 2) {
                isReturnOfGoods = "退货完成";
            }
        }
        if (list.get(0).oitem.get(position).returnState == 4) {
            if (type == 1) {
                isReturnOfGoods = "退款拒绝";
            }
            if (type == 2) {
                isReturnOfGoods = "退货拒绝";
            }
        }
        // No action row is added when the order's orderStatus is 3; for any other status a
        // one-element label array goes to addMenu.
        if (list.get(0).orderStatus != 3){
            String[] strings = {isReturnOfGoods};
            addMenu(holder,strings,position);
        }
        holder.shopcarLlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points items open IntegralProductActivity and all others ProductActivity, each
                // with the item's spuid under the "spuId" extra; position is final so the listener
                // reads the item it was bound for.
                Intent intent = new Intent(context, list.get(0).oitem.get(position).promotionType == 4 ? IntegralProductActivity.class : ProductActivity.class);
                intent.putExtra("spuId", list.get(0).oitem.get(position).spuid);
                context.startActivity(intent);
            }
        });
    }


    /**
     * 设置订单菜单动态添加
     * @param holder
     * @param strings
     * @param position
     */
    private void addMenu(OrderDetailHolder holder,String[] strings,final int position){
        // Each label picks its branch by exact match or substring. "退货" or "申请售后" gives a button
        // calling onExchangeButtonClick, and "退款" gives one calling onRawbackButtonClick. Text
        // containing "拒绝" gives a button routed by type, and text containing "处理中" or "完成" gives a
        // label with no click handler. An empty label matches none and adds nothing.
        LogUtil.LogShitou("string -- "+strings[0]);
        for (String string:strings){
                if (TextUtils.equals("退货",string) || TextUtils.equals("申请售后",string)){
                    View menu = LayoutInflater.from(context).inflate(R.layout.order_detail_item_statu,null);
                    TextView menuLabel = (TextView) menu.findViewById(R.id.tv_return_do);
                    // "申请售后" is shown unchanged, while "退货" is shown as "我要退货".
                    menuLabel.setText(TextUtils.equals("申请售后",string)?string:"我要退货");
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (buttonClickListener != null)
                                buttonClickListener.onExchangeButtonClick(list.get(0),position);
                        }
                    });
                    holder.llDetailItem.addView(menu);
                }
                if (TextUtils.equals("退款",string)){
                    View menu = LayoutInflater.from(context).inflate(R.layout.order_detail_item_statu,null);
                    TextView menuLabel = (TextView) menu.findViewById(R.id.tv_return_do);
                    menuLabel.setText("我要退款");

                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (buttonClickListener != null)
                                buttonClickListener.onRawbackButtonClick(list.get(0),position);
                        }
                    });
                    holder.llDetailItem.addView(menu);
                }

                // A rejection lets the user try again: type 1 calls the refund callback and type 2
                // the return callback, with type read when the button is clicked.
                if (string.contains("拒绝")){
                    View menu = LayoutInflater.from(context).inflate(R.layout.order_detail_item_statu,null);
                    TextView menuLabel = (TextView) menu.findViewById(R.id.tv_return_do);
                    menuLabel.setText(string);

                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (buttonClickListener != null){
                                if (type == 1){
                                    buttonClickListener.onRawbackButtonClick(list.get(0),position);
                                }
                                if (type == 2){
                                    buttonClickListener.onExchangeButtonClick(list.get(0),position);
                                }
                            }
                        }
                    });
                    holder.llDetailItem.addView(menu);
                }

                if (string.contains("处理中") | string.contains("完成") ){
                    View menu = LayoutInflater.from(context).inflate(R.layout.order_detail_item_statu,null);
                    TextView menuLabel = (TextView) menu.findViewById(R.id.tv_return_do);
                    menuLabel.setText(string);
                    holder.llDetailItem.addView(menu);
                }
        }
    }

    /**
     * 退款/退货判断类型
     * 1.退款/2.退货
     * @param type
     */
    public void setData(int type,ButtonClickListener buttonClickListener) {
        // type shapes labels as rows bind, while the listener and, for rejection buttons, type are
        // read again at click time, so set both before the first bind.
        this.type = type;
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * 退款/退货按钮点击
     */
    public interface ButtonClickListener{
        /**
         * Both callbacks receive the whole first DataBean plus the item's position, so the
         * receiver finds the line item in oitem itself.
         */
        void onRawbackButtonClick(OrderDetailBean.DataBean bean,int position);
        void onExchangeButtonClick(OrderDetailBean.DataBean bean,int position);
    }

    static class OrderDetailHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.ll_detail_item)
        LinearLayout llDetailItem;
        @BindView(R.id.car_item_old_price)
        TextView carItemOldPrice;

        public OrderDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The old-price text is always drawn struck through and anti-aliased; setPaintFlags
            // replaces any paint flags the layout had set.
            carItemOldPrice.getPaint().setAntiAlias(true);
            carItemOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        }
    }
}
