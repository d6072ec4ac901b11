/*
 * Lists nearby Bluetooth locks and sends a tapped lock to a binding or settings screen, depending
 * on what the server says about it. onCreate builds the handler, reads the beacon flag, requests
 * the door list, then initData starts the lock library, attaches the adapter and posts a delayed
 * message that the handler turns into a scan. Scan results reach BlueLockPubCB, which only
 * receives them between onResume and onPause, and are added to the adapter on the UI thread. A tap
 * stores the device and opens a popup, and the chosen unlock method goes to BindDoor, whose reply
 * opens SettingLockActivity for tag 1 or OneKeyInterfaceActivity for tag 0.
 */
package com.belsadex.yingcaipthutouse.openDoor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.BlueLockPubImp;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.SettingLockActivity;
import com.belsadex.yingcaipthutouse.adapter.DeviceAdapter;
import com.belsadex.yingcaipthutouse.bean.AllLockEntity;
import com.belsadex.yingcaipthutouse.bean.ISBindDoor;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.view.SelectPicPopupWindowTwo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * DeviceListActivity
 * 搜索已激活的设备列表选择的设备列表
 */
public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    
    /**
     * Message code the handler maps to starting a scan; posted once from initData.
     */
    private final int MST_WHAT_START_SCAN_DEVICE = 1;
    private Handler mHandler;
    private GridView deviceListView;
    private DeviceAdapter adapter;
	private BlueLockPubImp blueLockPub;
    private BlueLockPubCB blueLockCallBack;
    /**
     * Set from the INCLUDE_BEACON extra in initView; selects scanBeaconDevice instead of
     * scanDevice.
     */
    private boolean isScanIbeacon= false;
    private TextView back;
    //选择弹出框
    SelectPicPopupWindowTwo menuWindow;
    LinearLayout none_layout;
    TextView noneTxt;
    AllLockEntity allLockEntity;
    private ACache mCache;
    /**
     * Row chosen in onItemClick; BindDoor reads it for the eqIds parameter and passes it on as
     * extra_leDevice_obj.
     */
    LEDevice device;
    /**
     * Handed to DeviceAdapter in initData and refilled in place by getSpAllEqInfo, so
     * notifyDataSetChanged is enough for the adapter to see new entries.
     */
    private List<AllLockEntity.DataBean> dataBeanList = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHandler must run before initData, which posts the scan message to mHandler.
        setContentView(R.layout.device_list);  
        initHandler();
		mCache = ACache.get(this);
        initView();
        initData();
        
    }
    
    private void initHandler() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MST_WHAT_START_SCAN_DEVICE:
                    if(isScanIbeacon){
                    	((BlueLockPub)blueLockPub).scanBeaconDevice(10000,isScanIbeacon);
                    }else{
                    	blueLockPub.scanDevice(10000);
                    }
                    
                    break;
                }

            }
        };
    }
    
    private void initView() {
    	// Without extras isScanIbeacon keeps its default false and a plain device scan is used.
    	if (getIntent()!=null&&getIntent().getExtras()!=null) {
    		isScanIbeacon=getIntent().getExtras().getBoolean("INCLUDE_BEACON");
		}
        none_layout = findViewById(R.id.none_layout);
        back = findViewById(R.id.back);
        noneTxt = findViewById(R.id.noneTxt);
        back.setOnClickListener(this);
        deviceListView = (GridView) findViewById(R.id.deviceListView);
		// The door-list request is asynchronous; its onSuccess calls adapter.notifyDataSetChanged,
		// so it relies on initData having created adapter before the reply is handled.
		getSpAllEqInfo();
    }

	/**
	 * 获取门锁钥匙
	 */
	private void getSpAllEqInfo() {
		final RequestParams requestParams=new RequestParams("https://www.lockapp.example/appEstateDoor/read/getSpAllEqInfo");

		// Both the memberSn header and the spId body value come from the cache ("sn" and "sqId");
		// the request is sent with whatever the cache returns.
		String s = ACache.get(this).getAsString("sn");
		requestParams.addHeader("memberSn",s);
		requestParams.addBodyParameter("spId",mCache.getAsString("sqId"));
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("fasdf",""+result);
				// Two gates: jsonCheckHttpCode on the raw text, then httpCode 200 on the parsed
				// entity; any other code only shows the server message.
				if (AppUtils.jsonCheckHttpCode(result, DeviceListActivity.this)) {
					allLockEntity = new Gson().fromJson(result, AllLockEntity.class);
					if (allLockEntity.getHttpCode() == 200) {
						// Cleared before copying so a repeated response replaces the list instead
						// of appending duplicates.
						dataBeanList.clear();
						for (int i = 0; i < allLockEntity.getData().size(); i++) {
							dataBeanList.add(allLockEntity.getData().get(i));
						}
						LogUtil.LogShitou(dataBeanList.size() + "门的数量");
						adapter.notifyDataSetChanged();

					} else {
						Toast.makeText(getApplicationContext(), allLockEntity.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
    
    private void initData() {
        blueLockPub = BlueLockPub.bleLockInit(this.getApplicationContext());
        // The bleInit return code is kept for the -5 check below, which asks the system to enable
        // Bluetooth.
        int result = blueLockPub.bleInit(this);
        adapter = new DeviceAdapter(this, dataBeanList);
        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(this);
        // The first scan starts 500 ms after setup, from the main-thread handler, not directly
        // here.
        mHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE, 500);
        blueLockCallBack = new BlueLockPubCB(); 
        int loginPwd = 2;
        blueLockPub.setLockMode(loginPwd, null, false); 
        
        if (-5 == result) {
            // 系统提示打开蓝牙
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
        }
    }
    
   
    @Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		// Cached in a field because the popup listener and BindDoor run later and need the same
		// device.
		device = (LEDevice) adapter.getItem(position);
        LogUtil.LogShitou("锁对象"+device.toString());
		menuWindow = new SelectPicPopupWindowTwo(DeviceListActivity.this, itemsOnClick);
		menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//显示窗口
		menuWindow.showAtLocation((View) DeviceListActivity.this.findViewById(R.id.deviceListView), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	}
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){
		public void onClick(View v) {
			// The popup is dismissed for every click; cloud unlock maps to type 1, Bluetooth
			// unlock to type 2, and any other view only closes it.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.ly_yuancheng://通过云端开锁
				BindDoor(1);
				break;
			case R.id.ly_lanya://通过蓝牙开锁
				BindDoor(2);
				break;
			default:
				break;
			}				
		}
	};

	/**
	 * 判断是否绑定门锁
	 *
	 * @param type 开锁方式
	 */
	private void BindDoor(final int type) {
		// Asks the server whether the selected lock is already bound; type is carried through to
		// whichever screen opens next.
		RequestParams params = new RequestParams("https://www.lockapp.example/appEstateDoor/read/getDoorInfoByEq");
		params.addBodyParameter("spId",mCache.getAsString("sqId"));
		params.addBodyParameter("eqIds",device.getDeviceId());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				ISBindDoor isBindDoor = new Gson().fromJson(result,ISBindDoor.class);
				if(isBindDoor.getHttpCode() == 200){
					// Only the first data entry is read; tag 1 means bound, 0 means unbound, and
					// any other value leaves the user on this screen.
					int tag = isBindDoor.getData().get(0).getTag();
					if(tag==1){//已绑定
						Intent i = new Intent(DeviceListActivity.this, SettingLockActivity.class);
						i.putExtra("door_id",isBindDoor.getData().get(0).getDoorId());//id
						i.putExtra("door_spId",mCache.getAsString("sqId"));//物业Id
						i.putExtra("door_unitId",isBindDoor.getData().get(0).getUnitId());
						// String "1" tells SettingLockActivity that it was opened for an already
						// added lock.
						i.putExtra("tag","1");//传递标识 1代表 是已经添加的门锁过来的
						i.putExtra("type",type);
						i.putExtra("extra_leDevice_obj",device);
						startActivity(i);
						// finish removes this list from the back stack, so back does not return to
						// the scan.
						finish();
					}else if(tag == 0){//未绑定
						Intent i = new Intent(DeviceListActivity.this,OneKeyInterfaceActivity.class);
						i.putExtra("type",type);
						i.putExtra("extra_leDevice_obj",device);
						startActivity(i);
						finish();
					}


				}else{
					Toast.makeText(getApplicationContext(),isBindDoor.getMsg(),Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getApplicationContext(),"网络请求失败",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

    /*****************************************************************************
     * 回调类
     ****************************************************************************/
    public class BlueLockPubCB extends BlueLockPubCallBackBase {
        
        @Override
        public void scanDeviceCallBack(final LEDevice ledevice, int result, int rssi) {

        	
            // The adapter is changed only on the UI thread; runOnUiThread runs at once there and
            // otherwise posts, and exceptions from addDevice are swallowed so one bad result does
            // not stop later ones.
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    try{
                        adapter.addDevice(ledevice);
                    }catch(Exception ex){
                    }
                }
            });
        }
        
        @Override
        public void scanDeviceEndCallBack(int result) {
			LogUtil.LogShitou("搜索结束的返回码"+result);
        	// Any non-zero end code shows the empty-state layout; code 0 leaves the list as it is.
        	if(result!=0){
        		none_layout.setVisibility(View.VISIBLE);
        	}
        	super.scanDeviceEndCallBack(result);
        }
        
        @Override
        public void connectDeviceCallBack(int result,int status) {
        }
        
        @Override
        public void disconnectDeviceCallBack(int result,int status) {
        }
        
        @Override
        public void connectingDeviceCallBack(int result) {
        	
        }
        
        @Override
        public void openCloseDeviceCallBack(int result, int battery, String...params) {
        }
    }
    
    @Override
    protected void onDestroy() {
        // Stops any scan still running so the library does not keep scanning after the screen is
        // gone.
        blueLockPub.stopScanDevice();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Unregistering the callback on pause, and registering it again in onResume, keeps scan
        // results from reaching a paused screen.
        blueLockPub.removeResultCallBack(blueLockCallBack);
        adapter.stopUpdateView();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
    	// Adapter updates restart before the callback is added, so results arriving right after
    	// registration are shown.
    	adapter.startUpdateView();
        blueLockPub.addResultCallBack(blueLockCallBack);
       
        super.onResume();
    }
    
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
