/*
 * Lists the user's houses, one row per DataBean. The row whose house id equals the value cached
 * under house_id is marked as the default. getView builds or reuses a row through a ViewHolder
 * kept in the view tag, then fills names and the default marker. For the default row it also
 * caches its spName and sends its spId as a JPush tag. Taps on the delete icon go to an
 * OnDeleteListener set through setOnDeleteLisener.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MyHouseINfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyHouseInfoBean.DataBean> dataBeanList;

    /**
     * Optional; while it is null, taps on the delete icon do nothing.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteLisener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public MyHouseINfoAdapter(Context context, List<MyHouseInfoBean.DataBean> dataBeanList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_house_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Read on every getView call, so changing the cached house_id and refreshing the list
        // moves the marker. If nothing is cached, houseid is null; equals with null returns false,
        // so no row is marked.
        String houseid = ACache.get(context).getAsString("house_id");
        if (dataBeanList.get(position).getHouseId().equals(houseid)) {
            // Default row: red label 默认当前房屋 ("default current house") and the checked icon.
            viewHolder.tvDQ.setTextColor(CommonUtil.getColor(R.color.mRed));
            viewHolder.tvDQ.setText("默认当前房屋");
            viewHolder.ivHeard.setImageResource(R.drawable.ico_check);
            // Written each time the default row is bound, so the cached spName follows whichever
            // house is default.
            ACache.get(context).put("spName",dataBeanList.get(position).getSpName());
            viewHolder.tvHouseName.setText(dataBeanList.get(position).getSpName());
            viewHolder.tvHouseRoom.setText(dataBeanList.get(position).getHouseName());

            // The tag set holds only the default row's spId. The callback only logs each tag it
            // receives.
            Set<String> set = new LinkedHashSet<String>();
                set.add(dataBeanList.get(position).getSpId());
                JPushInterface.setTags(context, set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                        for (String tag:
                        set) {
                         LogUtil.LogShitou("setTag成功："+tag);

                        }
                    }
                });

        } else {
            // Restores the label colors saved in the holder, undoing the red a recycled view may
            // carry from an earlier default row.
            viewHolder.tvDQ.setTextColor(viewHolder.tvDQColors);
            viewHolder.tvDQ.setText("设为默认");
            viewHolder.ivHeard.setImageResource(R.drawable.ico_uncheck);
            viewHolder.tvHouseName.setText(dataBeanList.get(position).getSpName());
            viewHolder.tvHouseRoom.setText(dataBeanList.get(position).getHouseName());
        }

        // Rows whose house name contains 物业办公室 ("property office") hide the delete icon. INVISIBLE
        // keeps its space, so the row layout does not shift.
        if(dataBeanList.get(position).getHouseName().contains("物业办公室")){
            viewHolder.ivDelete.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so the captured position matches the row this
        // recycled view now shows.
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteClick(position, dataBeanList.get(position).getHouseId(), dataBeanList.get(position).getSpId());
                }
            }
        });


        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_d_q)
        TextView tvDQ;
        @BindView(R.id.tv_house_name)
        TextView tvHouseName;
        @BindView(R.id.tv_house_room)
        TextView tvHouseRoom;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.item_my_houser_info)
        LinearLayout itemMyHouserInfo;
        @BindView(R.id.iv_heard)
        ImageView ivHeard;
        /**
         * Label colors as inflated, saved before any red is applied so non-default rows can
         * restore them.
         */
        ColorStateList tvDQColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvDQColors = tvDQ.getTextColors();
        }
    }

    /**
     * houseid and spid are taken from the row at position.
     */
    public interface OnDeleteListener {
        void onDeleteClick(int position, String houseid, String spid);
    }
}
