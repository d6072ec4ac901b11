/*
 * Lists LEDevice entries and shows each device's id as the row text. addDevice updates the id of a
 * device already listed by address, or else queues the device. A Handler pass every DELAY_TIME
 * milliseconds merges the queue into list, refreshes the view and schedules itself again, until
 * stopUpdateView cancels it. When a queued device matches an address already listed during a
 * merge, its id is also appended to strings_deviceID.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.bluelock.object.LEDevice;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapterTwo extends BaseAdapter {
    private Context mContext;
    private List<LEDevice> list;
    private List<LEDevice> tempList;
    private Handler mHandler;
    private final int MSG_WHAT_UPDATE_DEVICE_VIEW = 1;
    private final int DELAY_TIME = 1000;
    /**
     * Ids are appended and never removed, so the same id can appear many times.
     */
    private List<String> strings_deviceID = new ArrayList<>();
    private ACache mCache;

    public DeviceAdapterTwo(Context context) {
        mContext = context;
        list = new ArrayList<>();
        tempList = new ArrayList<LEDevice>();
        initHandler();
        mCache = ACache.get(context);

    }

    private void initHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WHAT_UPDATE_DEVICE_VIEW:
                        List<LEDevice> tmpList = new ArrayList<>();
                        tmpList.addAll(tempList);
                        // Snapshot and clear, so each queued device is merged once.
                        tempList.clear();
                        for (int i = 0; i < tmpList.size(); i++) {
                            boolean isInclude = false;
                            for (int j = 0; j < list.size(); j++) {
                                // A listed address keeps its object and only takes the queued id.
                                // An address seen twice in one batch is added the first time and
                                // matched the second time.
                                if (list.get(j).getDeviceAddr().equals(tmpList.get(i).getDeviceAddr())) {
                                    list.get(j).setDeviceId(tmpList.get(i).getDeviceId());
                                    // Only this branch records ids. Devices added as new, and ids
                                    // updated directly in addDevice, never reach strings_deviceID.
                                    strings_deviceID.add(tmpList.get(i).getDeviceId());
                                    isInclude = true;
                                    break;
                                }
                            }
                            if (!isInclude) {
                                list.add(tmpList.get(i));
                            }
                        }

                        notifyDataSetChanged();
                        // Schedules the next pass one second later, keeping the cycle running.
                        startUpdateView();
                        break;
                }
            }
        };

        // The first pass runs one second after construction.
        startUpdateView();
    }

    @Override
    public int getCount() {
        // setList can put null here, so the count falls back to 0.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.device_item_two, null);
        }

        LEDevice device = list.get(position);
        TextView doorName = (TextView) view.findViewById(R.id.doorName);
        // The row's doorName view shows the device id itself; no server lookup is done here.
        doorName.setText(device.getDeviceId());

        return view;
    }

    public List<LEDevice> getList() {
        return list;
    }

    public void setList(List<LEDevice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * An address already listed gets its new id at once without a refresh. A new address waits in
     * tempList until the next pass adds it.
     */
    public void addDevice(LEDevice device) {
        for (int i = 0; i < list.size(); i++) {
            if (device.getDeviceAddr().equals(list.get(i).getDeviceAddr())) {
                list.get(i).setDeviceId(device.getDeviceId());
                return;
            }
        }

        tempList.add(device);
    }


    /**
     * Only cancels the pending pass. Queued devices stay until startUpdateView resumes.
     */
    public void stopUpdateView() {
        Log.e("stopUpdateView", "stopUpdateView");
        mHandler.removeMessages(MSG_WHAT_UPDATE_DEVICE_VIEW);
    }

    public void startUpdateView() {
        // Removing first keeps at most one pass pending.
        mHandler.removeMessages(MSG_WHAT_UPDATE_DEVICE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_DEVICE_VIEW,
                DELAY_TIME);
    }
}
