package com.belsadex.yingcaipthutouse.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.adapter.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择楼栋单元、楼层、房间号的浮层共用部分: a dialog listing the rows by name. Tapping a row reports it
 * through onSureClick; the cancel button closes the dialog and reports onCancelClick.
 */
public abstract class SelectInfoDialog<T> {

    private final AlertDialog dialog;
    private final SimpleBaseAdapter<T> adapter;

    protected SelectInfoDialog(final Context context, String title, final Listener<T> listener) {
        adapter = new SimpleBaseAdapter<T>(context, new ArrayList<T>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ((TextView) convertView).setText(nameOf(getItem(position)));
                return convertView;
            }
        };
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onSureClick(adapter.getItem(which));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onCancelClick();
                    }
                })
                .create();
    }

    /**
     * 设置要选择的数据 (the list itself is shown, not a copy)
     */
    public void setData(List<T> data) {
        adapter.addAll(data);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected abstract String nameOf(T item);

    public interface Listener<T> {
        void onSureClick(T dataBean);

        void onCancelClick();
    }
}
