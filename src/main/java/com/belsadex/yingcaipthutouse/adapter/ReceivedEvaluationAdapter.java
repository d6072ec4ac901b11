package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;

import com.belsadex.yingcaipthutouse.bean.EquipmentRepairRecordBean;

import java.util.List;

/**
 * 物业处报修列表(已评价): 行与EquipmentRepairRecordAdapter相同, 显示住户的评价
 */
public class ReceivedEvaluationAdapter extends EquipmentRepairRecordAdapter {

    public ReceivedEvaluationAdapter(Activity context, List<EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean> dataBeanList) {
        super(context, dataBeanList);
    }
}
