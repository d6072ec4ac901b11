package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.EquipmentRepairRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业处报修列表(待派单): 每行一条报修及其图片; "派单"按钮把报修id交给OnSendListener
 */
public class EquipmentRepairRecordAdapter extends BaseAdapter {

    private Activity context;
    private List<EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean> dataBeanList;
    private OnSendListener onSendListener;

    public EquipmentRepairRecordAdapter(Activity context, List<EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairInfoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_info, parent, false);
            holder = new RepairInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RepairInfoHolder) convertView.getTag();
        }
        final EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean bean = dataBeanList.get(position);
        StringBuilder type = new StringBuilder();
        for (EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean.RepairContentBean content : bean.getRepairContent()) {
            type.append(type.length() > 0 ? "、" : "").append(content.getContent());
        }
        holder.showRepair(type, bean.getDescription(), bean.getHouseId(), bean.getCreateTime(), bean.getExpectationTime(),
                bean.getName(), bean.getPhone(), bean.getRepairEvalua().isEmpty() ? null : bean.getRepairEvalua().get(0).getEvaluaContent());
        List<String> images = new ArrayList<>();
        for (EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean.RepairImgBean img : bean.getRepairImg()) {
            images.add(img.getImg());
        }
        holder.mgdImg.setAdapter(ComplainProposalImgAdapter.forUrls(context, images));
        holder.showButton(onSendListener == null ? null : "派单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendListener.onClickListener(bean.getId());
            }
        });
        return convertView;
    }

    public interface OnSendListener {
        void onClickListener(String id);
    }
}
