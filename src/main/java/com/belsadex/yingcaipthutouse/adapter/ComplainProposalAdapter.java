/*
 * Feeds a list of opinion and suggestion records to an AdapterView, with one item_repair_info row
 * per record. getView reuses rows through a ViewHolder kept in the view's tag. It fills the name,
 * content, house id and formatted recovery time, and puts the record's images into a nested grid
 * adapter. It also wires the row's cancel layout to open ComplaintDisposeActivity with that
 * record's id. Every row gets the same fixed state: dispose button and divider hidden, cancel
 * layout shown, fixed status labels. The list passed in is held by reference, so changes to it
 * show after notifyDataSetChanged.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.ComplaintDisposeActivity;
import com.belsadex.yingcaipthutouse.bean.OpinionSuggestionStateBean;
import com.belsadex.yingcaipthutouse.utils.DateUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ComplainProposalAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean> dataBeanList;
    /**
     * Replaced on every getView call, so it only points at the grid adapter of the row drawn last.
     */
    private ComplainProposalImgAdapter adapter;
    private List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean.OpinionImgBean> repairImgBeen = new ArrayList<>();

    public ComplainProposalAdapter(Context context, List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean> dataBeanList) {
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
        // The position doubles as the id, so an id follows the slot, not the record, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            //生成新的convertView对象
            convertView = inflater.inflate(R.layout.item_repair_info, null);
            //生成viewHolder
            viewHolder = new ViewHolder(convertView);
            //绑定Holder和View对象的关系
            convertView.setTag(viewHolder);
        } else {
            //convertView不是空的表示已经实例化了，只需要返回实例化的View对象即可。
            //获取ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(dataBeanList.get(position).getEquipmentName());
        viewHolder.tvInfo.setText(dataBeanList.get(position).getContent());
        // The recovery time is formatted with DateUtils.dateFormatYMDHMS, and the resulting text
        // goes to tvTime.
        String time = DateUtils.getStringByFormat(dataBeanList.get(position).getRecoveryTime(), DateUtils.dateFormatYMDHMS);
        viewHolder.tvSqNameRoom.setText(dataBeanList.get(position).getHouseId());
        viewHolder.tvTime.setText(time);

        // Labels and visibilities are set on every call, so each row shows the same state whatever
        // its record holds.
        viewHolder.tv_title_lien.setText("未处理");
        // A new image adapter on each call means a recycled row's grid always shows the current
        // record's images, not those of its earlier position.
        adapter = new ComplainProposalImgAdapter(context, dataBeanList.get(position).getOpinionImg());
        viewHolder.mgdImg.setAdapter(adapter);
        viewHolder.btnDispose.setVisibility(View.GONE);
        viewHolder.btnCancel.setVisibility(View.VISIBLE);
        viewHolder.tv_chuLi_command.setText("处理");
        // Copied into a final local so the listener captures this row's id when the row is drawn.
        final String id = dataBeanList.get(position).getId();
        // Setting the listener on every call replaces the one a recycled row still had, so a click
        // always carries the id of the record now shown.
        viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击处理按钮传一个id
                Intent intent = new Intent(context, ComplaintDisposeActivity.class);
                Bundle bundle = new Bundle();
                // The id goes into the extras under the key "id".
                bundle.putString("id", id);
                LogUtil.LogShitou("id--" + id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        viewHolder.v_lien.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * Holds a row's views so the lookups happen once per inflated row instead of on every getView.
     */
    static
    class ViewHolder {
        @BindView(R.id.btn_cancel)
        LinearLayout btnCancel;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sq_name_room)
        TextView tvSqNameRoom;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_expectation_time)
        TextView tvExpectationTime;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.mgd_img)
        MyGridView mgdImg;
        @BindView(R.id.btn_dispose)
        Button btnDispose;
        @BindView(R.id.tv_chuLi_command)
        TextView tv_chuLi_command;
        @BindView(R.id.tv_title_lien)
        TextView tv_title_lien;
        @BindView(R.id.v_lien)
        View v_lien;

        ViewHolder(View view) {
            //绑定butterKnife与ViewHolder对象的关系
            ButterKnife.bind(this, view);
            // Hidden once when the holder is created. getView never shows it, so it stays hidden
            // on reused rows too.
            tvExpectationTime.setVisibility(View.GONE);
        }
    }

}
