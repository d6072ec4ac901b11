package com.belsadex.yingcaipthutouse.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择楼栋单元、楼层、房间号的浮层共用部分: a dialog listing the rows by name. Tapping a row reports it
 * through onSure; the cancel button closes the dialog and reports onCancel.
 */
public abstract class SelectInfoDialog<T> {

    private final AlertDialog dialog;
    private List<T> data = new ArrayList<>();
    private final BaseAdapter adapter;

    protected SelectInfoDialog(final Context context, String title) {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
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
                ((TextView) convertView).setText(nameOf(data.get(position)));
                return convertView;
            }
        };
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onSure(data.get(which));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onCancel();
                    }
                })
                .create();
    }

    /**
     * 设置要选择的数据 (the list itself is shown, not a copy)
     */
    public void setData(List<T> data) {
        this.data = data;
        adapter.notifyDataSetChanged();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected abstract String nameOf(T item);

    protected abstract void onSure(T item);

    protected abstract void onCancel();
}
