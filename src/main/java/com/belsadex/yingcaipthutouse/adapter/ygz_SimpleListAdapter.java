package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 报修类型(左): the two kinds of repair. PopupTwoLinkage sends row 0 as choice 2 (the member's own
 * home) and row 1 as choice 1 (the estate's shared parts).
 */
public class ygz_SimpleListAdapter extends BaseAdapter {

    private static final String[] KINDS = {"个人报修", "公共报修"};
    private Context context;

    public ygz_SimpleListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KINDS.length;
    }

    @Override
    public Object getItem(int position) {
        return KINDS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(KINDS[position]);
        return convertView;
    }
}
