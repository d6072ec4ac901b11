/*
 * Fills the rows of a sent-order list from a list of order items, one layout per item. getView
 * reuses a recycled row when it is given one, and finds that row's views through the holder kept
 * in its tag. It then writes the order id, name, service name, promotion label, image, quantity
 * and a summary line.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.SendOrderEntity;

import java.util.List;

public class SendOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SendOrderEntity.DataBean> dataBeen;
    /**
     * Only this list feeds the rows. It is held by reference, and when it is null getCount reports
     * 0.
     */
    private List<SendOrderEntity.DataBean.ListBean> listBeen;
    private List<SendOrderEntity.DataBean.OrderBean> orderBeen;

    public SendOrderAdapter(Context context,List<SendOrderEntity.DataBean.ListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return listBeen == null ? 0 : listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of listBeen.
        return position;
    }

    /**
     * A shared field that only holds the holder of the row being filled in the current getView
     * call.
     */
    ViewHolder viewHolder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.send_order_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.send_number.setText(listBeen.get(position).getOrderId());
        viewHolder.send_order_title.setText(listBeen.get(position).getName());
        viewHolder.send_order_content.setText(listBeen.get(position).getServiceName());
        // Types 1, 2 and 3 each pick a label. Any other value sets no text, which leaves whatever
        // the row showed before.
        if (listBeen.get(position).getPromotionType() == 1) {
            viewHolder.send_order_type.setText("普通");

        } else if (listBeen.get(position).getPromotionType() == 2) {
            viewHolder.send_order_type.setText("促销");
        } else if (listBeen.get(position).getPromotionType() == 3) {
            viewHolder.send_order_type.setText("秒杀");
        }

        // Both Glide caches are bypassed, so the image is fetched again on every bind.
        Glide.with(context).load(listBeen.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.order_logo);

        viewHolder.send_order_number.setText("×" + listBeen.get(position).getQuantity());
        // With quantity 2, a total that prints as 30 and freight 5, this yields
        // "共2件商品合计：30(含运费¥5元)".
        viewHolder.send_all_number.setText("共" + listBeen.get(position).getQuantity() + "件商品合计：" + listBeen.get(position).getTotalAmount() + "(含运费¥" + listBeen.get(position).getFreight() + "元)");

        return convertView;
    }


    /**
     * ButterKnife.bind fills the annotated fields by id, so every id here must exist in
     * send_order_list_item or binding throws.
     */
    class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.order_logo)
        ImageView order_logo;

        @BindView(R.id.send_all_number)
        TextView send_all_number;
        @BindView(R.id.send_number)
        TextView send_number;
        @BindView(R.id.send_order_content)
        TextView send_order_content;
        @BindView(R.id.send_order_number)
        TextView send_order_number;

        @BindView(R.id.send_order_title)
        TextView send_order_title;
        @BindView(R.id.send_order_type)
        TextView send_order_type;

    }





}
