/*
 * Bottom popup with two lists. The left list reports a mapped type code, and the right list
 * reports the RepairBean.DataBean at the tapped row. The constructor builds both lists before
 * storing the listeners; the listeners are read only on taps. setData replaces the right list's
 * rows. show dims the Activity to half alpha with FLAG_DIM_BEHIND, and dismiss sets alpha back to
 * 1. The context must be an Activity.
 */
package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.PopupSelectHouseAdapter;
import com.belsadex.yingcaipthutouse.adapter.ygz_SimpleListAdapter;
import com.belsadex.yingcaipthutouse.adapter.ygz_SimpleListAdapter2;
import com.belsadex.yingcaipthutouse.bean.RepairBean;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级联动弹窗
 */

public class PopupTwoLinkage extends PopupWindow {
    Context context;
    View layout;

    OnLeftChoiceListener onLeftChoiceListener;
    OnRightChoiceListener onRightChoiceListener;

    public PopupTwoLinkage(Context context, OnLeftChoiceListener onLeftChoiceListener, OnRightChoiceListener onRightChoiceListener) {
        super(context);
        this.context = context;
        initView();
        this.onLeftChoiceListener = onLeftChoiceListener;
        this.onRightChoiceListener = onRightChoiceListener;
        setWidth(-1);
        // Full width, with a height of a third of the second value from AppUtils.getScreenHW.
        setHeight(AppUtils.getScreenHW((Activity) context)[1] / 3);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(layout);
    }

    private ygz_SimpleListAdapter2 ygz_simpleListAdapter2;
    public ListView mListView_left, mListView_right;
    private Button bt_ok;

    void initView() {
        layout = LayoutInflater.from(context).inflate(R.layout.popup_two_linkage, null);
        bt_ok = (Button) layout.findViewById(R.id.bt_ok);
        mListView_left = (ListView) layout.findViewById(R.id.popup_lv_left);
        mListView_right = (ListView) layout.findViewById(R.id.popup_lv_right);

        // The left adapter gets only a context, so its rows come from the adapter itself.
        mListView_left.setAdapter(new ygz_SimpleListAdapter(context));
        mListView_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (AppUtils.isFastClick()) {
                    // Row 0 maps to 2 and every other row maps to 1; the code is sent only when
                    // AppUtils.isFastClick returns true.
                    int xz = 1;
                    if (position == 0) {
                        xz = 2;
                    }
                    if (position == 1) {
                        xz = 1;
                    }
                    onLeftChoiceListener.onLeftChoice(xz);
                }
            }
        });

        // Field initializers run before the constructor body, so list is already the empty
        // ArrayList here rather than null.
        ygz_simpleListAdapter2 = new ygz_SimpleListAdapter2(context, list);
        mListView_right.setAdapter(ygz_simpleListAdapter2);
        mListView_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Reads the list field at tap time, so after setData it returns rows from the new
                // list.
                onRightChoiceListener.onRightChoice(list.get(position));
            }
        });
    }

    List<RepairBean.DataBean> list = new ArrayList<>();

    public void setData(List<RepairBean.DataBean> list) {
        // The field and the adapter both take the new list, so a tap position indexes the same
        // rows that are on screen.
        this.list = list;
        ygz_simpleListAdapter2.setData(list);
        ygz_simpleListAdapter2.notifyDataSetChanged();
    }

    PopupSelectHouseAdapter adapter;

    public void show() {
        setAnimationStyle(R.style.Animation);
        Window dialogWindow = ((Activity) context).getWindow();
        showAtLocation((View) dialogWindow.getDecorView().findViewById(
                android.R.id.content), Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.5f;
        // Dims the content behind the popup as well as lowering the Activity alpha.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface OnLeftChoiceListener {
        void onLeftChoice(int wd);
    }

    public interface OnRightChoiceListener {
        void onRightChoice(RepairBean.DataBean wd);
    }
}
