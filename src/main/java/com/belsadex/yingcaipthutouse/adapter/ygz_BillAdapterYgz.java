package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.BillTablesBean;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 未缴费账单: one row per bill with its check box. Tapping a bill hands its fee-line panel to the
 * listener, which opens it and fills it; each bill keeps its own row, so an opened panel stays with
 * its bill. Checking a bill sets its isCheck and posts ShoppingCarEvent(3) for the running total.
 */
public class ygz_BillAdapterYgz extends SimpleBaseAdapter<BillTablesBean.DataBean.NoPayBillTableBean> {

    private onItemClickListener listener;
    private SparseArray<View> rows = new SparseArray<>();

    public ygz_BillAdapterYgz(Context context, ArrayList<BillTablesBean.DataBean.NoPayBillTableBean> list, onItemClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BillTablesBean.DataBean.NoPayBillTableBean bill = allList.get(position);
        View row = rows.get(position);
        if (row == null) {
            row = billRow(context, parent, bill.billNu, listener);
            rows.put(position, row);
        }
        bindBill(row, bill.billName, bill.billYear, bill.billMonth, bill.totalPrice);
        final CheckBox cbBill = (CheckBox) row.findViewById(R.id.cb_bill);
        cbBill.setVisibility(View.VISIBLE);
        cbBill.setChecked(bill.isCheck);
        cbBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bill.isCheck = cbBill.isChecked();
                EventBus.getDefault().post(new ShoppingCarEvent(3));
            }
        });
        return row;
    }

    /**
     * A bill row whose head opens the bill's fee lines through the listener.
     */
    static View billRow(Context context, ViewGroup parent, final String billNu, final onItemClickListener listener) {
        View row = LayoutInflater.from(context).inflate(R.layout.ygz_bill_item, parent, false);
        final LinearLayout llContainer = (LinearLayout) row.findViewById(R.id.ll_container);
        final LinearLayout llBigContainer = (LinearLayout) row.findViewById(R.id.ll_big_container);
        final ImageView ivTriangle = (ImageView) row.findViewById(R.id.iv_triangle);
        row.findViewById(R.id.ll_bill_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(billNu, llContainer, llBigContainer, ivTriangle);
            }
        });
        return row;
    }

    static void bindBill(View row, String billName, int billYear, int billMonth, float totalPrice) {
        ((TextView) row.findViewById(R.id.tv_bill_name)).setText(billName);
        ((TextView) row.findViewById(R.id.tv_bill_month)).setText(billYear + "年" + billMonth + "月");
        ((TextView) row.findViewById(R.id.tv_bill_price)).setText("¥" + AppUtils.stringDouble(totalPrice));
    }

    public interface onItemClickListener {
        void onItemClick(String billNu, LinearLayout llContainer, LinearLayout llBigContainer, ImageView triangle);
    }
}
