package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.bean.BillTablesBean;

import java.util.ArrayList;

/**
 * 已缴费账单: the paid twin of ygz_BillAdapterYgz, the same rows without a check box.
 */
public class ygz_BillAdapterYgz2 extends SimpleBaseAdapter<BillTablesBean.DataBean.PayBillTableBean> {

    private ygz_BillAdapterYgz.onItemClickListener listener;
    private SparseArray<View> rows = new SparseArray<>();

    public ygz_BillAdapterYgz2(Context context, ArrayList<BillTablesBean.DataBean.PayBillTableBean> list, ygz_BillAdapterYgz.onItemClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillTablesBean.DataBean.PayBillTableBean bill = allList.get(position);
        View row = rows.get(position);
        if (row == null) {
            row = ygz_BillAdapterYgz.billRow(context, parent, bill.billNu, listener);
            rows.put(position, row);
        }
        ygz_BillAdapterYgz.bindBill(row, bill.billName, bill.billYear, bill.billMonth, bill.totalPrice);
        return row;
    }
}
