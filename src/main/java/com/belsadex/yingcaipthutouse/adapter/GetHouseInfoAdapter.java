/*
 * ListView adapter over house entries. Each row shows a house name and its id, and tapping the
 * name opens OwnerCertificationActivity with the id under "houseId". Rows are reused through
 * convertView, with a ViewHolder stored as the view's tag.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.OwnerCertificationActivity;
import com.belsadex.yingcaipthutouse.bean.SelectRoomNumberBean;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import java.util.List;

public class GetHouseInfoAdapter extends BaseAdapter {
    private List<SelectRoomNumberBean.DataBean.HousesBean> housesBeen;

    private Context context;
    private LayoutInflater inflater;


    public GetHouseInfoAdapter(Context context, List<SelectRoomNumberBean.DataBean.HousesBean> housesBeen) {
        this.context = context;
        this.housesBeen = housesBeen;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return housesBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return housesBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in the tag, so no lookups are repeated.
        if (null != convertView) {
            viewHolder = (ViewHolder) convertView.getTag();

        } else {
            // Inflated without a parent, so layout parameters on the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_house_info, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_house_info = (TextView) convertView.findViewById(R.id.tv_house_info);
            viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(viewHolder);
        }
        viewHolder.tv_house_info.setText(housesBeen.get(position).getName());
        viewHolder.tv_id.setText(housesBeen.get(position).getId());
        // The id is read back from the TextView as text, so the click handler sends exactly what
        // the row displays.
        final String id = viewHolder.tv_id.getText().toString();
        // The listener is set on every bind, replacing the one from the view's previous row, so a
        // recycled row opens its current house.
        viewHolder.tv_house_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.LogShitou(id);
                Intent intent = new Intent(context, OwnerCertificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId",id);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    class ViewHolder {

        TextView tv_house_info;
        TextView tv_id;

    }


}
