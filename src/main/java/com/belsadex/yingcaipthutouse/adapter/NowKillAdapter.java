/*
 * Renders a list of flash-sale products, one row per entry, showing the image, the name, the
 * struck-through price, the sale price, the remaining count and the per-person limit. A single
 * status string set through setData applies to every row. The values "2", "3" and "4" hide the buy
 * button and show a status text instead. Any other value, including the default "1", shows the
 * button, which opens ProductActivity for that row's spuId with isTimeKill set to true. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.ProductActivity;
import com.belsadex.yingcaipthutouse.bean.GetNowSeckills;
import com.belsadex.yingcaipthutouse.utils.GlideUtils;

import java.util.List;

public class NowKillAdapter extends BaseAdapter {
    /**
     * Shared by all rows; setData does not redraw the list, so a row picks up a new value only on
     * its next getView.
     */
    String sign = "1";
    private float ii = 0.0f;
    private Context context;
    private List<GetNowSeckills.DataBean.ListBean> data;
    private LayoutInflater inflater;

    public NowKillAdapter(Context context, List<GetNowSeckills.DataBean.ListBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the bean itself.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sec_kill_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.loadImage(data.get(position).getImg(), context, viewHolder.killIcon);
        viewHolder.killName.setText(data.get(position).getCommodityName());
        double price = data.get(position).getPrice();
        // Prices are appended as doubles, so a price of 12 shows as ¥12.0.
        viewHolder.tvJKillMoneny.setText("¥" + price);
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing, and
        // it runs on every bind so recycled rows stay consistent.
        viewHolder.tvJKillMoneny.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        double sale = data.get(position).getSalePrice();
        viewHolder.tvKillMoneny.setText("¥" + sale);
        // Text is written only when totalCount is non-zero. Otherwise the text is cleared.
        if (data.get(position).getTotalCount() != 0) {
            // For example, a non-zero totalCount with saleCount 3 displays 仅剩3件 ("only 3 left"),
            // and totalCount 0 clears the text whatever saleCount is.
            viewHolder.tvYiSou.setText("仅剩" + data.get(position).getSaleCount() + "件");
        } else {
            viewHolder.tvYiSou.setText("");
        }
        viewHolder.tvNumber.setText("注：每人仅限购" + data.get(position).getNumber() + "件");

        // In the "2", "3" and "4" states the button is GONE, but tvYiSou is only INVISIBLE and
        // keeps its space. The last branch restores all three views, which a recycled row needs
        // after showing an ended state.
        if (sign.equals("3")) {
            viewHolder.addApprove.setVisibility(View.GONE);
            viewHolder.tvShoot.setVisibility(View.VISIBLE);
            viewHolder.tvYiSou.setVisibility(View.INVISIBLE);
            viewHolder.tvShoot.setText("抢购已结束");
        } else if (sign.equals("2")) {
            viewHolder.addApprove.setVisibility(View.GONE);
            viewHolder.tvShoot.setVisibility(View.VISIBLE);
            viewHolder.tvYiSou.setVisibility(View.INVISIBLE);
            viewHolder.tvShoot.setText("抢购未开始");
        } else if (sign.equals("4")) {
            viewHolder.tvShoot.setVisibility(View.VISIBLE);
            viewHolder.tvShoot.setText("即将开始");
            viewHolder.tvYiSou.setVisibility(View.INVISIBLE);
            viewHolder.addApprove.setVisibility(View.GONE);

        } else {
            viewHolder.addApprove.setVisibility(View.VISIBLE);
            viewHolder.addApprove.setEnabled(true);
            viewHolder.tvShoot.setVisibility(View.GONE);
            viewHolder.tvYiSou.setVisibility(View.VISIBLE);
            // The listener captures position and reads data when tapped, so if the list changes
            // before the tap, the spuId comes from whatever entry then sits at that index.
            viewHolder.addApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("spuId", data.get(position).getSpuId());
                    // isTimeKill is set directly on the intent while spuId arrives through the
                    // bundle merged by putExtras; both end up in the same extras for
                    // ProductActivity.
                    intent.putExtra("isTimeKill",true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Despite its name, this replaces only the status string and leaves the product list
     * untouched.
     */
    public void setData(String sign) {
        this.sign = sign;
    }

    static class ViewHolder {
        @BindView(R.id.kill_icon)
        ImageView killIcon;
        @BindView(R.id.kill_name)
        TextView killName;
        @BindView(R.id.tv_kill_moneny)
        TextView tvKillMoneny;
        @BindView(R.id.tv_jKill_moneny)
        TextView tvJKillMoneny;
        @BindView(R.id.add_approve)
        Button addApprove;
        @BindView(R.id.tv_yi_sou)
        TextView tvYiSou;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_shoot)
        TextView tvShoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
