package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.RepairFragment1Bean;

import java.util.List;

/**
 * 报修记录列表(已完成: 只读), 行与RepairFragment1Adapter相同
 */
public class RepairFragment4Adapter extends RepairFragment1Adapter {

    public RepairFragment4Adapter(Context context, List<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> data,
                                  OnAffirmListener onAffirmListener) {
        super(context, data, onAffirmListener);
    }

    @Override
    protected String affirmText() {
        return null;
    }
}
