package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.RepairFragment1Bean;

import java.util.List;

/**
 * 报修记录列表(待受理): 每行一条报修; 按钮"确认完成"交给OnAffirmListener
 */
public class RepairFragment1Adapter extends RecyclerView.Adapter<RepairInfoHolder> {

    private Context context;
    private List<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> data;
    private OnAffirmListener onAffirmListener;

    public RepairFragment1Adapter(Context context, List<RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean> data,
                                  OnAffirmListener onAffirmListener) {
        this.context = context;
        this.data = data;
        this.onAffirmListener = onAffirmListener;
    }

    /**
     * 按钮文字, null时不显示按钮
     */
    protected String affirmText() {
        return "确认完成";
    }

    @Override
    public RepairInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RepairInfoHolder holder = new RepairInfoHolder(LayoutInflater.from(context).inflate(R.layout.item_repair_info, parent, false));
        holder.mgdImg.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RepairInfoHolder holder, int position) {
        final RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean bean = data.get(position);
        StringBuilder type = new StringBuilder();
        for (RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean.RepairContentBean content : bean.repairContent) {
            type.append(type.length() > 0 ? "、" : "").append(content.content);
        }
        holder.showRepair(type, bean.description, bean.houseId, bean.createTime, bean.expectationTime, bean.name, bean.phone,
                bean.repairEvalua.isEmpty() ? null : bean.repairEvalua.get(0).evaluaContent);
        holder.showButton(affirmText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAffirmListener.onAffirm(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnAffirmListener {
        void onAffirm(RepairFragment1Bean.DataBean.GetEquipmentRepairRecordAndhouseIdBean.ListBean dataBean);
    }
}
