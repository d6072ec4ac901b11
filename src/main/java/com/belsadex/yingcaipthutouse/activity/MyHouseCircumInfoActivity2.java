/*
 * Plays a live stream from one camera through the EZOpenSDK player and offers play, sound,
 * picture-quality and back controls. initData reads the camera entry from the intent, initialises
 * the SDK for its app key, sets the access token, serial and camera number, and then starts
 * playback. The player and a quality-change worker thread both post results to mHandler, and
 * handleMessage turns them into UI changes and changes to mStatus. mStatus is shared by every
 * path: 1 while starting, 3 while playing, 2 after a stop, and 4 after onStop so that onResume
 * restarts. While the stream plays, a one-second Timer posts MSG_PLAY_UI_UPDATE to refresh the
 * flow-rate text, and an EventBus event with code 101 runs initData again.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CameraListEntity;
import com.belsadex.yingcaipthutouse.bean.EventBusEntity;
import com.belsadex.yingcaipthutouse.utils.DataManager;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 看房周边2
 */
public class MyHouseCircumInfoActivity2 extends BaseActivity implements Handler.Callback, SurfaceHolder.Callback {
    /**
     * Surface whose holder is handed to the player; updateOrientation also resizes it.
     */
    @BindView(R.id.mPlay)
    SurfaceView mPlay;

    /**
     * Loading overlay: setStartloading shows it and setLoadingSuccess hides it.
     */
    @BindView(R.id.realplay_loading_rl)
    RelativeLayout realplay_loading_rl;
    /**
     * Bottom control bar. checkRealPlayFlow samples traffic only while it is visible; it is hidden
     * when loading starts and shown when the player reports success (102).
     */
    @BindView(R.id.botmLy)
    LinearLayout botmLy;
    @BindView(R.id.realplay_play_btn)
    ImageButton realplay_play_btn;

    @BindView(R.id.realplay_quality_btn)
    Button realplay_quality_btn;
    @BindView(R.id.realplay_sound_btn)
    ImageButton realplay_sound_btn;
    @BindView(R.id.realplay_flow_tv)
    TextView realplay_flow_tv;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Play image: stopRealPlay enables and shows it, and it is disabled while loading and after
     * playback starts.
     */
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.preview)
    ImageView preview;
    /**
     * Verification code from the intent, or an empty string when the intent has none, so it is
     * never null for the equals check in updateRealPlayFailUI.
     */
    String code;
    /**
     * Created in initData with this activity as its callback and set to null in onDestroy; the
     * worker thread and the timer task check it for null before sending.
     */
    private Handler mHandler;

    /**
     * Playback state read by almost every method: 1 starting, 2 stopped, 3 playing, 4 stopped by
     * onStop.
     */
    private int mStatus = 0;
    /**
     * Activity-defined codes that share mHandler with the player's own codes 102 and 103.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;
    public static final int MSG_PLAY_UI_UPDATE = 200;
    private EZPlayer mEZPlayer = null;
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Starts as an empty object; its status decides in initData whether playback starts, and its
     * encrypt flag decides whether startRealPlay passes a verify code.
     */
    private EZDeviceInfo mDeviceInfo = new EZDeviceInfo();//设备信息
    private EZCameraInfo mCameraInfo = new EZCameraInfo();
    private LocalInfo mLocalInfo = null;
    /**
     * App keys already passed to EZOpenSDK.initLib by this instance, so a rerun of initData does
     * not initialise the same key twice.
     */
    List lisInit = new ArrayList<>();

    private PopupWindow mQualityPopupWindow = null;

    /**
     * Level from the last quality request, or the camera's current level after a failure;
     * setVideoLevel copies it into mCameraInfo.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    /**
     * Player's cumulative stream flow at the last sample. checkRealPlayFlow subtracts it from the
     * new total, and stopRealPlay resets it to 0.
     */
    private long mStreamFlow = 0;
    /**
     * Orientation marker set by updateOrientation: 2 after switching to landscape, 1 after
     * switching back to portrait.
     */
    private int mType = 1;
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house_circum_info2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Views must be bound before initData, which reads mPlay's holder and calls
        // setStartloading with bound views.
        ButterKnife.bind(this);
        // Registered before initData so that event 101 can rerun it; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        Utils.clearAllNotification(this);
    }

    /**
     * 清晰度设置
     *
     * @param anchor 弹窗锚点
     */
    public void openQualityPopupWindow(View anchor) {
        // Does nothing until a player exists. Any open popup is closed first, so only one popup is
        // shown at a time.
        if (mEZPlayer != null) {
            closeQualityPopupWindow();
            //三个弹窗按钮
            ViewGroup layoutView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.realplay_quality_items_two, null, true);

            TextView qualityHdBtn = (TextView) layoutView.findViewById(R.id.quality_hd_btn);
            qualityHdBtn.setOnClickListener(mOnPopWndClickListener);

            TextView qualityBalancedBtn = (TextView) layoutView.findViewById(R.id.quality_balanced_btn);
            qualityBalancedBtn.setOnClickListener(mOnPopWndClickListener);

            TextView qualityFlunetBtn = (TextView) layoutView.findViewById(R.id.quality_flunet_btn);
            qualityFlunetBtn.setOnClickListener(mOnPopWndClickListener);
            //清晰度标记
            if (mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET) {
                qualityFlunetBtn.setEnabled(false);
            } else if (mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED) {
                qualityBalancedBtn.setEnabled(false);
            } else if (mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) {
                qualityHdBtn.setEnabled(false);
            }

            // The 125 dp height is converted to pixels once, because it sets both the popup size
            // and the upward offset below.
            int height = 125;
            height = Utils.dip2px(this, height);
            mQualityPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);

            // A background drawable is set; on older Android versions a PopupWindow needs one to
            // close on an outside touch or on back.
            mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置弹窗关闭监听
            mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // The field is cleared first, so closeQualityPopupWindow finds it null and
                    // does not dismiss the popup a second time.
                    mQualityPopupWindow = null;
                    closeQualityPopupWindow();//关闭弹窗
                }
            });

            // A negative y offset lifts the popup above the anchor. With a 48 px anchor at density
            // 2, the 125 dp height is 250 px and 8 dp is 16 px, so yoff is -314 and xoff is -10.
            try {

                //设置弹窗的显示位置，在anchor上方弹出
                mQualityPopupWindow.showAsDropDown(anchor, -Utils.dip2px(this, 5), -(anchor.getHeight() + height + Utils.dip2px(this, 8)));
            } catch (Exception e) {
                // If showing fails, the half-built popup is closed and the field is cleared.
                e.printStackTrace();
                closeQualityPopupWindow();
            }

        }
    }

    /**
     * The SDK call runs on a new thread, off the main thread, and its outcome goes back to the
     * main thread as MSG_SET_VEDIOMODE_SUCCESS or _FAIL. Without network it only shows a toast,
     * and without a player it does nothing.
     */
    private void setQualityMode(EZConstants.EZVideoLevel mode) {
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.realplay_set_fail_network);
        } else {
            if (mEZPlayer == null) {
                return;
            }
            // Both handleSetVedioModeSuccess and handleSetVedioModeFail dismiss this loading
            // state.
            showLoading();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //开启子线程切换清晰度
                        MyApp.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(),
                                mCameraInfo.getCameraNo(), mode.getVideoLevel());
                        // The requested level is recorded only after setVideoLevel returns without
                        // throwing.
                        mCurrentQulityMode = mode;
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                        // mHandler is copied to a local before the null check, because onDestroy
                        // on the main thread can clear the field while this thread is running.
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                        // On failure the remembered level falls back to the camera's current level,
                        // whatever was requested.
                        mCurrentQulityMode = mCameraInfo.getVideoLevel();
                        //切换清晰度失败
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_FAIL;
                        // arg1 carries the SDK error code into the failure toast.
                        msg.arg1 = e.getErrorCode();
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                }
            });

            t.start();
        }
    }

    /**
     * 更新摄像头的清晰度
     */
    private void setVideoLevel() {
        if ((mCameraInfo == null) || (mEZPlayer == null) || (mDeviceInfo == null)) {
            return;
        }
        //添加设置视频质量
        mCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
    }

    private void handleSetVedioModeFail(int errorCode) {
        closeQualityPopupWindow();
        // Writes back the fallback level that the worker thread stored in mCurrentQulityMode.
        setVideoLevel();
        //清晰度切换失败
        dissmissLoading();
        Utils.showToast(getApplicationContext(), R.string.realplay_set_vediomode_fail, errorCode);
    }

    private void handleSetVedioModeSuccess() {
        closeQualityPopupWindow();
        setVideoLevel();
        //清晰度切换成功
        dissmissLoading();

        // A restart happens only while playing (3). stopRealPlay sets 2, which lets startRealPlay
        // get past its guard and reopen the stream at the new level.
        if (mStatus == 3) {//在播放的时候才去停止
            stopRealPlay();
            startRealPlay();
        }

    }


    private void closeQualityPopupWindow() {
        // Clearing the field makes repeated calls no-ops.
        if (mQualityPopupWindow != null) {
            dismissPopWindow(mQualityPopupWindow);
            mQualityPopupWindow = null;
        }
    }

    private void dismissPopWindow(PopupWindow popupWindow) {
        if (popupWindow != null) {
            // Dismiss is skipped while the activity is finishing, and any exception from dismiss
            // is only printed.
            if (!isFinishing()) {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a stop made by onStop (state 4) restarts playback here; a stop chosen by the user
        // (state 2) stays stopped.
        if (mStatus == 4) {
            startRealPlay();
            setStartloading(mPlay, realplay_loading_rl, botmLy, play);
        }
    }

    /**
     * Runs from onCreate and again for EventBus event 101, each time reconfiguring the SDK and
     * camera from the current intent. Integer.parseInt throws NumberFormatException if the
     * equipment id is not numeric.
     */
    private void initData() {
        CameraListEntity.DataBean.ListBean listBean = (CameraListEntity.DataBean.ListBean) getIntent().getParcelableExtra("EZ");
        LogUtil.LogShitou("获取摄像头的信息" + listBean.getKey() + "////" + listBean.getEquipmentId());
        // On the first run mEZPlayer is still null, so this call changes nothing.
        checkRealPlayFlow();//流量
        if (!lisInit.contains(listBean.getAppKey())) {
            lisInit.add(listBean.getAppKey());
            EZOpenSDK.initLib(getApplication(), listBean.getAppKey(), "");
        }


        mLocalInfo = LocalInfo.getInstance();
        mCameraInfo.setDeviceSerial(listBean.getKey());
        mCameraInfo.setCameraNo(Integer.parseInt(listBean.getEquipmentId()));
        if (TextUtils.isEmpty(listBean.getVerificationCode())) {
            code = "";
        } else {
            code = listBean.getVerificationCode();
        }
        // The token is set on the SDK's shared instance, which MyApp.getOpenSDK() later uses to
        // create the player.
        EZOpenSDK.getInstance().setAccessToken(listBean.getToken());

        // The surface callbacks below keep mRealPlaySh and the player's surface in step with the
        // surface's lifecycle.
        mRealPlaySh = mPlay.getHolder();
        mRealPlaySh.addCallback(this);

        // initData runs on the main thread (onCreate or a MAIN-mode event), so this handler
        // delivers on the main thread.
        mHandler = new Handler(this);
        if (mCameraInfo != null) {
            // Quality starts from the camera info's current level.
            mCurrentQulityMode = mCameraInfo.getVideoLevel();
        }

        // A device that does not report status 1 stops any running playback and is not started.
        // Otherwise playback starts from states 0, 4 or 5, and state 3 only shows a toast.
        if (mDeviceInfo != null && mDeviceInfo.getStatus() != 1) {
            if (mStatus != 2) {
                stopRealPlay();
            }
            ToastUtil.showToast("设备不在线");
        } else {
//            直播,播放
            if (mStatus == 0 || mStatus == 4 || mStatus == 5) {
                startRealPlay();
                setStartloading(mPlay, realplay_loading_rl, botmLy, play);
            }
            if (mStatus == 3) {
                ToastUtil.showToast("单次播放上限视频数为1个");
                return;
            }
        }
        LogUtil.LogShitou("播放前的mStatus" + mStatus);
    }

    @OnClick({R.id.realplay_quality_btn, R.id.realplay_play_btn, R.id.realplay_sound_btn, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
//                返回
                exit();
                break;
            case R.id.realplay_play_btn:
                startRealPlay();
                break;
            case R.id.realplay_quality_btn:
                openQualityPopupWindow(realplay_quality_btn);
                break;
            case R.id.realplay_sound_btn:
                // The sound flag in LocalInfo is toggled, the icon is swapped to match, and the
                // new setting is applied to the player.
                mLocalInfo.setSoundOpen(!mLocalInfo.isSoundOpen());
                realplay_sound_btn.setBackgroundResource(mLocalInfo.isSoundOpen() ? R.drawable.ezopen_vertical_preview_sound_selector : R.drawable.ezopen_vertical_preview_sound_off_selector);
                setRealPlaySound();
                break;
        }
    }

    /**
     * 实时播放
     */
    private void startRealPlay() {
        LogUtil.LogShitou("RealPlayStatus" + mStatus);
//        单次播放一个视频,重复调用没用的
        if (mStatus == 1 || mStatus == 3) {
            return;
        }
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查你的网络");
        } else {
            // Blocks the calling thread, usually the main thread, for 500 ms before each start
            // attempt.
            SystemClock.sleep(500);
            // The state is set to 1 before the player is created; if createPlayer returns null, it
            // goes back to 0 so a later call can try again.
            mStatus = 1;
            if (mCameraInfo == null) {
                return;
            }
            // The player is created once and reused across stops and restarts; only onDestroy
            // releases it.
            if (mEZPlayer == null) {
                LogUtil.LogShitou("getCameraNo" + mCameraInfo.getCameraNo());
                mEZPlayer = MyApp.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
                if (mEZPlayer == null) {
                    mStatus = 0;
                    return;
                }
            }
            if (mDeviceInfo != null) {
                // For an encrypted device, the verify code stored in DataManager for this serial
                // is passed before starting.
                if (mDeviceInfo.getIsEncrypt() == 1) {
                    LogUtil.LogShitou("getDeviceSerial" + mCameraInfo.getDeviceSerial());
                    mEZPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));
                }
                // The player reports play success (102) and failure (103) through this handler to
                // handleMessage.
                mEZPlayer.setHandler(mHandler);
                mEZPlayer.setSurfaceHold(mRealPlaySh);
                mEZPlayer.startRealPlay();//开始播放
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            //播放成功
            case 102:
                // The bar is shown before success handling, so the flow timer's first tick finds
                // it visible and samples traffic.
                botmLy.setVisibility(View.VISIBLE);
                handlePlaySuccess(msg);
                break;
            //播放失败
            case 103:
                handlePlayFail(msg.obj);
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                handleSetVedioModeFail(msg.arg1);
                break;
            case MSG_PLAY_UI_UPDATE:
                checkRealPlayFlow();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player that already exists is given the new surface, for example when the activity
        // becomes visible again.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // The player is detached before the surface goes away, and mRealPlaySh is cleared so a
            // later start does not use a dead holder.
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;

    }

    /**
     * Maps SDK error codes to user messages. Codes without a case, including 0, show nothing.
     */
    private void updateRealPlayFailUI(int errorCode) {
        String errorStr = null;
        switch (errorCode) {
            /*
             * ID设备不同时在线的路数超过允许的最大值
             */
            case 380045:
                errorStr = getString(R.string.remoteplayback_over_link);
                break;
            case 400034:
                errorStr = getString(R.string.realplay_fail_connect_device);
                break;
            /*
             * 清除验证码后重新输入
             */
            case 400035:
            case 400036:
                // If the device is encrypted and the stored code already equals the intent's code,
                // nothing more is done. Otherwise the stored code is cleared, and
                // onInputVerifyCode stores the intent's code and tries again.
                if (mDeviceInfo.getIsEncrypt() == 1 && code.equals(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()))) {
                    break;
                }
                DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), null);
                onInputVerifyCode();
                break;
            /*
             * 设备不存在
             */
            case 400901:
                if (mCameraInfo != null) {
                    // A missing device also marks the camera as not shared.
                    mCameraInfo.setIsShared(0);
                }
                errorStr = getString(R.string.realplay_fail_device_not_exist);
                break;

            default:
                break;
        }
        if (errorStr != null) {
            ToastUtil.showToast(errorStr);
        }
    }

    private void handlePlayFail(Object infoObject) {

        // Stays 0 when the player sends no ErrorInfo, and 0 reaches the default case.
        int errorCode = 0;
        if (infoObject != null) {
            errorCode = ((ErrorInfo) infoObject).errorCode;
        }
        // Stopping first puts the state at 2, so the retry from onInputVerifyCode can get past
        // startRealPlay's guard.
        stopRealPlay();//首先暂停播放的按钮
        updateRealPlayFailUI(errorCode);
    }

    //停止播放
    public void stopRealPlay() {
        LogUtil.LogShitou("经过这里表示停止播放视屏");
        // State 2 stops the flow timer and shows the play and preview images again; the player
        // itself stays alive for a restart.
        mStatus = 2;
        stopUpdateTimer();
        if (mEZPlayer != null) {
            play.setEnabled(true);
            play.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            mEZPlayer.stopRealPlay();
        }
//        停止播放之后，清除流量数据
        mStreamFlow = 0;
    }

    /**
     * 向硬件设备输入验证码
     */
    public void onInputVerifyCode() {
        // The intent's code is stored for this serial, and the device is marked encrypted so that
        // startRealPlay passes the code to the player.
        DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), code);
        if (mEZPlayer != null) {
            mDeviceInfo.setIsEncrypt(1);
            startRealPlay();//播放
        }

    }

    private void handlePlaySuccess(Message msg) {
        // The timer's first tick runs at once but its message is queued behind this method on the
        // main thread, so the baseline flow set below is in place before the first sample.
        mStatus = 3;
        setRealPlaySound();
        setLoadingSuccess();
//        播放成功之后，定时刷新流量
        startUpdateTimer();
        if (mEZPlayer != null) {
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
    }

    private void setRealPlaySound() {
        if (mEZPlayer == null) {
            return;
        }
        // The shared LocalInfo sound flag decides whether sound is on, both at play success and
        // after a toggle.
        if (mLocalInfo.isSoundOpen()) {//是否打开声音
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.LogShitou("点击了返回");
        /*portrait finish activity	  */
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exit();
        }
    }

    private void exit() {
        // Playback is stopped unless it is already stopped, and then the activity finishes.
        if (mStatus != 2) {
            stopRealPlay();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // stopUpdateTimer calls mHandler.removeMessages, so it must run before mHandler is set to
        // null.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        stopUpdateTimer();
        mHandler = null;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A stop here is marked 4 so that onResume restarts; if the user had already stopped
        // playback (2), the state stays 2.
        if (mCameraInfo != null) {//退出去的时候
            if (mStatus != 2) {

                stopRealPlay();
                mStatus = 4;
            }
        }

    }

    /**
     * Turns the player's cumulative flow into a per-tick rate. With a previous total of 1,000,000
     * and a new one of 1,051,200, the difference of 51,200 divided by 1024 shows "50.00 k/s". A
     * negative difference is clamped to 0.
     */
    void checkRealPlayFlow() {
//        botmLy.getVisibility()如果是播放视频的，没有暂停播放
        if (mEZPlayer != null && botmLy.getVisibility() == View.VISIBLE) {
//            播放视频的流量
            long streamFlow = mEZPlayer.getStreamFlow();
            long playFlow = streamFlow - mStreamFlow;//当前播放视屏的流量
            if (playFlow < 0) {
                playFlow = 0;
            }
            float playSize = 1.0f * playFlow / 1024f;
            String strFlow = String.format("%.2f k/s ", playSize);
            realplay_flow_tv.setText(strFlow);
            mStreamFlow = streamFlow;
        }
    }

    /**
     * Loading layout: surface visible, bar hidden, overlay shown and play image disabled.
     */
    private void setStartloading(SurfaceView play, View realplay_loading_rl, View botmLy, ImageView mpaly) {
        play.setVisibility(View.VISIBLE);
        botmLy.setVisibility(View.GONE);
        realplay_loading_rl.setVisibility(View.VISIBLE);
        mpaly.setEnabled(false);
    }

    private void setLoadingSuccess() {
        LogUtil.LogShitou("隐藏加载框");
        realplay_loading_rl.setVisibility(View.GONE);
        play.setEnabled(false);

    }


    /**
     * type 1 switches to landscape and type 2 to portrait. The surface is set to screen width and
     * to full height (plus the navigation bar) or a third of the height.
     */
    private void updateOrientation(LinearLayout realplay_control_rl, SurfaceView surface_container, int type) {
        if (type == 1) {//设置成横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mType = 2;
        } else if (type == 2) {//设置成竖屏
            mType = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surface_container.getLayoutParams();//surfaceview布局
        LogUtil.LogShitou("type的类型" + type);
        layoutParams.width = width;//宽度铺满屏幕
        if (type == 1) {
            // In landscape the navigation-bar height is added when the lookup returns a non-zero
            // value.
            if (getNavigationBarHeight(this) != 0) {
                layoutParams.height = height + getNavigationBarHeight(this);

            } else {
                layoutParams.height = height;

            }
            realplay_control_rl.setVisibility(View.VISIBLE);
            realplay_control_rl.setAlpha((float) 0.5);

            // 全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= 0x00000400;
            getWindow().setAttributes(lp);
            // Layout without limits lets the window extend under the system bars; the portrait
            // branch clears this flag and the full-screen flag again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (type == 2) {
            realplay_control_rl.setAlpha(1);
            // Portrait height is a third of the screen; for example, 1920 px gives a 640 px
            // surface.
            layoutParams.height = height / 3;

            realplay_control_rl.setVisibility(View.VISIBLE);

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        surface_container.setLayoutParams(layoutParams);
        LogUtil.LogShitou("视频的宽" + layoutParams.width + "视频的高" + layoutParams.height);
    }

    /**
     * 获取虚拟按键的高度
     *
     * @param context
     * @return 虚拟按键的高度，获取不到时为-1
     */
    public static int getNavigationBarHeight(Context context) {
        // The platform dimen is looked up by name, and the result is -1 when no such resource
        // exists.
        int result = -1;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }

        LogUtil.LogShitou("获取有底部虚拟键盘的手机" + result);
        return result;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity event) {
        switch (event.getMsg()) {
            // Only event code 101 is handled, and it reloads the camera from the intent.
            case 101:
                initData();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.LogShitou("点击了返回？？？？？？");
        // In landscape, back goes to portrait and is consumed. In portrait it goes to default
        // handling, which leads to onBackPressed and exit. Other keys get default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            /*获取是竖屏或横屏，1为竖屏，2为横屏*/
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                return super.onKeyDown(keyCode, event);
            } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                // In landscape, back switches to portrait and is consumed, so the activity stays
                // open.
                updateOrientation(botmLy, mPlay, 2);
                //横屏状态设为竖屏
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startUpdateTimer() {
        // Any running timer is stopped first, so two timers never post updates at once.
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        // Ticks run on the Timer's own thread, starting now and then every 1000 ms, and only post
        // a message, so the UI work happens on the main thread.
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    private void stopUpdateTimer() {
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        // Needs a non-null mHandler. Queued ticks are removed, so no flow update runs after a
        // stop.
        mHandler.removeMessages(MSG_PLAY_UI_UPDATE);
    }

    private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quality_hd_btn:
                    // The button label changes right away, before the quality request succeeds or
                    // fails.
                    realplay_quality_btn.setText("高清");
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);

                    break;
                case R.id.quality_balanced_btn:
                    realplay_quality_btn.setText("均衡");
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                    break;
                case R.id.quality_flunet_btn:
                    realplay_quality_btn.setText("流畅");
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                    break;
            }
        }
    };


}
