/*
 * Shows orders as RecyclerView rows, each built from the first line item of an order plus the unit
 * count, the total with freight, a status label and a row of action buttons chosen by order
 * status. A tap on a button is reported to the OnClickListener given at construction, together
 * with a numeric action code. A tap on the item area opens OrderDetailActivity for that order. The
 * list is stored as passed in, so changes made by the caller show up on the next bind. setData
 * must be called before rows are bound for the status label to appear.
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
import com.belsadex.yingcaipthutouse.activity.OrderDetailActivity;
import com.belsadex.yingcaipthutouse.bean.MyAllOrderBean;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

import java.util.List;

public class MyOrderAllAdapter extends RecyclerView.Adapter<MyOrderAllAdapter.MyOrderAllHolder> {


    /**
     * Orders to display; each DataBean carries an order header in order and its line items in
     * list.
     */
    private List<MyAllOrderBean.DataBean> list;
    public Context context;
    OnClickListener onClickListener;


    /**
     * The type argument is the tag set in addMenu: 1 delete order, 2 pay, 3 view logistics, 4
     * confirm receipt, 5 review.
     */
    public interface OnClickListener {
        void onButtonClick(MyAllOrderBean.DataBean order, int type);
    }


    public MyOrderAllAdapter(Context context, List<MyAllOrderBean.DataBean> list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    /**
     * Using the position as the view type means a holder created for one position is only rebound
     * at that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyOrderAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_all_item, parent, false);
        MyOrderAllHolder orderHolder = new MyOrderAllHolder(view);
        return orderHolder;

    }

    @Override
    public void onBindViewHolder(final MyOrderAllHolder holder, final int  position) {
        //设置按钮
        holder.llButtons.setDividerDrawable(context.getResources().getDrawable(R.drawable.trans));
        holder.llButtons.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Orders with an empty item list skip all the binding below, because the row is built from
        // the item at index 0.
        if (list.get(position).list.size()<=0){
        }else{

        holder.tvOrderNu.setText("订单号：" + list.get(position).order.orderNu);//订单编号
        Glide.with(context)//加载图片
                .load(list.get(position).list.get(0).img)
                .crossFade().placeholder(R.mipmap.logo)
                .into(holder.shoppingcarProductImg);

        holder.carItemTitle.setText(list.get(position).list.get(0).name);//标题
        holder.carItemDetails.setText(list.get(position).list.get(0).attr);//详情
        // promotionType 4 shows money plus points, e.g. integralPrice 9.9 and integral 100 give
        // "¥9.9+100积分", with salesPrice as the struck-through old price; other types show only
        // salesPrice.
        if (list.get(position).list.get(0).promotionType == 4) {//积分价格，显示原价
            holder.carItemPrice.setText("¥" + list.get(position).list.get(0).integralPrice + "+" + list.get(position).list.get(0).integral + "积分");//商品金额
            holder.carItemOldPrice.setText("¥"+list.get(position).list.get(0).salesPrice);
        } else {
            holder.carItemPrice.setText("¥" + list.get(position).list.get(0).salesPrice);//单价

        }
        holder.shoppingcarItemCount.setText("x" + list.get(position).list.get(0).Quantity);//数量
        // The item total multiplies each item's salesPrice by its Quantity, e.g. 2 × 10.5 plus 1 ×
        // 3.0 gives 24.0.
        float totalPrice = 0;//总金额
        for (int i = 0; i < list.get(position).list.size(); i++) {
            float salesPrice = list.get(position).list.get(i).salesPrice;
            totalPrice += list.get(position).list.get(i).Quantity * salesPrice;
        }
        // Counts units, not line items: quantities 2 and 1 give "共3件商品".
        int count = 0;
        for (MyAllOrderBean.DataBean.ListBean item : list.get(position).list) {
            count += item.Quantity;
        }
        holder.tvOrderAllAmountTo.setText("共" + count + "件商品");//商品件数


            // The shown total adds the freight, passed through AppUtils.coarseDouble, to the item
            // total; the sum and the freight are each formatted by AppUtils.stringDouble.
            holder.tv_order_all_amount_freight.setText("合计：¥" + AppUtils.stringDouble(totalPrice*1f + AppUtils.coarseDouble(list.get(position).order.freight)) + " (含运费¥" + AppUtils.stringDouble(list.get(position).order.freight) + ")");
        // Old buttons are removed before addMenu runs, so rebinding a holder does not stack a
        // second set, and the row is made visible again because some statuses hide it.
        holder.llButtons.removeAllViews();
        holder.llButtons.setVisibility(View.VISIBLE);

        // The label starts INVISIBLE in the holder constructor and becomes visible here only once
        // setData has set type to 1; nothing here hides it again.
        if (type==1) {
            holder.tvOrderStatu.setVisibility(View.VISIBLE);
        }

        // Status picks the label and the buttons; status 2 and any unlisted status hide the button
        // row, and an unlisted status also leaves the label text unchanged.
        switch (list.get(position).order.orderStatus) {
            case 1://待付款
                holder.tvOrderStatu.setText("待付款");
                addMenu(list.get(position),holder, new String[]{"删除订单", " 去付款 "});
                break;
            case 2://待发货
                holder.tvOrderStatu.setText("待发货");
                holder.llButtons.setVisibility(View.GONE);

                break;
            case 3://待收货
                holder.tvOrderStatu.setText("待收货");
                addMenu(list.get(position),holder, new String[]{"查看物流", "确认收货"});

                break;
            case 4://待评价
                holder.tvOrderStatu.setText("待评价");
                addMenu(list.get(position),holder, new String[]{"删除订单", "查看物流", "立即评价"});

                break;
            case 5://交易取消
                holder.tvOrderStatu.setText("交易取消");
                addMenu(list.get(position),holder, new String[]{"删除订单"});
                break;
            case 6://交易关闭
                holder.tvOrderStatu.setText("交易关闭");
                addMenu(list.get(position),holder, new String[]{"删除订单"});
                break;
            case 7://交易完成
                holder.tvOrderStatu.setText("交易完成");
                addMenu(list.get(position),holder, new String[]{"删除订单", "查看物流"});
                break;
            default:
                holder.llButtons.setVisibility(View.GONE);
                break;
        }

        // The order at the captured position is read at tap time, and its id and orderStatus are
        // passed to OrderDetailActivity as extras.
        holder.shopcarLlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderId", list.get(position).order.id);
                intent.putExtra("orderStatus", list.get(position).order.orderStatus);
                context.startActivity(intent);
            }
        });

    }}

    /**
     * Row views for one order; ButterKnife fills the annotated fields in the constructor, so they
     * are set from then until unbinding.
     */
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
        TextView tvOrderAllAmountTo;//共几件
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;
        @BindView(R.id.tv_orderNu)
        TextView tvOrderNu;//订单号
        @BindView(R.id.tv_order_statu)
        TextView tvOrderStatu;//订单状态
        @BindView(R.id.tv_order_all_amount_freight)
        TextView tv_order_all_amount_freight;//合计（含运费）
        @BindView(R.id.car_item_old_price)
        TextView carItemOldPrice;

        public MyOrderAllHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden by default, so rows show no status unless the adapter's setData was called
            // before binding.
            tvOrderStatu.setVisibility(View.INVISIBLE);
            //添加橫线
            carItemOldPrice.getPaint().setAntiAlias(true);
            // The strike-through draws a line across the old price that is shown for points-priced
            // items.
            carItemOldPrice.setPaintFlags(Paint. STRIKE_THRU_TEXT_FLAG | Paint. ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Gives every action button the same padding, dp17 on the left and right and dp7 on the top
     * and bottom.
     */
    private void setPadding(TextView view) {
        view.setPadding(CommonUtil.getDimens(R.dimen.dp17), CommonUtil.getDimens(R.dimen.dp7), CommonUtil.getDimens(R.dimen.dp17), CommonUtil.getDimens(R.dimen.dp7));
    }


    /**
     * Adds one TextView button per menu string, in array order, to the holder's button row. A
     * string is recognised only on an exact match, including the spaces in " 去付款 "; any other
     * string adds nothing. Each button's tag holds its action code, and its click handler passes
     * the order and that code to onClickListener. Delete and logistics use buttonstyle4 with
     * colour j_999999; pay, confirm and review use buttonstyle3 with colour j_ff3e3e.
     */
    private void addMenu(final MyAllOrderBean.DataBean order, final MyOrderAllHolder holder, String[] menus) {
        for (final String menu : menus) {
            if (TextUtils.equals("删除订单", menu)) {
                final TextView button = new TextView(context);
                button.setBackgroundResource(R.drawable.buttonstyle4);
                setPadding(button);
                button.setTag(1);
                button.setText(menu);
                button.setTextColor(CommonUtil.getColor(R.color.j_999999));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onButtonClick(order, (int) button.getTag());
                    }
                });
                holder.llButtons.addView(button);
            }
            if (TextUtils.equals(" 去付款 ", menu)) {
                final TextView button = new TextView(context);
                button.setBackgroundResource(R.drawable.buttonstyle3);
                setPadding(button);
                button.setText(menu);
                button.setTextColor(CommonUtil.getColor(R.color.j_ff3e3e));
                button.setTag(2);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onButtonClick(order, (int) button.getTag());
                    }
                });
                holder.llButtons.addView(button);
            }
            if (TextUtils.equals("查看物流", menu)) {
                final TextView button = new TextView(context);
                button.setBackgroundResource(R.drawable.buttonstyle4);
                setPadding(button);
                button.setText(menu);
                button.setTextColor(CommonUtil.getColor(R.color.j_999999));
                button.setTag(3);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onButtonClick(order, (int) button.getTag());
                    }
                });
                holder.llButtons.addView(button);
            }
            if (TextUtils.equals("确认收货", menu)) {
                final TextView button = new TextView(context);
                button.setBackgroundResource(R.drawable.buttonstyle3);
                setPadding(button);
                button.setText(menu);
                button.setTextColor(CommonUtil.getColor(R.color.j_ff3e3e));
                button.setTag(4);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onButtonClick(order, (int) button.getTag());
                    }
                });
                holder.llButtons.addView(button);
            }
            if (TextUtils.equals("立即评价", menu)) {
                final TextView button = new TextView(context);
                button.setBackgroundResource(R.drawable.buttonstyle3);
                setPadding(button);
                button.setText(menu);
                button.setTextColor(CommonUtil.getColor(R.color.j_ff3e3e));
                button.setTag(5);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onButtonClick(order, (int) button.getTag());
                    }
                });
                holder.llButtons.addView(button);
            }

        }
    }

    /**
     * Starts at 0; setData sets it to 1, which makes binding show the status label, and nothing
     * resets it.
     */
    private int type=0;
    public void setData(){
        type=1;
    }
}
