/*
 * Lists comments on a commodity. Each row shows the commenter's avatar and nickname, the comment
 * text, the sfcName value in the size field, the formatted comment time, and a grid of attached
 * pictures. Every getView call inflates layout_appraise afresh and binds a new ViewHolder, so no
 * row state carries over from one position to another.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CommodityEvaluationBean;
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.view.MyGridView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CommodityEvaluationAdapter extends BaseAdapter {

    private Context context;
    private List<CommodityEvaluationBean.DataBean.ListBean> data;


    public CommodityEvaluationAdapter(Context context, List<CommodityEvaluationBean.DataBean.ListBean> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused here. Each row therefore starts with an empty picture grid,
        // which matters because the grid only gets an adapter when image URLs are present.
        View view = View.inflate(context, R.layout.layout_appraise, null);

        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        //设置评价界面的信息
        Glide.with(context)
                .load(data.get(position).memberHead)
                .placeholder(R.mipmap.logo)
                .into(viewHolder.ivHeadSculpture);

        viewHolder.tvYourName.setText(data.get(position).memberNickName);

        viewHolder.tvAppraiseDetails.setText(data.get(position).commentContent);

        viewHolder.tvSize.setText(data.get(position).sfcName);

        // If StringUtils.longToDate throws ParseException, the stack trace is printed and the time
        // view keeps the layout's own text.
        try {
            viewHolder.tvTime.setText(StringUtils.longToDate(data.get(position).commentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // notEmpty is false for null or empty imgUrls, and b is true only for the empty string.
        // Pictures are therefore shown only for a non-null, non-empty value.
        boolean notEmpty = !TextUtils.isEmpty(data.get(position).imgUrls);
        boolean b = TextUtils.equals("", data.get(position).imgUrls);

        if (notEmpty & !b) {

            // imgUrls is treated as a comma-separated list. For example, "a.jpg,b.jpg" splits into
            // two entries, which are copied into a list for a new CameraAdapter2.
            String[] strings = data.get(position).imgUrls.split(",");
            ArrayList<String> strings1 = new ArrayList<>();
            for (String s : strings) {
                strings1.add(s);
            }

            CameraAdapter2 cameraAdapter2 = new CameraAdapter2(context, strings1);
            viewHolder.gvPicture.setAdapter(cameraAdapter2);
        }
        return view;
    }

    static class ViewHolder {

        @BindView(R.id.tv_baby_appraise)
        TextView tvBabyAppraise;
        @BindView(R.id.iv_head_sculpture)
        ImageView ivHeadSculpture;
        @BindView(R.id.tv_your_name)
        TextView tvYourName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_color)
        TextView tvColor;
        @BindView(R.id.tv_appraise_details)
        TextView tvAppraiseDetails;
        @BindView(R.id.look_all_appraise)
        TextView lookAllAppraise;
        @BindView(R.id.gv_picture)
        MyGridView gvPicture;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Both the heading view and the see-all link are hidden in every row, right after
            // binding.
            lookAllAppraise.setVisibility(View.GONE);
            tvBabyAppraise.setVisibility(View.GONE);
        }
    }
}
