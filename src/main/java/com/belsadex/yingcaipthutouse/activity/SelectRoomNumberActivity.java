package com.belsadex.yingcaipthutouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.GetHouseInfoAdapter;
import com.belsadex.yingcaipthutouse.bean.SelectRoomNumberBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择房间号: the floors of the unit ("unitId"); tapping a floor lists its rooms, and tapping a room
 * opens owner certification for it (GetHouseInfoAdapter).
 */
public class SelectRoomNumberActivity extends BaseActivity {

    private String unitId;
    private List<SelectRoomNumberBean.DataBean> floors = new ArrayList<>();
    private List<String> floorNames = new ArrayList<>();
    private List<SelectRoomNumberBean.DataBean.HousesBean> houses = new ArrayList<>();
    private ArrayAdapter<String> floorAdapter;
    private GetHouseInfoAdapter houseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room_number);
        unitId = getIntent().getStringExtra("unitId");
        ((TextView) findViewById(R.id.mTitle)).setText(ACache.get(this).getAsString("dName1"));
        findViewById(R.id.mReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ListView lvFloor = (ListView) findViewById(R.id.lv_floor);
        floorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, floorNames);
        lvFloor.setAdapter(floorAdapter);
        lvFloor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                houses.clear();
                houses.addAll(floors.get(i).getHouses());
                houseAdapter.notifyDataSetChanged();
            }
        });
        houseAdapter = new GetHouseInfoAdapter(this, houses);
        ((ListView) findViewById(R.id.lv_house)).setAdapter(houseAdapter);
        registerReceiver(receiver, new IntentFilter("com.liao.closeActivity"));
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams("https://estate.example/appEstateDoor/read/getFloorHouseMapListByUnitId");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("id", unitId);
        showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                if (!AppUtils.jsonCheckHttpCode(result, SelectRoomNumberActivity.this)) {
                    return;
                }
                SelectRoomNumberBean bean = new Gson().fromJson(result, SelectRoomNumberBean.class);
                if (bean.getHttpCode() == 200) {
                    floors.clear();
                    floorNames.clear();
                    floors.addAll(bean.getData());
                    for (SelectRoomNumberBean.DataBean floor : floors) {
                        floorNames.add(floor.getName());
                    }
                    floorAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("加载楼层失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dissmissLoading();
            }
        });
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
