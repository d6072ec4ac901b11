package com.belsadex.yingcaipthutouse.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.DateUtils;
import com.belsadex.yingcaipthutouse.view.MyGridView;

/**
 * item_repair_info 的一行(报修与投诉建议列表共用): 标题、状态、房屋、内容、图片、时间和一个操作按钮
 */
class RepairInfoHolder extends RecyclerView.ViewHolder {
    TextView tvName, tvTitleLien, tvSqNameRoom, tvInfo, tvTime, tvExpectationTime;
    MyGridView mgdImg;
    Button btnDispose;

    RepairInfoHolder(View view) {
        super(view);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTitleLien = (TextView) view.findViewById(R.id.tv_title_lien);
        tvSqNameRoom = (TextView) view.findViewById(R.id.tv_sq_name_room);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvExpectationTime = (TextView) view.findViewById(R.id.tv_expectation_time);
        mgdImg = (MyGridView) view.findViewById(R.id.mgd_img);
        btnDispose = (Button) view.findViewById(R.id.btn_dispose);
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        ((GridView) view.findViewById(R.id.gv_user_name)).setVisibility(View.GONE);
    }

    /**
     * 一条报修: 类型、描述、房屋、报修与期望时间, 以及维修人员和评价(有则显示)
     */
    void showRepair(CharSequence type, String description, String houseId, long createTime, long expectationTime,
                    String name, String phone, String evalua) {
        tvName.setText(type);
        tvInfo.setText(description);
        tvSqNameRoom.setText(houseId);
        tvTime.setText("报修时间: " + DateUtils.getStringByFormat(createTime, DateUtils.dateFormatYMDHM));
        tvExpectationTime.setText("期望时间: " + DateUtils.getStringByFormat(expectationTime, DateUtils.dateFormatYMDHM));
        StringBuilder state = new StringBuilder();
        if (name != null) {
            state.append("维修人员: ").append(name).append(" ").append(phone);
        }
        if (evalua != null) {
            state.append(state.length() > 0 ? "\n" : "").append("评价: ").append(evalua);
        }
        tvTitleLien.setText(state);
        tvTitleLien.setVisibility(state.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 操作按钮, text为null时隐藏
     */
    void showButton(String text, View.OnClickListener listener) {
        btnDispose.setVisibility(text == null ? View.GONE : View.VISIBLE);
        btnDispose.setText(text);
        btnDispose.setOnClickListener(listener);
    }
}
