package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.PopupSelectHouseAdapter;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

import java.util.ArrayList;

/**
 * 选择房屋弹窗: the member's houses; tapping one marks it and hands it to the listener.
 */
public class PopupSelectHouse extends PopupWindow {
    Context context;
    View layout;
    ArrayList<MyHouseInfoBean.DataBean> list;
    OnChoiceListener onChoiceListener;
    PopupSelectHouseAdapter adapter;

    /**
     * context must be an Activity; it is cast here and in show and dismiss.
     */
    public PopupSelectHouse(Context context, ArrayList<MyHouseInfoBean.DataBean> list, OnChoiceListener onChoiceListener) {
        super(context);
        this.context = context;
        this.list = list;
        this.onChoiceListener = onChoiceListener;
        initView();
        setWidth(-1);
        setHeight(AppUtils.getScreenHW((Activity) context)[1] / 3);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(layout);
    }

    void initView() {
        layout = LayoutInflater.from(context).inflate(R.layout.popup_select_house, null);
        ListView lvHouse = (ListView) layout.findViewById(R.id.popup_lv_house);
        adapter = new PopupSelectHouseAdapter(context, list);
        lvHouse.setAdapter(adapter);
        lvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
                onChoiceListener.onChoice(list.get(position));
            }
        });
    }

    public void show() {
        setAnimationStyle(R.style.Animation);
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(
                android.R.id.content), Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface OnChoiceListener {
        void onChoice(MyHouseInfoBean.DataBean data);
    }
}
