/*
 * Shows the member's camera list in a paged RecyclerView and plays one camera's live stream inside
 * the tapped row through the Open SDK player. Tapping a row's play control copies that row's views
 * and camera details into activity fields, then startRealPlay and the Handler callback move
 * playback through the mStatus states. Quality changes run on a worker thread and report back
 * through the same handler, and a one-second timer drives the stream rate label. Playback must
 * have been started once before the sound, quality and flow controls can act, because they read
 * the player, LocalInfo and views saved at that moment.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.EZCameraListAdapter;
import com.belsadex.yingcaipthutouse.bean.CameraListEntity;
import com.belsadex.yingcaipthutouse.bean.EventBusEntity;
import com.belsadex.yingcaipthutouse.dailog.DialogPlayRemind;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.DataManager;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.CustomLoadMoreView;
import com.belsadex.yingcaipthutouse.view.MyGridLayoutManager;
import com.squareup.okhttp.Request;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity serves as list host, load-more listener, player message handler and surface
 * callback, so all of these share the fields below and must run on the main thread, except
 * setQualityMode's worker and the timer task, which only post to mHandler.
 */
public class MyHouseCircumInfoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, Handler.Callback, SurfaceHolder.Callback {
    private EZCameraListAdapter mAdapter = null;
    @BindView(R.id.camera_rl)
    RecyclerView camera_rl;

    /**
     * Adapter position of the row last tapped for playback; updateOrientation scrolls back to it
     * when going full screen.
     */
    int mPosition;
    /**
     * Verification code of the row last tapped; an empty string when the row has none.
     * onInputVerifyCode stores it for the device serial.
     */
    String code;
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;
    public static final int MSG_PLAY_UI_UPDATE   = 200;
    /**
     * Playback state: 0 before any play, 1 while starting, 2 after stopRealPlay, 3 once the player
     * reports success, 4 after onStop stopped a stream. Starts are allowed from 0, 4 and 5 in
     * onPlayClick, and startRealPlay refuses 1 and 3.
     */
    private int mStatus = 0;
    private EZPlayer mEZPlayer = null;
    private SurfaceHolder mRealPlaySh = null;
    private EZDeviceInfo mDeviceInfo = new EZDeviceInfo();
    private EZCameraInfo mCameraInfo = new EZCameraInfo();
    private LocalInfo mLocalInfo = null;
    private Handler mHandler;
    @BindView(R.id.no_camera)
    ImageView no_camera;
    /**
     * App keys for which the SDK library has already been initialised, so initLib runs only once
     * for each distinct key.
     */
    List lisInit = new ArrayList<>();
    /**
     * Last page number the list has loaded; initData resets it to 1 and onLoadMoreRequested
     * advances it only when a page brings rows.
     */
    private int currentPage = 1;
    private ImageView mPreview;
    private PopupWindow mQualityPopupWindow  = null;
    /**
     * Quality level most recently confirmed; setQualityMode restores the earlier value if the SDK
     * call throws.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    private LinearLayout mStatusView;
    private View mLoadView;
    private ImageView mPlayImg;
    private SurfaceView mPlayView;
    /**
     * The button label is changed before setQualityMode runs, and that method returns at once when
     * there is no network or no player.
     */
    private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 高清
                case R.id.quality_hd_btn:
                    msharpNessBtn.setText("高清");
                    // 设置为高清
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                    break;
                // 均衡
                case R.id.quality_balanced_btn:
                    msharpNessBtn.setText("均衡");
                    // 设置为均衡
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                    break;
                // 流畅
                case R.id.quality_flunet_btn:
                    msharpNessBtn.setText("流畅");
                    // 设置为流畅
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                    break;
            }
        }
    };
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add_camera)
    ImageView addCamera;
    /**
     * Stream byte counter read at the last flow update; checkRealPlayFlow shows the difference
     * from it as the rate.
     */
    private long mStreamFlow = 0;
    private TextView txtflow;
    private LinearLayout statuLy;
    private LinearLayout bottom;
    private SurfaceView full;
    /**
     * Never reassigned here, so the full-screen button always asks for landscape; going back to
     * portrait goes through onKeyDown with 2.
     */
    private int type=1;
    MyGridLayoutManager  gridLayoutManager;
    @BindView(R.id.top)
    RelativeLayout top;
    private Button msharpNessBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house_circum_info);
        // Keeps the screen awake while a stream may be playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ButterKnife.bind(this);
        // Needed for onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initData only starts the request; mAdapter, which its callback fills, is created by
        // initView right after.
        initData();
        initView();
        Utils.clearAllNotification(this);
    }

    /**
     * Sets up a one-column grid with load-more paging and routes every per-row control through the
     * listener below to this activity's playback methods.
     */
    private void initView() {
        camera_rl.setItemAnimator(new DefaultItemAnimator());
        gridLayoutManager=new MyGridLayoutManager(this, 1);
        camera_rl.setLayoutManager(gridLayoutManager);
        mAdapter = new EZCameraListAdapter(this);
        mAdapter.bindToRecyclerView(camera_rl);//添加Adapter
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置条目的动画效果
        mAdapter.isFirstOnly(false);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());//自定义的加载更多的样式
        mAdapter.setOnLoadMoreListener(this, camera_rl);
        // With fewer rows than fill the screen, the load-more footer is not shown.
        mAdapter.disableLoadMoreIfNotFullPage();
        camera_rl.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new EZCameraListAdapter.OnClickListener() {
            // Saves the tapped row's views in fields so later callbacks (success, failure, timer)
            // update that row, prepares the SDK for its app key and token, then starts, refuses or
            // stops playback by mStatus.
            @Override
            public void onPlayClick(CameraListEntity.DataBean.ListBean item, int position, SurfaceView playView, View loadView, LinearLayout statuView,ImageView playImage,ImageView preview,TextView flowTXT) {
                LogUtil.LogShitou("获取摄像头的信息" + item.getKey()+"////"+item.getEquipmentId());
                mPosition=position;
                mStatusView=statuView;
                mLoadView=loadView;
                mPlayImg=playImage;
                mPreview=preview;
                mPlayView=playView;
                txtflow=flowTXT;
                // Refreshes the rate label right away; it does nothing until a player exists and
                // the status bar is visible.
                checkRealPlayFlow(txtflow);
                // The SDK is set up once for each app key; a second row with the same key skips
                // initLib.
                if (!lisInit.contains(item.getAppKey())) {
                    lisInit.add(item.getAppKey());
                    //Initialize the Open SDK once per app key
                    EZOpenSDK.initLib(getApplication(), item.getAppKey(), "");
                }

                mLocalInfo =LocalInfo.getInstance();

                // A stopped or never started player (not 1 or 3) was created for an earlier
                // camera's serial, so it is released and startRealPlay builds a new one for this
                // row.
                if (mEZPlayer != null && mStatus != 1 && mStatus != 3) {
                    //The player was made for the camera played before
                    mEZPlayer.release();
                    mEZPlayer = null;
                }
                mCameraInfo.setDeviceSerial(item.getKey());
                mCameraInfo.setCameraNo(Integer.parseInt(item.getEquipmentId()));
                // An empty or missing code becomes the empty string, which onInputVerifyCode later
                // stores.
                if ( TextUtils.isEmpty(item.getVerificationCode())) {
                    code = "";
                } else {
                    code = item.getVerificationCode();
                }
                //设置token
                EZOpenSDK.getInstance().setAccessToken(item.getToken());
                mRealPlaySh = playView.getHolder();
                // Registers this activity for the tapped row's surface, so surfaceCreated and
                // surfaceDestroyed keep the player's surface in step.
                mRealPlaySh.addCallback(MyHouseCircumInfoActivity.this);

                //Message handling
                mHandler =new Handler(MyHouseCircumInfoActivity.this);
                if(mCameraInfo !=null){
                    //Initialize video quality mode
                    mCurrentQulityMode = mCameraInfo.getVideoLevel();
                }
                //device status
                if(mDeviceInfo !=null && mDeviceInfo.getStatus()!=1){
                    // Status 2 means playback is already stopped, so there is no need to stop
                    // again.
                    if(mStatus!=2){
                        //Stop playing
                        stopRealPlay();
                    }
                    ToastUtil.showToast("设备不在线");
                }else{
                    //device status
                    if (mStatus == 0||mStatus==4||mStatus==5) {
                        //Video playback
                        startRealPlay();
                        // Shows the row's surface and loading view and hides its status bar until
                        // the player reports success.
                        setStartloading( mPlayView,mLoadView,mStatusView,mPlayImg);
                    }
                    // Status 3 means another stream is already playing; only one stream can play
                    // at a time.
                    if (mStatus == 3) {
                        ToastUtil.showToast("单次播放上限视频数为1个");
                        return;
                    }
                }
                LogUtil.LogShitou("播放前的mStatus"+mStatus);

            }

            // Confirms with a dialog before deleteCamera sends the request; the row position is
            // the one at the time of the tap.
            @Override
            public void deleCamera(int position,String id) {
                DialogPlayRemind.getInstance(MyHouseCircumInfoActivity.this,"是否删除当前摄像头？").setOnClickListener(new DialogPlayRemind.OnClickListener() {
                    @Override
                    public void onSendListener() {
                        //删除摄像头
                        deleteCamera(position, id);
                    }
                });
            }

            // Sends the new visibility level and updates the row's label from the server's answer.
            @Override
            public void changeCameStatu(CameraListEntity.DataBean.ListBean item, View v, String cameraId, int privilegedStatus,int position,TextView statusView) {
                cameraStatus(item, v, cameraId, privilegedStatus, position, statusView);

            }

            // Flips the shared sound setting and applies it to the current player. mLocalInfo is
            // only assigned in onPlayClick, so a row must have been played first.
            @Override
            public void updataSound(ImageButton imageButton) {
                if (mLocalInfo.isSoundOpen()) {
                    mLocalInfo.setSoundOpen(false);
                    imageButton.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_off_selector);

                } else {
                    mLocalInfo.setSoundOpen(true);
                    imageButton.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_selector);
                }
                setRealPlaySound();
            }

            @Override
            public void updateStus(ImageButton playBtn) {
                // Any status other than 2 (starting, playing, or stopped by onStop) is treated as
                // running and is stopped; only status 2 restarts.
                if (mStatus != 2) {
                    playBtn.setBackgroundResource(R.drawable.play_stop_selector);
                    stopRealPlay();
                } else {
                    playBtn. setBackgroundResource(R.drawable.play_play_selector);
                    startRealPlay();
                }

            }

            // Keeps the button so the popup's click listener can relabel it.
            @Override
            public void updateSharpness(Button sharpNessBtn) {
                msharpNessBtn=sharpNessBtn;
                openQualityPopupWindow( sharpNessBtn);
            }

            // Saves the row's bottom bar, surface and status bar in fields so onKeyDown can
            // restore them when back is pressed in landscape.
            @Override
            public void fullScreeBtn(CheckTextButton fullBtn,LinearLayout bottomLy, SurfaceView fullLy,LinearLayout statu) {
                LogUtil.LogShitou("点击了全屏按钮");
                bottom=  bottomLy;
                full=fullLy;
                statuLy=statu;
                updateOrientation(bottom,full,statuLy,type);
            }
        });
    }



    /**
     * Builds a three-choice quality popup above the anchor, disabling the choice that matches the
     * camera's current level. Does nothing when no player exists.
     */
    public void openQualityPopupWindow(View anchor) {

        if (mEZPlayer == null) {
            return;
        }

        // Drops any popup still open so only one is shown.
        closeQualityPopupWindow();

        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.realplay_quality_items_two, null, true);
        TextView qualityHdBtn = (TextView) layoutView.findViewById(R.id.quality_hd_btn);
        qualityHdBtn.setOnClickListener(mOnPopWndClickListener);
        TextView qualityBalancedBtn = (TextView)layoutView.findViewById(R.id.quality_balanced_btn);
        qualityBalancedBtn.setOnClickListener(mOnPopWndClickListener);
        TextView qualityFlunetBtn = (TextView)layoutView.findViewById(R.id.quality_flunet_btn);
        qualityFlunetBtn.setOnClickListener(mOnPopWndClickListener);
        // Only the current level is disabled; mCameraInfo's level is kept up to date by
        // setVideoLevel after each change.
        if(mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET){
            qualityFlunetBtn.setEnabled(false);
        }else if(mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED){
            qualityBalancedBtn.setEnabled(false);
        }else if(mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD){
            qualityHdBtn.setEnabled(false);
        }
        // 41.5 dp per row times 3 rows plus 0.5 is 125.0, truncated to 125 dp before conversion to
        // pixels.
        int height = Utils.dip2px(this, (int)( 41.5 * 3 +0.5));
        // Focusable popup; with a background drawable set, a touch outside dismisses it.
        mQualityPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field first so closeQualityPopupWindow does not dismiss the window
                // again from inside its own dismiss callback.
                mQualityPopupWindow=null;
                closeQualityPopupWindow();
            }
        });
        try{
            // The negative y offset moves the popup from below the anchor to above it: minus the
            // anchor height reaches its top, minus the popup height lifts the whole popup, and a
            // further 8 dp leaves a gap.
            mQualityPopupWindow.showAsDropDown(anchor, -Utils.dip2px(this, 5), -(anchor.getHeight() + height + Utils.dip2px(this, 8)));
        }catch(Exception e){
            e.printStackTrace();
            closeQualityPopupWindow();
        }
    }
    /**
     * Asks the SDK to change the camera's video level on a background thread, since the call can
     * block, and reports the result to handleMessage as 105 or 106.
     */
    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.realplay_set_fail_network);
            return;
        }
        if (mEZPlayer == null) {
            return;
        }
        showLoading();
        // Captured before the thread starts so a failed call can restore the level that was in
        // effect.
        final EZConstants.EZVideoLevel previousMode = mCurrentQulityMode;
        // Messages are only sent while mHandler is set; after onDestroy clears it, the result is
        // dropped.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MyApp.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), mode.getVideoLevel());
                    mCurrentQulityMode = mode;
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    mCurrentQulityMode = previousMode;
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_FAIL;
                    msg.arg1 = e.getErrorCode();
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
        thread.start();
    }
    /**
     * Copies the confirmed quality level into mCameraInfo, which openQualityPopupWindow reads to
     * choose the disabled button.
     */
    private void setVideoLevel() {
        if (mCameraInfo == null || mEZPlayer == null || mDeviceInfo == null) {
            return;
        }
        mCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
        if (mCurrentQulityMode.getVideoLevel() != EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel() && mCurrentQulityMode.getVideoLevel() != EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel() && mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
        }
    }
    /**
     * Handles a failed video quality change.
     */
    private void handleSetVedioModeFail(int errorCode) {
        closeQualityPopupWindow();
        setVideoLevel();
        dissmissLoading();
        Utils.showToast(getApplicationContext(), R.string.realplay_set_vediomode_fail, errorCode);
    }
    /**
     * Handles a successful video quality change and restarts a running playback.
     */
    private void handleSetVedioModeSuccess() {
        closeQualityPopupWindow();
        setVideoLevel();
        dissmissLoading();
        // Only a stream that is already playing is restarted so that it opens at the new level; a
        // stopped one picks it up on its next start.
        if( mStatus==3) {
            stopRealPlay();
            startRealPlay();
        }
    }
    /**
     * Safe to call more than once; the field is null after the first call.
     */
    private void closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            dismissPopWindow(mQualityPopupWindow);
            mQualityPopupWindow = null;
        }
    }
    private void dismissPopWindow(PopupWindow popupWindow) {
        // Skipped while the activity is finishing, and any exception thrown by dismiss is only
        // printed.
        if (popupWindow != null && !this.isFinishing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts the camera's visibility level, then relabels the row from the level the server
     * returns: 1 shows 开放, 2 shows 小区可见, any other value shows 自己可见.
     */
    private void cameraStatus(CameraListEntity.DataBean.ListBean item, View v, String cameraId, final int privilegedStatus, final int position,final TextView statusView) {
        LoadingUtil.show(this);
        // The spId value is sent only for level 1 and the cached community id only for level 2;
        // for other levels both are empty strings.
        OkHttpUtils.post().url("https://www.camera-portal.example/appCamera/update/status")
                .addParams("id", cameraId)
                .addParams("privilegedStatus", String.valueOf(privilegedStatus))//权限值
                .addParams("spId",privilegedStatus==1?"201706050922514346":"")
                .addParams("communityId", privilegedStatus==2?ACache.get(this).getAsString("sqId"):"")
                .addParams("memberId", SharedPreferencesUtil.getSaveParm(this, "person_id"))//业主id
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou(e.toString());
            }

            @Override
            public void onResponse(String response) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou("获取摄像头的状态" + response);
                if (response.length() > 0 && AppUtils.jsonCheckHttpCode(response, MyHouseCircumInfoActivity.this)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("msg");

                        // The body must pass jsonCheckHttpCode and also carry httpCode 200 before
                        // data is read; otherwise its msg is shown.
                        if (jsonObject.getInt("httpCode") == 200) {
                           int state= jsonObject.getJSONObject("data").getInt("privilegedStatus");
                            if (state  == 1) {
                                statusView.setText("开放");
                            } else if (state == 2) {
                                statusView.setText("小区可见");
                            } else {
                                statusView.setText("自己可见");
                            }
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Deletes a camera on the server and, on httpCode 200, removes the adapter row at the position
     * captured when the dialog opened.
     */
    private void deleteCamera(final int position,String id) {
        LoadingUtil.show(this);
        OkHttpUtils.post().url("https://www.camera-portal.example/appCamera/deldete/camera")
                .addParams("id", id)//摄像头id
                .addParams("memberId", SharedPreferencesUtil.getSaveParm(this, "person_id"))//业主id
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LoadingUtil.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                LoadingUtil.dismissDialog();
                LogUtil.LogShitou(response + "删除摄像头");
                if (response.length() > 0 && AppUtils.jsonCheckHttpCode(response, MyHouseCircumInfoActivity.this)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int httpCode = jsonObject.getInt("httpCode");
                        String msg = jsonObject.getString("msg");
                        if (httpCode == 200) {
                            // If rows moved after the dialog opened, this position may now point
                            // at a different row.
                            mAdapter.remove(position);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Loads the first page of up to 10 cameras and replaces the list, showing the empty-state
     * image when the page has no rows. Also used to reload after event 101.
     */
    private void initData() {
        LogUtil.LogShitou("第一次进来加载数据");
        // Resetting the page makes the next load-more ask for page 2.
        currentPage = 1;
        LoadingUtil.show(this);
        OkHttpUtils.post().url("https://www.camera-portal.example/appCamera/page/camera")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn")) //userSn
                .addParams("privilegedStatus", "100")//权限
                .addParams("spId", "201706050922514346")
                .addParams("memberId", SharedPreferencesUtil.getSaveParm(this, "person_id"))//业主id
                .addParams("pageSize", "10")//条数
                .addParams("communityId", ACache.get(this).getAsString("sqId"))//小区
                .addParams("pageNum", "" + currentPage)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LoadingUtil.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou("摄像头列表" + response);
                LoadingUtil.dismissDialog();
                if (response.length() > 0 && AppUtils.jsonCheckHttpCode(response, MyHouseCircumInfoActivity.this)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int httpCode = jsonObject.getInt("httpCode");
                        String msg = jsonObject.getString("msg");
                        if (httpCode == 200) {
                            CameraListEntity cameraListEntity = new Gson().fromJson(response, CameraListEntity.class);
                            if (cameraListEntity != null) {
                                // A null list leaves the adapter's rows as they were, but the
                                // empty-state image is still shown below.
                                if (cameraListEntity.getData().getList() != null) {
                                    mAdapter.setNewData(cameraListEntity.getData().getList());
                                }
                                if (cameraListEntity.getData().getList() == null || cameraListEntity.getData().getList().size() == 0) {
                                    no_camera.setVisibility(View.VISIBLE);
                                } else {
                                    no_camera.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }


    /**
     * The empty-state image and the add icon both open AddCameraActivity.
     */
    @OnClick({R.id.add_camera, R.id.no_camera, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.add_camera:
            case R.id.no_camera:
                startActivity(new Intent(this, AddCameraActivity.class));
                break;
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Asks for the page after currentPage. For example, after page 1 it asks for page 2; only when
     * page 2 has rows does currentPage become 2, so a failed or empty reply asks for the same page
     * again next time.
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtil.LogShitou("加载更多的数据");
        OkHttpUtils.post().url("https://www.camera-portal.example/appCamera/page/camera")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn")) //userSn
                .addParams("privilegedStatus", "100")//权限
                .addParams("spId", "201706050922514346")
                .addParams("memberId", SharedPreferencesUtil.getSaveParm(this, "person_id"))//业主id
                .addParams("pageSize", "10")
                .addParams("communityId", ACache.get(this).getAsString("sqId"))//小区
                .addParams("pageNum", "" + (currentPage + 1))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtil.LogShitou(e.toString());
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.LogShitou("摄像头列表1" + response);
                // Ends the footer's loading state before parsing, whatever the reply contains.
                mAdapter.loadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int httpCode = jsonObject.getInt("httpCode");
                    String msg = jsonObject.getString("msg");
                    if (httpCode == 200) {
                        CameraListEntity cameraListEntity = new Gson().fromJson(response, CameraListEntity.class);
                        // An empty or missing list means the end: a no-data footer is added and
                        // load-more is turned off, so no further page is asked for until initData
                        // runs again.
                        if (cameraListEntity != null && cameraListEntity.getData().getList() != null && cameraListEntity.getData().getList().size() > 0) {
                            currentPage++;
                            mAdapter.addData(cameraListEntity.getData().getList());
                        } else {
                            View view = LayoutInflater.from(MyHouseCircumInfoActivity.this).inflate(R.layout.item_no_data, (ViewGroup) camera_rl.getParent(), false);
                            mAdapter.setFooterView(view);
                            mAdapter.setEnableLoadMore(false);
                        }
                        // Checked against the adapter's total rows, not this page.
                        if (mAdapter.getData().size() == 0) {
                            no_camera.setVisibility(View.VISIBLE);
                        } else {
                            no_camera.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the player if needed, applies the stored verification code for encrypted devices,
     * and starts the stream; the outcome arrives later in handleMessage as 102 or 103.
     */
    private void startRealPlay() {
        LogUtil.LogShitou("RealPlayStatus"+mStatus);
        // Starting or already playing: a second start is ignored.
        if (mStatus == 1 || mStatus == 3) {
            return;
        }
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查你的网络");
            return;
        }

        // Blocks the calling thread, here the main thread, for 500 ms before starting.
        SystemClock.sleep(500);

        // Set before creating the player so any call made meanwhile is refused; reset to 0 below
        // if no player could be made.
        mStatus = 1;
        if (mCameraInfo != null) {
            if (mEZPlayer == null) {
                LogUtil.LogShitou("getCameraNo" + mCameraInfo.getCameraNo());
                mEZPlayer = MyApp.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
            }
            // createPlayer may give no player; the state returns to 0 so the next tap can try
            // again.
            if (mEZPlayer == null || mDeviceInfo == null) {
                mStatus = 0;
                return;
            }
            // The code comes from DataManager keyed by device serial, which onInputVerifyCode
            // fills.
            if (mDeviceInfo.getIsEncrypt() == 1) {
                LogUtil.LogShitou("getDeviceSerial" + mCameraInfo.getDeviceSerial());
                mEZPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));
            }

            // The handler and surface must be attached before startRealPlay so the player can draw
            // and report results.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();
        }
    }

    /**
     * Routes the player's play results, quality results and timer ticks to their handlers on the
     * main thread.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 102 and 103 are the codes this activity treats as the player's success and failure
        // messages; 105, 106 and 200 are its own.
        switch (msg.what) {
            // 直播成功
            case 102:
                mStatusView.setVisibility(View.VISIBLE);
                handlePlaySuccess(msg);
                break;
            // 直播失败
            case 103:
                handlePlayFail(msg.obj);
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                handleSetVedioModeFail(msg.arg1);
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                break;
            case MSG_PLAY_UI_UPDATE:
                checkRealPlayFlow(txtflow);
                break;

        }
        // Returning false lets the Handler also run its own handleMessage, which has no effect
        // here.
        return false;
    }


    /**
     * The surface may be recreated, for example after rotation; the new holder is handed to any
     * existing player and kept for the next start.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Detaches the player from a surface that is going away; startRealPlay will attach whatever
     * holder is current next time.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }


    /**
     * Reacts to a play failure code. Codes not listed, including 0 when the failure had no error
     * info, do nothing.
     */
    private void updateRealPlayFailUI(int errorCode) {
        switch (errorCode) {
            case 380045: {
                getString(R.string.remoteplayback_over_link);

                break;
            }
            case 400034: {
                getString(R.string.realplay_fail_connect_device);

                break;
            }
            // Clears the stored code for the device, and onInputVerifyCode then stores the row's
            // code and retries with encryption on.
            case 400035:
            case 400036:
                //Verification code error
                DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), null);
                onInputVerifyCode();
                break;
            case 400901: {
                // Marks the camera as not shared.
                if (mCameraInfo != null) {
                    mCameraInfo.setIsShared(0);
                }
                getString(R.string.realplay_fail_device_not_exist);

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Stops playback first so the state is 2 before the failure code is handled; a retry from
     * onInputVerifyCode can then pass startRealPlay's guard.
     */
    private void handlePlayFail(Object obj) {
        // Stays 0 when the player sent no ErrorInfo, which falls to the default case.
        int errorCode = 0;

        if (obj != null) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            errorCode = errorInfo.errorCode;
        }

        stopRealPlay();
        updateRealPlayFailUI(errorCode);
    }

    /**
     * Sets status 2, stops the flow timer and the player, and shows the row's play button and
     * preview again. Called before a restart, on failure, on exit and from onStop.
     */
    public void stopRealPlay() {
        LogUtil.LogShitou("经过这里表示停止播放视屏");
        mStatus = 2;
        // Stopping the timer also removes queued flow updates so the label is not refreshed after
        // playback stops.
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mPlayImg.setEnabled(true);
            mPlayImg.setVisibility(View.VISIBLE);
            mPreview.setVisibility(View.VISIBLE);
            mEZPlayer.stopRealPlay();
        }
        // Reset so the next flow reading counts from zero.
        mStreamFlow = 0;

    }

    /**
     * Stores the camera's verification code and restarts playback with encryption enabled.
     */
    public void onInputVerifyCode() {
        // The stored code is the row's code, or an empty string when the row has none.
        DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), code);
        if (mEZPlayer != null) {
            mDeviceInfo.setIsEncrypt(1);
            startRealPlay();
        }
    }


    /**
     * Marks playback as running, applies the sound setting, hides the loading view and starts
     * one-second flow updates from the player's current counter.
     */
    private void handlePlaySuccess(Message msg) {
        mStatus = 3;
        setRealPlaySound();
        setLoadingSuccess();
        startUpdateTimer();
        if (mEZPlayer != null) {
            // Taking the current counter as the base keeps the first displayed rate from including
            // bytes received before success.
            mStreamFlow = mEZPlayer.getStreamFlow();
        }

    }

    /**
     * Applies the shared sound flag to the current player; mEZPlayer and mLocalInfo are read
     * without null checks.
     */
    private void setRealPlaySound() {
        if (mLocalInfo.isSoundOpen()) {
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }
    }


    @Override
    public void onBackPressed() {
        LogUtil.LogShitou("点击了返回");
        // In landscape, back is handled by onKeyDown, which restores portrait, so only portrait
        // leaves the screen here.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            exit();
        }

    }

    /**
     * Stops any stream not already stopped before closing.
     */
    private void exit() {
        if (mStatus != 2) {
            stopRealPlay();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        // Cleared so the quality worker and timer task, which check it for null, stop posting
        // messages.
        mHandler = null;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // mCameraInfo is never null in this class, so any status other than 2 stops playback here.
        if (mCameraInfo != null && mStatus != 2) {
            stopRealPlay();
            // Status 4 lets a later tap on a row start playback again.
            mStatus = 4;
        }

    }
    /**
     * Writes the bytes received since the last call, in KB, to the label. Called once a second by
     * the timer, so this is a per-second rate. It returns early while the status bar is hidden,
     * which is until play succeeds.
     */
    void checkRealPlayFlow(TextView txtFlow) {
        if (mEZPlayer == null
                ||mStatusView.getVisibility()!=View.VISIBLE) {
            return;
        }

        long stream = mEZPlayer.getStreamFlow();

        // Clamped so a counter lower than the saved one, as after a new player, shows 0.00.
        long addStream = stream - mStreamFlow;
        if (addStream < 0) {
            addStream = 0;
        }

        // For example, 307200 now minus 204800 before is 102400 bytes, shown as 100.00 k/s.
        float fKBUnit = addStream / 1024.0f;
        String descUnit = String.format("%.2f k/s ", fKBUnit);

        txtFlow.setText(descUnit);

        mStreamFlow = stream;
    }
    /**
     * Loading look for a starting row: surface shown, status bar hidden, loading view shown, play
     * image disabled against a repeat start.
     */
    private void setStartloading(SurfaceView play,View mLoadView,View mStatusView,ImageView mpaly) {
        play.setVisibility(View.VISIBLE);
        mStatusView.setVisibility(View.GONE);
        mLoadView.setVisibility(View.VISIBLE);
        mpaly.setEnabled(false);
    }
    /**
     * Works on the views saved in onPlayClick, not on parameters.
     */
    private void setLoadingSuccess() {
        LogUtil.LogShitou("隐藏加载框");
        mLoadView.setVisibility(View.GONE);
        mPlayImg.setEnabled(false);

    }
    /**
     * Type 1 forces landscape and stretches the row's surface across the screen, hiding the title
     * bar and row bars, locking scrolling and going full screen; type 2 reverses this with a
     * surface one third of the screen height.
     */
    private void updateOrientation(LinearLayout bottom,SurfaceView fullLy,LinearLayout statuLy,int type) {
        //   Jump to full screen
        if(type==1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if(type==2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width  = dm.widthPixels;
        int height = dm.heightPixels;
        FrameLayout.LayoutParams  layoutParams = (FrameLayout.LayoutParams) fullLy.getLayoutParams();
        LogUtil.LogShitou("type的类型"+type);
        layoutParams.width = width;
        if(type==1) {
            // getNavigationBarHeight is called twice; any non-zero result, including -1 when the
            // resource is missing, is added to the screen height.
            if(getNavigationBarHeight(this)!=0) {
                layoutParams.height = getNavigationBarHeight(this) + height;
            }else {
                layoutParams.height = height;
            }
            //Keep the current item in view
            gridLayoutManager.scrollToPosition(mPosition);
            //禁止滚动
            gridLayoutManager.setScrollEnabled(false);
            top.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
            statuLy.setVisibility(View.GONE);
            //Set full screen mode
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else if(type==2){
            // For example, a screen 1920 px high gives a 640 px surface in portrait.
            gridLayoutManager.setScrollEnabled(true);
            layoutParams.height = height / 3;
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            statuLy.setVisibility(View.VISIBLE);
            //Cancel full screen mode
            final WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        fullLy.setLayoutParams(layoutParams);
        LogUtil.LogShitou("视频的宽"+layoutParams.width+"视频的高"+layoutParams.height);
    }
    /**
     * Reads the platform's navigation_bar_height dimension in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        // Remains -1 when the platform has no such dimension.
        int result = -1;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            result = rs.getDimensionPixelSize(id);
        }
        LogUtil.LogShitou("获取有底部虚拟键盘的手机"+result);
        return result;
    }

    /**
     * Event 101 reloads the list from the first page; other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity event) {
        switch (event.getMsg()) {

            case 101:
                initData();
                break;

        }
    }

    /**
     * In landscape, back returns to portrait using the views saved by the full-screen button and
     * consumes the key; in portrait the key goes on to the normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.LogShitou("点击了返回？？？？？？");
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // The else branch is always taken when this test fails, so the second test is not
            // needed to choose it.
            if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                return super.onKeyDown(keyCode, event);
            }else if(getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT){
                updateOrientation(bottom,full,statuLy,2);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Timer driving the once-per-second flow label while playing; only one runs at a time.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    /**
     * Cancels any earlier timer first, then posts MSG_PLAY_UI_UPDATE at once and every 1000 ms
     * after; the tick runs on the timer thread and only posts to mHandler.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            public void run() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }
    /**
     * Safe when no timer is running; also removes any update already queued.
     */
    private void stopUpdateTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        mUpdateTimerTask = null;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PLAY_UI_UPDATE);
        }
    }
}
