/*
 * Lists house names in a selection popup and highlights at most one row, the one whose index
 * equals selectItem. Rows are recycled through the view tag, and context and allList come from
 * SimpleBaseAdapter.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;

import java.util.List;

public class PopupSelectHouseAdapter extends SimpleBaseAdapter<MyHouseInfoBean.DataBean> {
    /**
     * Index of the highlighted row; the start value -1 matches no index, so nothing is highlighted
     * until setSelectItem is called.
     */
    private int selectItem = -1;

    public PopupSelectHouseAdapter(Context context, List<MyHouseInfoBean.DataBean> allList) {
        super(context, allList);
    }

    public void setSelectItem(int selectItem) {
        // Only the index is stored here; rows change their look when getView next runs for them.
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.select_house_popup_item, viewGroup, false);
            holder = new ViewHolder(view);
            holder.popupItemTv = (TextView) view.findViewById(R.id.popup_item_tv);
            holder.portalLinearLayout = (LinearLayout) view.findViewById(R.id.portalLinearLayout);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag, so the lookups are not
            // repeated.
            holder = (ViewHolder) view.getTag();
        }
        holder.popupItemTv.setText(allList.get(i).getHouseName());
        if (selectItem == i) {
            holder.popupItemTv.setSelected(true);
            holder.popupItemTv.setPressed(true);
            holder.portalLinearLayout.setBackgroundColor(0xffffff00);
        } else {
            holder.popupItemTv.setSelected(false);
            holder.popupItemTv.setPressed(false);
            holder.portalLinearLayout.setBackgroundColor(0x00000000);
        }
        return view;
    }


    class ViewHolder {
        @BindView(R.id.popup_item_tv)
        TextView popupItemTv;
        @BindView(R.id.portalLinearLayout)
        LinearLayout portalLinearLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
