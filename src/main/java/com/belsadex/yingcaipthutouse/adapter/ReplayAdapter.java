/*
 * Fills the rows of a replies list from a list of opinion entries, one entry per row. getView
 * reuses the ViewHolder kept in the row's tag, writes the entry's equipment name, content, house
 * id and formatted recovery time, and attaches two nested grid adapters: one for the entry's
 * images and one for its evaluations. On every row the dispose and cancel controls and the
 * separator view are hidden, and the title label is shown with a fixed text.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.OpinionSuggestionStateBean;
import com.belsadex.yingcaipthutouse.utils.DateUtils;
import com.belsadex.yingcaipthutouse.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ReplayAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount, getItem and getView read it directly, so changes to it appear
     * once the list redraws.
     */
    private List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean> dataBeanList;
    private LayoutInflater inflater;
    /**
     * Overwritten on each getView call, so it holds only the image adapter of the row bound last.
     */
    private ComplainProposalImgAdapter adapter;
    /**
     * Likewise replaced on every bind with the evaluation adapter of the latest row.
     */
    private ComplainOpinionEvaluaAdapter opinionAdapter;
    private List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean.OpinionImgBean> repairImgBeen = new ArrayList<>();
    private List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean.OpinionEvaluaBean> opinionEvaluaBean = new ArrayList<>();


    public ReplayAdapter(Context context, List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        inflater = LayoutInflater.from(context);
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
        // The row id is the position itself, so ids follow positions rather than entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the item root gets no layout params from the list
            // view.
            convertView = inflater.inflate(R.layout.item_repair_info, null);
            viewHolder = new ViewHolder(convertView);
            // The holder stored as the tag lets a recycled convertView skip the view lookups in
            // the branch below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(dataBeanList.get(position).getEquipmentName());
        viewHolder.tvInfo.setText(dataBeanList.get(position).getContent());

        // The recovery time is formatted with DateUtils' year-to-second pattern before it is
        // shown.
        String time = DateUtils.getStringByFormat(dataBeanList.get(position).getRecoveryTime(), DateUtils.dateFormatYMDHMS);
        viewHolder.tvSqNameRoom.setText(dataBeanList.get(position).getHouseId());
        viewHolder.tvTime.setText(time);
        // A new image adapter is built on each bind, so a recycled row never keeps the previous
        // entry's images.
        adapter = new ComplainProposalImgAdapter(context, dataBeanList.get(position).getOpinionImg());
        viewHolder.mgdImg.setAdapter(adapter);
        // Visibility and text are set on every bind because a recycled row keeps whatever state it
        // was last given.
        viewHolder.btnDispose.setVisibility(View.GONE);
        viewHolder.btnDispose.setText("查看评价");
        viewHolder.btnCancel.setVisibility(View.GONE);
        viewHolder.tv_title_lien.setText("已回复");
        viewHolder.tv_title_lien.setVisibility(View.VISIBLE);
        //回复内容
        viewHolder.gvUserName.setVisibility(View.VISIBLE);

        // A fresh evaluation list is filled from this row before its adapter is built.
        opinionEvaluaBean = new ArrayList<>();
        // addAll copies this row's evaluations into the list that the evaluation adapter will own.
        opinionEvaluaBean.addAll(dataBeanList.get(position).getOpinionEvalua());
        opinionAdapter = new ComplainOpinionEvaluaAdapter(context, opinionEvaluaBean);
        viewHolder.gvUserName.setAdapter(opinionAdapter);
        viewHolder.v_lien.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.btn_cancel) LinearLayout btnCancel;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_sq_name_room) TextView tvSqNameRoom;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_expectation_time) TextView tvExpectationTime;
        @BindView(R.id.tv_info) TextView tvInfo;
        @BindView(R.id.mgd_img) MyGridView mgdImg;
        @BindView(R.id.gv_user_name) GridView gvUserName;
        @BindView(R.id.btn_dispose) Button btnDispose;
        @BindView(R.id.tv_title_lien) TextView tv_title_lien;
        @BindView(R.id.v_lien) View v_lien;

        /**
         * ButterKnife.bind must run before any field is used; tvExpectationTime is hidden once per
         * holder and getView never shows it again.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvExpectationTime.setVisibility(View.GONE);
        }
    }

}
