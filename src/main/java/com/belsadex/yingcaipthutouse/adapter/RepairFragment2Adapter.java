package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.RepairFragment1Bean;

import java.util.List;

/**
 * 报修记录列表(处理中), 行和"确认完成"按钮与RepairFragment1Adapter相同
 */
public class RepairFragment2Adapter extends RepairFragment1Adapter {

    public RepairFragment2Adapter(Context context, List<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> data,
                                  OnAffirmListener onAffirmListener) {
        super(context, data, onAffirmListener);
    }
}
