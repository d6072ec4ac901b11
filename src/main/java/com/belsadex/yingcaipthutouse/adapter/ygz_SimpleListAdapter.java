package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 报修类型(左): the two kinds of repair. PopupTwoLinkage sends row 0 as choice 2 (the member's own
 * home) and row 1 as choice 1 (the estate's shared parts).
 */
public class ygz_SimpleListAdapter extends SimpleBaseAdapter<String> {

    public ygz_SimpleListAdapter(Context context) {
        super(context, Arrays.asList("个人报修", "公共报修"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(allList.get(position));
        return convertView;
    }
}
