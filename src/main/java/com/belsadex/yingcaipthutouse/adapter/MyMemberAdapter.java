/*
 * Lists members, one row per DataBean from the constructor's list, showing avatar, nickname and a
 * sex label with an icon. getView reuses rows through a ViewHolder stored in the view tag and
 * rebinds every field on each call. Taps on the delete icon go to an optional OnDeleteListener
 * together with the member's id.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.GetMemeberInviteMemeberBean;
import com.belsadex.yingcaipthutouse.utils.GlideUtils;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;

import java.util.List;

public class MyMemberAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored as passed, so the caller's list is the data source.
     */
    private List<GetMemeberInviteMemeberBean.DataBean> dataBeen;

    private OnDeleteListener onDeleteListener;

    public void setOnDeleteLisener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public MyMemberAdapter(Context context, List<GetMemeberInviteMemeberBean.DataBean> dataBeen) {
        this.context = context;
        this.dataBeen = dataBeen;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_member_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty image string shows the logo without a load; any other value is handed to
        // GlideUtils.
        if(dataBeen.get(position).getImg().equals("")){

            viewHolder.memberIcon.setImageResource(R.mipmap.logo);
        }else{
            GlideUtils.loadImage(dataBeen.get(position).getImg(),context,viewHolder.memberIcon);
        }
        viewHolder.tvMemberName.setText(dataBeen.get(position).getNickName());
        // sex 0 shows 女 (female) with the female icon, and 1 shows 男 (male) with the male icon.
        // Any other value, for example 2, shows 未知 (unknown) and hides the icon. INVISIBLE keeps
        // its space in the layout.
        if (dataBeen.get(position).getSex() == 0) {
            viewHolder.tvHouseRoom.setText("女");
            viewHolder.icoP.setImageResource(R.drawable.ico_female);
            viewHolder.icoP.setVisibility(View.VISIBLE);
        } else if (dataBeen.get(position).getSex() == 1) {
            viewHolder.tvHouseRoom.setText("男");
            viewHolder.icoP.setImageResource(R.drawable.ico_male);
            viewHolder.icoP.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvHouseRoom.setText("未知");
            viewHolder.icoP.setVisibility(View.INVISIBLE);


        }

        // Reset on every bind so position refers to the row now shown. houseid is always null
        // here; only the member id is passed.
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteClick(position, null, dataBeen.get(position).getId());
                }
            }
        });


        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.member_icon)
        BoderCircleImageView memberIcon;
        @BindView(R.id.tv_member_name)
        TextView tvMemberName;
        @BindView(R.id.tv_house_room)
        TextView tvHouseRoom;
        @BindView(R.id.ico_p)
        ImageView icoP;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same shape as the house adapter's listener, but this adapter always passes null for houseid.
     */
    public interface OnDeleteListener {
        void onDeleteClick(int position, String houseid, String memeberId);
    }
}
