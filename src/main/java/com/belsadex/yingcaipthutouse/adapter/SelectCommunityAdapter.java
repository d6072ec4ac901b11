/*
 * Lists community names in rows and highlights one selected row. The selected index starts at 0
 * and is changed by clearSelection; getView gives the row at that index one border drawable and
 * the mRed text color, and every other row a different border and grey. clearSelection only stores
 * the index, so the list must be redrawn before the new highlight appears.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.SelectAddressBean;

import java.util.List;

public class SelectCommunityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount and getView read it directly.
     */
    private List<SelectAddressBean.DataBean> list;
    private LayoutInflater inflater;


    public SelectCommunityAdapter(Context context, List<SelectAddressBean.DataBean> buyGoodsBeen) {
        this.context = context;
        this.list = buyGoodsBeen;
        inflater = LayoutInflater.from(context);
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

    /**
     * Index of the highlighted row; before any call the first row is highlighted, and an index
     * outside the list highlights no row.
     */
    private int selectedPosition = 0;// 选中的位置
    /**
     * Stores the new highlighted index without notifying the list.
     */
    public void clearSelection(int position) {
        selectedPosition = position;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoider viewHoider;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_commounity_info, null);
            viewHoider = new ViewHoider();
            // Both lookups run only when a row is first inflated; recycled rows reach them through
            // the tag.
            viewHoider.tv_item_info = (TextView) convertView.findViewById(R.id.tv_item_select_community_info);
            viewHoider.tv_mColor = (TextView) convertView.findViewById(R.id.tv_mColor);
            convertView.setTag(viewHoider);
        } else {
            viewHoider = (ViewHoider) convertView.getTag();
        }
        // Both branches set background and color, so a recycled row never keeps the highlight from
        // the position it showed before.
        if (selectedPosition == position) {
            viewHoider.tv_item_info.setBackgroundResource(R.drawable.left_boder);
            viewHoider.tv_item_info.setTextColor(context.getResources().getColor(R.color.mRed));
        } else {
            viewHoider.tv_item_info.setBackgroundResource(R.drawable.right_boder);
            viewHoider.tv_item_info.setTextColor(context.getResources().getColor(R.color.grey));
        }

        viewHoider.tv_item_info.setText(list.get(position).getRegionName());
        return convertView;

    }

    class ViewHoider {
        TextView tv_item_info;
        TextView tv_mColor;
    }
}
