package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.View;

import com.belsadex.yingcaipthutouse.bean.ComplainsRecordsFragment1Bean;

import java.util.List;

/**
 * 投诉建议记录(已回复): 行与ComplaintFragment1Adapter相同, 另有"删除"按钮交给OperationClickListener
 */
public class ComplaintFragment2Adapter extends ComplaintFragment1Adapter {

    private OperationClickListener listener;

    public ComplaintFragment2Adapter(Context context, List<ComplainsRecordsFragment1Bean.DataBean.OpinionSuggestionStateAndhouseIdBean.ListBean> data,
                                     OperationClickListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RepairInfoHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final String id = data.get(position).id;
        holder.showButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.operationClick(id, position);
            }
        });
    }

    public interface OperationClickListener {
        void operationClick(String id, int position);
    }
}
