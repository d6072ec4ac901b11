/*
 * Shows the gates for the community id cached under sqId and, when one is tapped, opens
 * SettingLockActivity with that gate's ids. onCreate reads an optional LEDevice and a type from
 * the launching intent, then starts the request before the views exist. initView and initData then
 * build the list and an adapter over dataBeanList. The request callback uses door_list and
 * cellGateAdapter, so it relies on the response arriving after onCreate has returned. The LEDevice
 * and type are passed unchanged to the adapter and to the next screen.
 */
package com.belsadex.yingcaipthutouse.openDoor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.bluelock.object.LEDevice;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.SettingLockActivity;
import com.belsadex.yingcaipthutouse.adapter.CellGateAdapter;
import com.belsadex.yingcaipthutouse.bean.CellGateEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LoadingUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OneKeyInterfaceActivity extends Activity implements AdapterView.OnItemClickListener{
    private ListView door_list;//小区门禁列表
    /**
     * The adapter is built over this same list instance, so the callback refills it in place
     * instead of replacing it.
     */
    private List<CellGateEntity.DataBean> dataBeanList = new ArrayList();//小区门禁集合
    private CellGateEntity cellGateEntity;
    private CellGateAdapter cellGateAdapter;//小区门禁适配器
    private LinearLayout no_door;//无门禁时的布局
    private ACache mAcache;//共享存储SqId(小区id)
    private TextView back;//返回
    private TextView title;//标题
    private TextView function;//标题右边隐藏
    Intent intent;
    LEDevice leDevice;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onekey_interface);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        mAcache = ACache.get(this);
        intent = getIntent();
        // getExtras() must be non-null, so this screen has to be started with extras. Without the
        // device extra, leDevice stays null and null is what gets forwarded.
        if (intent.getExtras().getParcelable("extra_leDevice_obj") != null) {
            leDevice = intent.getExtras().getParcelable("extra_leDevice_obj");
        }
        // Defaults to 1 when the extra is absent. It is only forwarded in onItemClick, never read
        // here.
        type = intent.getIntExtra("type",1);
        // Fires the request first; the adapter it updates is created by initData a few lines later
        // on the same thread.
        getExtraData();
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

        title = (TextView) findViewById(R.id.title);
        function = (TextView) findViewById(R.id.function);
        door_list = (ListView) findViewById(R.id.door_list);
        no_door = (LinearLayout) findViewById(R.id.no_door);
        back = (TextView) findViewById(R.id.back);
        door_list.setOnItemClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        title.setText("选择门禁");
        function.setVisibility(View.INVISIBLE);
        cellGateAdapter = new CellGateAdapter(OneKeyInterfaceActivity.this,dataBeanList,leDevice);
        door_list.setAdapter(cellGateAdapter);
    }

    //    获取cellGateEntity数据
    private void getExtraData() {

        Log.e("SSSSS", mAcache.getAsString("sqId"));
        LoadingUtils.showLoading(this, "努力加载中...");
        RequestParams params = new RequestParams("https://www.portal.example/appEstateDoor/read/getSpAllDoorInfo");
        // The cached sqId is sent as spId, so the gate list depends on a community id stored
        // earlier in ACache.
        params.addBodyParameter("spId",mAcache.getAsString("sqId"));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                LoadingUtils.dissmissLoading();
                Log.e("AAAAA", result);

                // The whole response is parsed into cellGateEntity; only the httpCode field
                // decides between showing data and showing the server message.
                cellGateEntity = new Gson().fromJson(result,CellGateEntity.class);

                if (cellGateEntity.getHttpCode() == 200) {

                    // 防止数据数据重复
                    dataBeanList.clear();

                    // An empty data list swaps the ListView for the no_door layout. Nothing here
                    // switches it back, so it stays that way for the life of this screen.
                    if (cellGateEntity.getData().size() != 0) {
                        // Items are copied into dataBeanList rather than the list being
                        // reassigned, because the adapter keeps a reference to dataBeanList.
                        for (int i = 0; i < cellGateEntity.getData().size(); i++) {

                            dataBeanList.add(cellGateEntity.getData().get(i));
                        }
                    } else {
                        door_list.setVisibility(View.GONE);
                        no_door.setVisibility(View.VISIBLE);
                    }

                    // Runs after the clear even when no items were added, so rows from an earlier
                    // response disappear.
                    cellGateAdapter.notifyDataSetChanged();
                } else {

                    // For a non-200 httpCode the list is left as it was and the server's msg is
                    // shown.
                    ToastUtil.showToast(cellGateEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse failures only hide the loading dialog and toast; the list keeps
                // whatever it already showed.
                LoadingUtils.dissmissLoading();
                ToastUtil.showToast("加载失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getItemAtPosition(position);
        if (object != null && object instanceof CellGateEntity.DataBean) {
            CellGateEntity.DataBean DataBean = (CellGateEntity.DataBean) object;
            // Each tapped DataBean supplies door id, spId, unitId, unitNum and communityNum as
            // extras, along with this screen's type and device.
            Intent intent = new Intent(OneKeyInterfaceActivity.this,SettingLockActivity.class);
            intent.putExtra("door_id",DataBean.getDoorId());
            intent.putExtra("door_spId",DataBean.getSpId());
            intent.putExtra("door_unitId",DataBean.getUnitId());
            intent.putExtra("unitNum",DataBean.getUnitNum());
            intent.putExtra("communityNum",DataBean.getCommunityNum());
            intent.putExtra("type",type);
            intent.putExtra("extra_leDevice_obj",leDevice);
            startActivity(intent);
        }
    }
}
