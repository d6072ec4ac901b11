package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CellGateEntity;
import com.dh.bluelock.object.LEDevice;

import java.util.List;

/**
 * 小区门禁列表: the community's doors, one of which the chosen lock is to serve.
 */
public class CellGateAdapter extends SimpleBaseAdapter<CellGateEntity.DataBean> {

    private LEDevice leDevice;

    public CellGateAdapter(Context context, List<CellGateEntity.DataBean> list, LEDevice leDevice) {
        super(context, list);
        this.leDevice = leDevice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cell_gate, parent, false);
        }
        CellGateEntity.DataBean door = getItem(position);
        ((TextView) convertView.findViewById(R.id.gate_name)).setText(door.getDoorName());
        ((TextView) convertView.findViewById(R.id.gate_device))
                .setText(leDevice == null ? "" : "绑定 " + leDevice.getDeviceName());
        return convertView;
    }
}
