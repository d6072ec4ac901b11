package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.LEDeviceDoor;

import java.util.List;

/**
 * 门禁网格: one cell per door the member may open, showing the door's name.
 */
public class OpenDoorAdapter extends SimpleBaseAdapter<LEDeviceDoor.DataBean> {

    public OpenDoorAdapter(Context context, List<LEDeviceDoor.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_open_door, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.door_name)).setText(getItem(position).getDoorName());
        return convertView;
    }
}
