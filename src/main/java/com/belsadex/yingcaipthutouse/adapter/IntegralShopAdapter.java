/*
 * Grid adapter for points-shop items. Each cell shows a square image sized from the grid's current
 * width, the item name, a price such as "¥5+100积分" built from cash and points, and a buyer count
 * such as "12人购买". Cells are reused through convertView, with a ButterKnife-bound ViewHolder kept
 * in the tag.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.IntegralShopEntity;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.view.MyGridView;

import java.util.List;

public class IntegralShopAdapter extends BaseAdapter {

    /**
     * The grid whose width, spacing and column count size each cell's image.
     */
    MyGridView gv;
    private Context mContext;
    private LayoutInflater inflater;
    private List<IntegralShopEntity.DataBean.ListBean> beanList;


    /**
     * Screen size from AppUtils.getScreenHW.
     */
    int[] wh;

    public IntegralShopAdapter(Context mContext, List<IntegralShopEntity.DataBean.ListBean> beanList, MyGridView gv) {
        this.mContext = mContext;
        this.beanList = beanList;
        inflater = LayoutInflater.from(mContext);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.wh  = AppUtils.getScreenHW((Activity) mContext);
        this.gv = gv;

    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // 动态加载一个布局，转化成view对象
            convertView = inflater.inflate(R.layout.item_integral_shop_info, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Cell width is the grid width minus the gaps between columns and 10 dp padding on each
        // side, divided by the column count and truncated. With a width of 1080, spacing of 20, 2
        // columns and dp10 at 30 px, that gives (1080 - 20 - 60) / 2 = 500.
        int imgW =(int) ((gv.getWidth() - gv.getHorizontalSpacing()*(gv.getNumColumns()-1)-mContext.getResources().getDimension(R.dimen.dp10)*2)/gv.getNumColumns());
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) viewHolder.icoInShop.getLayoutParams();
        // Height and width are both set to that width, so the image is square; the layout params
        // are edited in place on the view.
        ll.height = imgW;
        ll.width = imgW;
        IntegralShopEntity.DataBean.ListBean data = beanList.get(position);

        //把数据绑定到控件上
        Glide.with(mContext).load(data.getCommodityImg()).crossFade()
                .placeholder(R.drawable.img_placeholder).error(R.mipmap.logo).into(viewHolder.icoInShop);
        viewHolder.mName.setText(data.getCommodityName());
        // Cash price and points are joined with "+", e.g. 5 and 100 give "¥5+100积分".
        viewHolder.mPrice.setText("¥"+data.getIntegralPrice()+"+"+data.getIntegral()+"积分");
        viewHolder.mPayNum.setText(String.valueOf(data.getNumber()) + "人购买");

        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind and stored as the cell's tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.ico_InShop)
        ImageView icoInShop;
        @BindView(R.id.mName)
        TextView mName;
        @BindView(R.id.mPrice)
        TextView mPrice;
        @BindView(R.id.mPayNum)
        TextView mPayNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
