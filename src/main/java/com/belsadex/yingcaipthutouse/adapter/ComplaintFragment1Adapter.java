package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ComplainsRecordsFragment1Bean;
import com.belsadex.yingcaipthutouse.utils.DateUtils;

import java.util.List;

/**
 * 投诉建议记录(待回复): 类型、内容、房屋、时间, 以及物业的回复
 */
public class ComplaintFragment1Adapter extends RecyclerView.Adapter<RepairInfoHolder> {

    private Context context;
    protected List<ComplainsRecordsFragment1Bean.DataBean.OpinionSuggestionStateAndhouseIdBean.ListBean> data;

    public ComplaintFragment1Adapter(Context context, List<ComplainsRecordsFragment1Bean.DataBean.OpinionSuggestionStateAndhouseIdBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RepairInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RepairInfoHolder holder = new RepairInfoHolder(LayoutInflater.from(context).inflate(R.layout.item_repair_info, parent, false));
        holder.mgdImg.setVisibility(View.GONE);
        holder.tvExpectationTime.setVisibility(View.GONE);
        holder.showButton(null, null);
        return holder;
    }

    @Override
    public void onBindViewHolder(RepairInfoHolder holder, int position) {
        ComplainsRecordsFragment1Bean.DataBean.OpinionSuggestionStateAndhouseIdBean.ListBean bean = data.get(position);
        holder.tvName.setText(bean.equipmentName);
        holder.tvInfo.setText(bean.content);
        holder.tvSqNameRoom.setText(bean.houseId);
        holder.tvTime.setText(DateUtils.getStringByFormat(bean.recoveryTime, DateUtils.dateFormatYMDHM));
        StringBuilder replies = new StringBuilder();
        for (ComplainsRecordsFragment1Bean.DataBean.OpinionSuggestionStateAndhouseIdBean.ListBean.OpinionEvaluaBean evalua : bean.opinionEvalua) {
            replies.append(replies.length() > 0 ? "\n" : "").append("物业回复: ").append(evalua.replyDetails);
        }
        holder.tvTitleLien.setText(replies.length() > 0 ? replies : "待回复");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
