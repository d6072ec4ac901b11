/*
 * Lets the user pick a building unit, then a floor, then a room, for the community whose id
 * arrives in the launching intent, and then opens owner certification with the chosen room id.
 * onCreate styles the title bar, registers a close broadcast receiver and loads the unit list.
 * Confirming a unit in its popup loads that unit's floors, and confirming a floor loads its rooms;
 * each list is kept in a field that the next popup reads. name1, name2 and houseId record the
 * three choices, and reopening an earlier step clears the later ones. A tap on row i of the
 * ListView acts on entry i of the unit list.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.SelectLouDongAdapter;
import com.belsadex.yingcaipthutouse.bean.ChooseTheStoried_buildingBean;
import com.belsadex.yingcaipthutouse.bean.SelectRoomBean;
import com.belsadex.yingcaipthutouse.bean.SelectRoomNumberBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.SelectFloorInfo;
import com.belsadex.yingcaipthutouse.view.SelectRoomInfo;
import com.belsadex.yingcaipthutouse.view.SelectRoomNumberInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择楼栋单元逻辑处理：
 * 浮层依次选择楼栋单元、楼层、房间号。
 */

public class SelectLouDongActivity extends BaseActivity {
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.tv_ridgepole)
    TextView tvRidgepole;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_xia_yi_bu)
    TextView tv_xia_yi_bu;
    /**
     * Units from getUnitMap, refilled by cacheUnitMap; the unit popup and ListView row clicks both
     * index into it.
     */
    private List<ChooseTheStoried_buildingBean.DataBean> list = new ArrayList<>();

    @BindView(R.id.activity_select_lou_dong)
    RelativeLayout activitySelectLouDong;

    /**
     * Finishes this screen when a "com.liao.closeActivity" broadcast arrives, so another screen
     * can close it; it is registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.liao.closeActivity")) {
                //执行关闭逻辑
                finish();
            }
        }
    };
    private SelectFloorInfo selectFloorInfo;
    private SelectRoomInfo selectRoomInfo;
    String id;
    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mFunction)
    TextView mFunction;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;

    @BindView(R.id.select_lou_dong_info)
    ListView selectLouDongInfo;
    private SelectLouDongAdapter adapter;
    private ChooseTheStoried_buildingBean chooseTheStoried_buildingBean;
    /**
     * Ends up as the id of the last unit in the getUnitMap response, because cacheUnitMap
     * overwrites it on every loop pass; mFunction uses it.
     */
    String unitId = null;
    /**
     * name1 and name2 hold the chosen unit and floor names; an empty value means that step is not
     * done, which gates the next popup and the next-step button.
     */
    String name1 = null;
    String name2 = null;

    private SelectRoomBean selectRoomBean;

    private SelectRoomNumberBean utilsBean;
    /**
     * Floors of the chosen unit, filled by cacheUnils; roomList below holds the rooms of the
     * chosen floor, filled by cacheRoom.
     */
    private List<SelectRoomNumberBean.DataBean> utilslList = new ArrayList<>();
    private List<SelectRoomBean.DataBean> roomList = new ArrayList<>();
    private SelectRoomNumberInfo selectRoomNumberInfo;
    /**
     * Id of the chosen room; tv_xia_yi_bu requires it before moving on.
     */
    String houseId = null;
    /**
     * Limits the empty-body retry of getUnitMap to one extra request; reset when a non-empty body
     * arrives.
     */
    private boolean unitMapRetried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_select_lou_dong);
        ButterKnife.bind(this);
        // The title bar takes the full screen width and a fourteenth of the height, with integer
        // division; e.g. a 1920 px tall screen gives 137 px.
        ViewGroup.LayoutParams par = titleBarInfo.getLayoutParams();
        int[] screen = AppUtils.getScreenHW(this);
        par.width = screen[0];
        par.height = screen[1] / 14;

        mTitle.setText("选择楼栋");
        mFunction.setTextColor(CommonUtil.getColor(R.color.j_999999));
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mFunction.setVisibility(View.VISIBLE);
        mReturn.setImageResource(R.drawable.back_black);


        Intent intent = getIntent();
        // The launching intent must carry extras with "id", because getExtras() is dereferenced
        // directly; this id is the body parameter of getUnitMap.
        id = intent.getExtras().getString("id");
        LogUtil.LogShitou("asda:" + id);
        // The location line joins the cached values under "cityName1" and "cName1".
        tvCurrentCity.setText(ACache.get(this).getAsString("cityName1") + "  >  " + ACache.get(this).getAsString("cName1"));

        //动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.liao.closeActivity");
        // Registered before loading starts, so the close broadcast is heard for the whole life of
        // the screen.
        registerReceiver(receiver, intentFilter);
        initData();

        String[] aa = new String[]{"选择楼栋单元", ""};

        initEvent();
    }

    private void initEvent() {
        selectLouDongInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row named "物业办公室" opens the property office screen; any other row caches its
                // name under "dName1" and opens the room number screen. Both pass the unit id and
                // this screen's "invitation" flag, which defaults to false.
                if (list.get(i).getName().equals("物业办公室")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unitId", ((ChooseTheStoried_buildingBean.DataBean) list.get(i)).getId());
                    bundle.putBoolean("invitation", getIntent().getBooleanExtra("invitation", false));
                    startActivity(PropertyManagementOfficeActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("unitId", ((ChooseTheStoried_buildingBean.DataBean) list.get(i)).getId());
                    bundle.putBoolean("invitation", getIntent().getBooleanExtra("invitation", false));
                    ACache.get(SelectLouDongActivity.this).put("dName1", ((ChooseTheStoried_buildingBean.DataBean) list.get(i)).getName());
                    startActivity(SelectRoomNumberActivity.class, bundle);
                }

            }
        });
    }


    /**
     * Runs only if AppUtils.jsonCheckHttpCode accepts the body. It then parses with Gson; on
     * httpCode 200 it replaces the unit list, and otherwise it toasts the server message and
     * leaves the list unchanged.
     */
    private void cacheUnitMap(String result) {

        if (!AppUtils.jsonCheckHttpCode(result, this)) {
            return;
        }

        chooseTheStoried_buildingBean = new Gson().fromJson(result, ChooseTheStoried_buildingBean.class);
        if (chooseTheStoried_buildingBean.getHttpCode() == 200) {

            list.clear();
            for (int i = 0; i < chooseTheStoried_buildingBean.getData().size(); i++) {
                list.add(chooseTheStoried_buildingBean.getData().get(i));
                // A unit whose id equals its spId followed by "21" sets mFunction's label to
                // "物业管理员"; e.g. spId "105" matches id "10521".
                if (chooseTheStoried_buildingBean.getData().get(i).getId().equals(chooseTheStoried_buildingBean.getData().get(i).getSpId() + "21")) {
                    mFunction.setText("物业管理员");

                }
                unitId = chooseTheStoried_buildingBean.getData().get(i).getId();
            }
        } else {
            ToastUtil.showToast(chooseTheStoried_buildingBean.getMsg());
        }
    }

    /**
     * Posts the community id with the memberSn header read from the cache key "sn"; the reply is
     * handled on onSuccess.
     */
    private void initData() {

        RequestParams params = new RequestParams("https://estate.example/appEstateDoor/read/getUnitMap");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("zou le", result);
                dissmissLoading();
                LogUtil.LogShitou(result);

                // An empty body sends the same request again once; any other body is parsed.
                if (result.equals("")) {
                    // A second empty body in a row is ignored, so the unit list stays as it was.
                    if (!unitMapRetried) {
                        unitMapRetried = true;
                        initData();
                    }

                } else {
                    unitMapRetried = false;
                    cacheUnitMap(result);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged, and the unit list keeps its previous contents.
                LogUtil.LogShitou(ex.toString());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @OnClick({R.id.mFunction, R.id.mReturn, R.id.tv_ridgepole, R.id.tv_floor, R.id.tv_room, R.id.tv_xia_yi_bu})
    public void onClick(View view) {
        // Dispatches by view id for the views named in the @OnClick annotation.
        switch (view.getId()) {
            case R.id.mFunction:

                // Does nothing until cacheUnitMap has set unitId.
                if (!TextUtils.isEmpty(unitId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unitId", unitId);
                    bundle.putBoolean("invitation", getIntent().getBooleanExtra("invitation", false));
                    startActivity(PropertyManagementOfficeActivity.class, bundle);
                }
                break;
            case R.id.mReturn:
                finish();
                break;
            case R.id.tv_floor:
                // Each popup opens only when AppUtils.isFastClick returns true.
                if (AppUtils.isFastClick()) {
                    // The labels are reset before the unit check, and name2 and houseId are
                    // cleared, so a room from an earlier floor cannot stay chosen.
                    tvFloor.setText("请选择楼层");
                    tvRoom.setText("请选择房间号");
                    if (TextUtils.isEmpty(name1)) {
                        ToastUtil.showToast("请选择楼栋单元");
                        return;
                    }
                    name2 = null;
                    houseId = null;
                    // On confirm, this sets the floor label and name2 and requests that floor's
                    // rooms; roomList is replaced only when the reply arrives.
                    selectFloorInfo = new SelectFloorInfo(SelectLouDongActivity.this, new SelectFloorInfo.OnSendListener() {
                        @Override
                        public void onSureClick(SelectRoomNumberBean.DataBean dataBean) {
                            tvFloor.setText(dataBean.getName());
                            selectFloorInfo.dismiss();
                            initDataRoom(dataBean.getId());
                            name2 = dataBean.getName();

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

                    // Shows the floors as loaded for the chosen unit; the list is empty if no
                    // floor reply has been stored yet.
                    selectFloorInfo.setData(utilslList);
                    selectFloorInfo.show();
                }
                break;
            case R.id.tv_ridgepole:
                if (AppUtils.isFastClick()) {
                    // Reopening the unit step clears all three choices and their labels.
                    tvRidgepole.setText("请选择楼栋单元");
                    tvFloor.setText("请选择楼层");
                    tvRoom.setText("请选择房间号");
                    houseId = null;
                    name1 = null;
                    name2 = null;
                    selectRoomInfo = new SelectRoomInfo(SelectLouDongActivity.this, new SelectRoomInfo.OnSendListener() {
                        @Override
                        public void onSureClick(ChooseTheStoried_buildingBean.DataBean dataBean) {
                            tvRidgepole.setText(dataBean.getName());
                            selectRoomInfo.dismiss();

                            // Requests the floors of the chosen unit; name1 is set right after the
                            // request is sent.
                            initDataUtils(dataBean.getId());
                            name1 = dataBean.getName();

                        }

                        @Override
                        public void onCancelClick() {
                            selectRoomInfo.dismiss();
                        }
                    });


                    selectRoomInfo.setData(list);
                    selectRoomInfo.show();
                }
                break;
            case R.id.tv_room:
                if (AppUtils.isFastClick()) {
                    tvRoom.setText("请选择房间号");
                    houseId = null;
                    // Rooms can be picked only after a floor has been chosen.
                    if (TextUtils.isEmpty(name2)) {
                        ToastUtil.showToast("请选择楼层");
                        return;
                    }
                    selectRoomNumberInfo = new SelectRoomNumberInfo(SelectLouDongActivity.this, new SelectRoomNumberInfo.OnSendListener() {
                        @Override
                        public void onSureClick(SelectRoomBean.DataBean dataBean) {
                            tvRoom.setText(dataBean.getName());
                            selectRoomNumberInfo.dismiss();
                            houseId = dataBean.getId();

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

                    selectRoomNumberInfo.setData(roomList);
                    selectRoomNumberInfo.show();
                }

                break;
            case R.id.tv_xia_yi_bu:
                // Checks unit, floor and room in that order and toasts the first one missing; only
                // when all three are set is houseId passed to OwnerCertificationActivity.
                if (TextUtils.isEmpty(name1)) {
                    ToastUtil.showToast("请选择楼栋单元");
                } else if (TextUtils.isEmpty(name2)) {
                    ToastUtil.showToast("请选择楼层");
                } else if (TextUtils.isEmpty(houseId)) {
                    ToastUtil.showToast("请选择房间号");
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    startActivity(OwnerCertificationActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Follows the same path as cacheUnitMap for floors: the jsonCheckHttpCode gate, a Gson parse,
     * and on httpCode 200 a full replacement of utilslList; otherwise it toasts the server
     * message.
     */
    private void cacheUnils(String result) {

        if (!AppUtils.jsonCheckHttpCode(result, this)) {
            return;
        }

        utilsBean = new Gson().fromJson(result, SelectRoomNumberBean.class);

        if (utilsBean.getHttpCode() == 200) {
            utilslList.clear();
            for (int i = 0; i < utilsBean.getData().size(); i++) {
                utilslList.add(utilsBean.getData().get(i));
            }
        } else {
            ToastUtil.showToast(utilsBean.getMsg());
        }

    }

    /**
     * Posts the unit id to getFloorHouseMapListByUnitId with the memberSn header; the loading
     * indicator shown here is dismissed in onSuccess, onError and onFinished.
     */
    private void initDataUtils(final String id) {

        RequestParams params = new RequestParams("https://estate.example/appEstateDoor/read/getFloorHouseMapListByUnitId");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("id", id);
        showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess", result);
                LogUtil.LogShitou(result);
                dissmissLoading();

                // An empty body leaves the floor list as it was.
                if (!result.equals("")) {
                    cacheUnils(result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dissmissLoading();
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

    /**
     * Parses the floor's room reply with Gson; on httpCode 200 it replaces roomList, and otherwise
     * it toasts the server message and keeps the old rooms.
     */
    private void cacheRoom(String result) {

        selectRoomBean = new Gson().fromJson(result, SelectRoomBean.class);

        if (selectRoomBean.getHttpCode() == 200) {
            roomList.clear();
            for (int i = 0; i < selectRoomBean.getData().size(); i++) {
                roomList.add(selectRoomBean.getData().get(i));
            }
        } else {
            ToastUtil.showToast(selectRoomBean.getMsg());
        }
    }

    /**
     * Posts the floor id to getHouseMapListByFloorId; the loading indicator is dismissed in
     * onSuccess and onError.
     */
    private void initDataRoom(final String id) {
        RequestParams params = new RequestParams("https://estate.example/appEstateDoor/read/getHouseMapListByFloorId");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("id", id);

        showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                // An empty body clears the room list, as an error does.
                if (result.equals("")) {
                    roomList.clear();
                } else {
                    LogUtil.LogShitou("房间号：" + result);
                    cacheRoom(result);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dissmissLoading();
                // Clearing on error keeps the room popup from offering rooms of an earlier floor.
                roomList.clear();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
