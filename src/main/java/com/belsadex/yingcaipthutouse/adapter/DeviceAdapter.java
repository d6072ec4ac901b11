/*
 * Lists LEDevice entries and matches each one against server door records to show a door name.
 * addDevice updates the id of a device already listed by address, or else queues the device in
 * tempList. A Handler pass runs DELAY_TIME milliseconds later, merges the queue into list,
 * refreshes the view and schedules itself again. The cycle starts in the constructor and runs
 * until stopUpdateView removes the pending message; startUpdateView restarts it.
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
import com.belsadex.yingcaipthutouse.bean.AllLockEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private Context mContext;
    private List<LEDevice> list;
    private List<LEDevice> tempList;
    private Handler mHandler;
    /**
     * The only message type the Handler reacts to.
     */
    private final int MSG_WHAT_UPDATE_DEVICE_VIEW = 1;
    /**
     * Delay between merge passes, in milliseconds, as taken by sendEmptyMessageDelayed.
     */
    private final int DELAY_TIME = 1000;
    /**
     * Server records whose eqId is compared with each device id to find a door name. Held by
     * reference.
     */
    private List<AllLockEntity.DataBean> entity;

    public DeviceAdapter(Context context, List<AllLockEntity.DataBean> entity) {
        mContext = context;
        list = new ArrayList<LEDevice>();
        tempList = new ArrayList<LEDevice>();
        this.entity= entity;
        initHandler();

    }

    private void initHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WHAT_UPDATE_DEVICE_VIEW:
                        // The queue is copied and emptied before merging, so each queued device is
                        // merged once.
                        List<LEDevice> tmpList = new ArrayList<LEDevice>();
                        tmpList.addAll(tempList);
                        tempList.clear();
                        for (int i = 0; i < tmpList.size(); i++) {
                            boolean isInclude = false;
                            for (int j = 0; j < list.size(); j++) {
                                // Matching is by address, and a known address only takes the new
                                // id. For example, if list holds address A and the queue holds A
                                // twice, the first A has no match and is added. The second A then
                                // matches it and only sets its id, so duplicates in one batch
                                // collapse into one row.
                                if (list.get(j).getDeviceAddr().equals(tmpList.get(i).getDeviceAddr())) {
                                    list.get(j).setDeviceId(tmpList.get(i).getDeviceId());
                                    isInclude = true;
                                    break;
                                }
                            }
                            if (!isInclude) {
                                list.add(tmpList.get(i));
                            }
                        }

                        notifyDataSetChanged();
                        // Schedules the next pass, so merging repeats every second until
                        // stopUpdateView.
                        startUpdateView();
                        break;
                }

            };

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
        return position;
    }
    /**
     * Holds the door-name view of the row drawn most recently.
     */
    TextView doorName;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.device_item, null);
        }

        LEDevice device = list.get(position);
        TextView deviceNameTxtView = (TextView) view.findViewById(R.id.deviceNameTxtView);
        TextView deviceMacTxtView = (TextView) view.findViewById(R.id.deviceMacTxtView);
         doorName = (TextView) view.findViewById(R.id.doorName);

        deviceNameTxtView.setText(device.getDeviceName());
        // Shows the device address with its signal strength (rssi) appended.
        deviceMacTxtView.setText(device.getDeviceAddr() + "  rssi: " + device.getRssi());
        Log.e("a", entity.size()+":dfg" );
        // Cleared first so a recycled row does not keep the door name of its earlier device.
        doorName.setText("");
        // Every server entry is checked. If several share the device id, the last match wins, and
        // with no match the door name stays empty.
        for (int i = 0;i<entity.size();i++){
            Log.e("后台返回的设备", entity.get(i).getDoorName());
            if (list.get(position).getDeviceId().equals(entity.get(i).getEqId())){
                doorName.setText(entity.get(i).getDoorName());
            }
        }
        return view;
    }

    public List<LEDevice> getList() {
        return list;
    }

    /**
     * Replaces the shown list outright. Later merge passes work on the new list.
     */
    public void setList(List<LEDevice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * An address already in list gets its new id at once, but the row is not refreshed until the
     * next merge pass. A new address waits in tempList and appears up to one second later.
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
     * Only cancels the pending pass. Queued devices stay in tempList until startUpdateView resumes
     * merging.
     */
    public void stopUpdateView() {
        Log.e("stopUpdateView", "stopUpdateView");
        mHandler.removeMessages(MSG_WHAT_UPDATE_DEVICE_VIEW);
    }

    public void startUpdateView() {
        // Removing first keeps at most one pass pending, so repeated calls do not speed up the
        // refresh.
        mHandler.removeMessages(MSG_WHAT_UPDATE_DEVICE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_DEVICE_VIEW,
                DELAY_TIME);
    }
}
