package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;

import com.belsadex.yingcaipthutouse.bean.EquipmentRepairRecordBean;

import java.util.List;

/**
 * 物业处报修列表(处理中、已处理): 行与EquipmentRepairRecordAdapter相同, 显示维修人员, 不能派单
 */
public class InHandAdapter extends EquipmentRepairRecordAdapter {

    public InHandAdapter(Activity context, List<EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean> dataBeanList) {
        super(context, dataBeanList);
    }
}
