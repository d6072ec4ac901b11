/*
 * Lists product attributes as name/value rows: each getView inflates paramter_listview_item, binds
 * its two text views through ViewHolder and fills them from the attribute at that index.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ProductEntity;

import java.util.List;

public class ParameterListViewAdapter extends BaseAdapter {
    Context context;
    List<ProductEntity.DataBean.AttrNamesBean> attrNames;

    public ParameterListViewAdapter(Context context, List<ProductEntity.DataBean.AttrNamesBean> attrNames) {
        this.context = context;
        this.attrNames = attrNames;
    }

    @Override
    public int getCount() {
        return attrNames.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or stable ID is offered, since getItem always returns null and getItemId
        // 0, so callers must read the attribute list itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated on every call, and the passed-in view is not reused.
        View inflate = LayoutInflater.from(context).inflate(R.layout.paramter_listview_item, null);
        holder = new ViewHolder(inflate);
        // Text is set only when both the name and the value object are present; otherwise the row
        // keeps the layout's own text.
        if (attrNames.get(i).attributeName != null && attrNames.get(i).attrValues != null) {
            holder.natureName.setText(attrNames.get(i).attributeName);
            holder.natureValue.setText(attrNames.get(i).attrValues.attValue);
        }
        return inflate;
    }

    static class ViewHolder {
        @BindView(R.id.natureName)
        TextView natureName;
        @BindView(R.id.natureValue)
        TextView natureValue;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
