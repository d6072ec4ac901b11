/*
 * Plays a live camera stream into a SurfaceView through an EZPlayer and keeps the status field
 * mStatus in step with the player, the screen state and the lifecycle. initViews reads the camera
 * bean from the arguments, fills the camera info and sets the access token. onResume then starts
 * play. The player reports results as Handler messages, which handleMessage turns into UI updates,
 * an error text or a retry with a verify code. Quality changes run on a worker thread and post
 * back through the same handler. The host's OnPlayChoiceClickListener is called by every
 * loading-state method without a null check, so it must be set before play starts.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ProductEntity;
import com.belsadex.yingcaipthutouse.utils.DataManager;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.view.LoadingTextView;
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

public class VideoFragment extends Fragment implements View.OnClickListener, Handler.Callback, SurfaceHolder.Callback{

	@BindView(R.id.mPlay)
	SurfaceView mPlay;
	@BindView(R.id.realplay_tip_tv)
	TextView mRealPlayTipTv;
	@BindView(R.id.realplay_loading)
	LoadingTextView mRealPlayPlayLoading;
	@BindView(R.id.realplay_loading_rl)
	RelativeLayout mRealPlayLoadingRl;

	@BindView(R.id.realplay_play_iv)
	ImageView mPausebtn;

	// 回显状态
	private static final int STATUS_INIT 					= 0;  // 初始
	private static final int STATUS_START 				= 1;  // 开始回显
	private static final int STATUS_STOP 					= 2;  // 停止回显
	private static final int STATUS_PLAY_SUCCESS 			= 3;  // 回显成功
	private static final int STATUS_STOP_BYUSER 			= 4;  // 用户停止回显
	/**
	 * Every start and stop decision reads this field. startRealPlay returns early on START or
	 * PLAY_SUCCESS, so a second start is ignored while one is pending or running.
	 */
	private              int mStatus 						= STATUS_INIT; // 当前状态

	private EZPlayer                  mEZPlayer                  = null;
	private SurfaceHolder             mRealPlaySh                = null;
	/**
	 * A fresh object that this code never loads. It is read for its status and its encrypt flag,
	 * and onInputVerifyCode is the only place that writes to it, setting the encrypt flag to 1.
	 */
	private EZDeviceInfo              mDeviceInfo                = new EZDeviceInfo();
	private EZCameraInfo              mCameraInfo                = new EZCameraInfo();
	private @Nullable LocalInfo mLocalInfo                 = null;
	private @Nullable RealPlayBroadcastReceiver mBroadcastReceiver         = null; // 判断屏幕是否开屏
	private @Nullable Handler mHandler                  = null;

 	protected ProgressDialog                  progressDialog              = null;

 	private PopupWindow mQualityPopupWindow      = null;      // 设置清晰度
    private EZConstants.EZVideoLevel mCurrentQulityMode         = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;  // 当前清晰度


	/**
	 * Dereferenced without a null check by the loading-state, sound and quality methods.
	 */
	OnPlayChoiceClickListener onPlayChoiceClickListener;
	public interface OnPlayChoiceClickListener {
		void stopPlayBtnCondition(int playPauseBtnId);
		void setSoundBtnImg(int soundBtnImg);
		void setQualityBtn(int qualitystrId);
	}
	public void setOnPlayChoiceClickListener(OnPlayChoiceClickListener onPlayChoiceClickListener) {
		this.onPlayChoiceClickListener = onPlayChoiceClickListener;
	}

	VideoFragment fragment;
	ProductEntity.DataBean.EqCamerasBean cameras;
     /**
      * Reuses the `fragment` field of the instance build is called on. Calling it twice on that
      * instance returns the same fragment with its arguments replaced.
      */
     public VideoFragment build(ProductEntity.DataBean.EqCamerasBean cameras){

    	 if(fragment == null){
    		 fragment = new VideoFragment();
    	 }
		 Bundle bundle=new Bundle();
    	 bundle.putSerializable("cameras",cameras);
		 fragment.setArguments(bundle);

    	 return fragment;
     }


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View view = inflater.inflate(R.layout.play_layout, container, false);
		ButterKnife.bind(this, view);
		initViews();
		// 锁屏广播注册
		mBroadcastReceiver = new RealPlayBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT); //开屏
		filter.addAction(Intent.ACTION_SCREEN_OFF); //锁屏
		// Unregistered by exit() or onDestroy(), whichever runs first. Each nulls the field, so
		// the other one skips it.
		getActivity().registerReceiver(mBroadcastReceiver, filter);
		return view;
	}
     String code;
	void  initViews(){
		mLocalInfo = LocalInfo.getInstance();
		// Needs the arguments set by build. equipmentId must parse as an int, or parseInt throws
		// NumberFormatException.
		cameras= (ProductEntity.DataBean.EqCamerasBean) getArguments().getSerializable("cameras");

		mCameraInfo.setDeviceSerial(cameras.key);
		mCameraInfo.setCameraNo(Integer.parseInt(cameras.equipmentId));
		// An empty code is normalised to "" on the bean and `code` stays null. Otherwise `code`
		// keeps the value for the verify-code retry in updateRealPlayFailUI.
		if(TextUtils.isEmpty(cameras.verificationCode)){
			cameras.verificationCode="";
		}else {

			code =   cameras.verificationCode;
		}
		EZOpenSDK.getInstance().setAccessToken(cameras.token);
		mPausebtn.setOnClickListener(this);
		mPausebtn.setOnClickListener(this);

		// The holder callback is registered before any player exists. surfaceCreated and
		// startRealPlay both hand the holder over, whichever happens later.
		mRealPlaySh = mPlay.getHolder();
		mRealPlaySh.addCallback(this);
		mHandler = new Handler(this);
		if (mCameraInfo != null) {
			mCurrentQulityMode = mCameraInfo.getVideoLevel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the device status is anything other than 1, play is stopped and the not-exist text is
		// shown. Otherwise play restarts only from INIT, STOP_BYUSER or 5. Example: onStop leaves
		// STOP_BYUSER, so resume restarts; a user pause leaves STOP, so it stays paused.
		if (mDeviceInfo != null   && mDeviceInfo.getStatus() != 1) {
			if(mStatus != STATUS_STOP) {
				stopRealPlay();
			}

			setLoadingFail(getString(R.string.realplay_fail_device_not_exist));
		} else {
			if (mStatus == STATUS_INIT || mStatus == STATUS_STOP_BYUSER || mStatus == 5) {
				startRealPlay();
			}
		}
	}

	// 结束回显
	public void stopRealPlay() {
		// The status is set before the player stops, so later callbacks and toggles see STOP. The
		// stop overlay is shown only when a player exists.
		mStatus = STATUS_STOP;
		if (mEZPlayer != null) {
			mEZPlayer.stopRealPlay();
			setStopLoading();
		}
	}



	// 回显失败后界面显示
	private void updateRealPlayFailUI(int errorCode) {
		String str;
		Log.e("TAG",errorCode+"ggg");
		// Maps the player error code to tip text. Code 0, which comes from a message with no
		// ErrorInfo, falls to the default text.
		switch (errorCode) {
			case 400901:
				// 设备不在线
				str = getString(R.string.realplay_fail_device_not_exist);
				if (mCameraInfo != null) {
					mCameraInfo.setIsShared(0);
				}

				break;
			case 400902:
				str = "token过期";
				break;
			case 400034:
				str = getString(R.string.realplay_fail_connect_device);
				break;
			case 380045:
				str = getString(R.string.remoteplayback_over_link);
				break;

			case 400903:
				str = "请在萤石客户端关闭终端绑定";
				break;
			// For these codes the stored verification code is cleared and play is retried with
			// `code`, unless that code was already tried; then the code error text is shown.
			case 400035:
			case 400036:
				// Trace: on the first failure the encrypt flag is not 1, so the stored code is
				// cleared and onInputVerifyCode stores `code`, sets the flag to 1 and restarts. If
				// the restart fails again, the flag is 1 and the stored code equals `code`, so the
				// error text is shown instead of looping.
				if (mDeviceInfo.getIsEncrypt() != 1 || !TextUtils.equals(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()), code)) {
					DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), null);
					onInputVerifyCode();
					return;
				}
				str = "设备验证码错误";
				break;
			case 120010:
				str = "设备验证码错误";
				break;
			default:
				str = "视频播放失败";
				break;

		}
		if (!TextUtils.isEmpty(str)) {
			setLoadingFail(str);
		} else {
			setStopLoading();
		}
	}

	// 开始回显
	private void startRealPlay() {
		Log.e("TAG",mStatus+"g");
		// Guards against double starts. handlePlayFail and stopRealPlay set STOP first, so a retry
		// passes this check.
		if (mStatus == STATUS_START || mStatus == STATUS_PLAY_SUCCESS) {
			return;
		}
		if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
			setLoadingFail("请检查你的网络");
			return;
		}
		// Blocks the calling thread, the main thread for lifecycle, click and handler callers, for
		// 500 ms before loading starts.
		SystemClock.sleep(500);

		setStartloading();
		mStatus = STATUS_START;
		if (mCameraInfo != null) {
			// The player is created once and reused across stop and start. startPlay nulls it to
			// force a new one.
			if (mEZPlayer == null) {
				mEZPlayer = MyApp.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
			}

			if (mEZPlayer != null && mDeviceInfo != null) {
				// A verify code is passed only when the device is flagged as encrypted, which
				// onInputVerifyCode does.
				if (mDeviceInfo.getIsEncrypt() == 1) {
					mEZPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));
				}
				// Sends results back as messages 102 or 103, which handleMessage handles on the
				// handler's thread.
				mEZPlayer.setHandler(mHandler);
				mEZPlayer.setSurfaceHold(mRealPlaySh);
				mEZPlayer.startRealPlay();
			}
		}
	}

	// 播放/停止回显（停止保留界面）
	public void startOrStopPlay() {
		// Any status other than STOP, including INIT or a pending START, counts as playing and is
		// stopped.
		if (mStatus != STATUS_STOP) {
			stopRealPlay();
		} else {
			startRealPlay();
		}
	}

	// 开启回显
	public void startPlay() {
		// Drops the current player reference, so startRealPlay creates a new player.
		mEZPlayer = null;
		startRealPlay();
	}



	// 回显失败
	private void handlePlayFail(Object obj) {
		// Stays 0 when no ErrorInfo is attached, which selects the default failure text.
		int errorCode = 0;
 		if (obj != null) {
			ErrorInfo errorInfo = (ErrorInfo) obj;
			errorCode = errorInfo.errorCode;
		}

		// Stopping first leaves mStatus at STOP, so a verify-code retry from updateRealPlayFailUI
		// can pass the start guard.
		stopRealPlay();
		updateRealPlayFailUI(errorCode);
	}

	//设置开始加载
	private void setStartloading() {
		// Loading state: overlay and spinner visible, tip and pause image hidden, and the host
		// shows its stop icon.
		mRealPlayLoadingRl.setVisibility(View.VISIBLE);
		mRealPlayTipTv.setVisibility(View.GONE);
		mRealPlayPlayLoading.setVisibility(View.VISIBLE);
		mPausebtn.setVisibility(View.GONE);

		onPlayChoiceClickListener.stopPlayBtnCondition(R.drawable.play_stop_selector);
	}

	//设置加载成功
	private void setLoadingSuccess() {
		mRealPlayLoadingRl.setVisibility(View.GONE);
		mRealPlayTipTv.setVisibility(View.GONE);
		mRealPlayPlayLoading.setVisibility(View.GONE);
		mPausebtn.setVisibility(View.GONE);
		onPlayChoiceClickListener.stopPlayBtnCondition(R.drawable.play_stop_selector);

	}

	//设置加载失败
	public void setLoadingFail(String errorStr) {
		// Failed state: the overlay shows the error text with no spinner or pause image, and the
		// host switches back to its play icon.
		mRealPlayLoadingRl.setVisibility(View.VISIBLE);
		mRealPlayTipTv.setVisibility(View.VISIBLE);
		mRealPlayTipTv.setText(errorStr);
		mRealPlayPlayLoading.setVisibility(View.GONE);
		mPausebtn.setVisibility(View.GONE);
		onPlayChoiceClickListener.stopPlayBtnCondition(R.drawable.play_play_selector);
	}



	public  void setStopLoading(){
		// Stopped state: the overlay shows only the pause image, whose click reaches onClick to
		// restart.
		mRealPlayLoadingRl.setVisibility(View.VISIBLE);
		mRealPlayTipTv.setVisibility(View.GONE);
		mRealPlayPlayLoading.setVisibility(View.GONE);
		mPausebtn.setVisibility(View.VISIBLE);
		onPlayChoiceClickListener.stopPlayBtnCondition(R.drawable.play_play_selector);
	}
	@Override
	public boolean  handleMessage(Message msg) {
		Log.e("TAG",msg.what+"gggggg");
		// 102 and 103 come from the player. 105 and 106 come from the quality worker thread.
		// Returning false lets the Handler's own handleMessage run too.
		switch (msg.what) {
			case 102:
				handlePlaySuccess(msg);
				break;
			case 103:
				handlePlayFail(msg.obj);
				break;
			case MSG_SET_VEDIOMODE_SUCCESS:
				handleSetVedioModeSuccess();
				break;
			case MSG_SET_VEDIOMODE_FAIL:
				handleSetVedioModeFail(msg.arg1);
				break;
			default:
				break;
		}
		return false;
	}

	// 输入验证码
	public void onInputVerifyCode() {
		// Stores `code` for this serial; it is null when the bean had no code. The device is
		// marked encrypted and play restarts only if a player exists.
		DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(),code );
		if (mEZPlayer != null) {
			mDeviceInfo.setIsEncrypt(1);
			startRealPlay();
		}
	}



	// 回显成功
	private void handlePlaySuccess(Message msg ) {
		// setRealPlaySound dereferences mEZPlayer. That is fine here because this message only
		// comes from an existing player.
		mStatus = STATUS_PLAY_SUCCESS;
		setRealPlaySound();
		setLoadingSuccess();
	}

	// 监听创建
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Covers a surface created after the player. startRealPlay covers a surface created first.
		if (mEZPlayer != null) {
			mEZPlayer.setSurfaceHold(holder);
		}
		mRealPlaySh = holder;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	// 监听销毁
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaches the player from the dead surface. mRealPlaySh stays null until surfaceCreated
		// runs again.
		if (mEZPlayer != null) {
			mEZPlayer.setSurfaceHold(null);
		}
		mRealPlaySh = null;
	}



	// 声音
	public void onSoundBtnClick() {
		// Toggles the sound preference stored in the shared LocalInfo and updates the host icon.
		// With no player, the setting is applied on the next play success.
		if (mLocalInfo.isSoundOpen()) {
			mLocalInfo.setSoundOpen(false);
			onPlayChoiceClickListener.setSoundBtnImg(R.drawable.ezopen_vertical_preview_sound_off_selector);
		} else {
			mLocalInfo.setSoundOpen(true);
			onPlayChoiceClickListener.setSoundBtnImg(R.drawable.ezopen_vertical_preview_sound_selector);
		}
		if (mEZPlayer != null) {
			setRealPlaySound();
		}
	}

	private void setRealPlaySound() {
		if (mLocalInfo.isSoundOpen()) {
			mEZPlayer.openSound();
		} else {
			mEZPlayer.closeSound();
		}
	}




	// 清晰度
	public void openQualityPopupWindow(View anchor) {
		if (mEZPlayer != null) {
			closeQualityPopupWindow();

			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup layoutView = (ViewGroup) layoutInflater.inflate(R.layout.realplay_quality_items_two, null, true);

			TextView qualityHdBtn = (TextView) layoutView.findViewById(R.id.quality_hd_btn);
			qualityHdBtn.setOnClickListener(mOnPopWndClickListener);

			TextView qualityBalancedBtn = (TextView) layoutView.findViewById(R.id.quality_balanced_btn);
			qualityBalancedBtn.setOnClickListener(mOnPopWndClickListener);

			TextView qualityFlunetBtn = (TextView) layoutView.findViewById(R.id.quality_flunet_btn);
			qualityFlunetBtn.setOnClickListener(mOnPopWndClickListener);

			// Disables the button for the camera's current level, so choosing the same level again
			// is not offered.
			if (mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET) {
				qualityFlunetBtn.setEnabled(false);
			} else if (mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED) {
				qualityBalancedBtn.setEnabled(false);
			} else if (mCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) {
				qualityHdBtn.setEnabled(false);
			}

			qualityFlunetBtn.setVisibility(View.VISIBLE);
			qualityBalancedBtn.setVisibility(View.VISIBLE);
			qualityHdBtn.setVisibility(View.VISIBLE);

			int strId = 125;
			// 125 dp converted to pixels for the popup height. The offset below places the popup
			// above the anchor: x = -5 dp, y = -(anchor height + popup height + 8 dp).
			int height = Utils.dip2px(getActivity(), strId);
			mQualityPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
			mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());


			mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// The field is nulled first, so closeQualityPopupWindow skips a second
					// dismiss.
					mQualityPopupWindow = null;
					closeQualityPopupWindow();
				}
			});

			try {
				mQualityPopupWindow.showAsDropDown(anchor, -Utils.dip2px(getActivity(), 5), -(anchor.getHeight() + height + Utils.dip2px(getActivity(), 8)));
			} catch (Exception e) {
				e.printStackTrace();
				closeQualityPopupWindow();
			}
		}
	}

	private void closeQualityPopupWindow() {
		if (mQualityPopupWindow != null) {
			dismissPopWindow(mQualityPopupWindow);
			mQualityPopupWindow = null;
		}

    }

    @Override
	public void onStop() {
		super.onStop();
		if (mCameraInfo != null) {
			// Playing or starting becomes STOP_BYUSER, so onResume or unlocking restarts play. An
			// explicit user stop (STOP) only redraws the stop overlay and stays stopped.
			if (mStatus != STATUS_STOP) {
				stopRealPlay();
				mStatus = STATUS_STOP_BYUSER;

			}else {
				setStopLoading();
			}


		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mEZPlayer != null) {
			mEZPlayer.release();
		}
		// With the field null, a quality worker thread that finishes later finds no handler and
		// drops its message.
		mHandler = null;
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

	// 结束操作
	private void exit() {
		if (mStatus != STATUS_STOP) {
			stopRealPlay();
		}
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

	public void onBackPressed() {
		exit();
	}




	// 设置清晰度模式
	private void setQualityMode(final EZConstants.EZVideoLevel mode) {
		// With no network, a toast is shown and nothing changes. The SDK call runs off the main
		// thread, and its outcome reaches the handler as 105 or 106.
		if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
			Utils.showToast(getActivity(), R.string.realplay_set_fail_network);
			return;
		}
		if (mEZPlayer != null) {
			showLoading();
			Thread thr = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						MyApp.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(),
                                mCameraInfo.getCameraNo(), mode.getVideoLevel());
						// Written on the worker thread and read on the main thread in
						// setVideoLevel, after the message arrives.
						mCurrentQulityMode = mode;
						Message msg = Message.obtain();
						msg.what = MSG_SET_VEDIOMODE_SUCCESS;
						// A local copy keeps the null check and the send on the same reference,
						// even if onDestroy nulls the field in between.
						Handler handler = mHandler;
						if (handler != null) {
							handler.sendMessage(msg);
						}
					} catch (BaseException e) {
						e.printStackTrace();
						// After a failure the mode falls back to the camera's current level, and
						// setVideoLevel then writes that level into the camera info.
						mCurrentQulityMode = mCameraInfo.getVideoLevel();
						Message msg = Message.obtain();
						msg.what = MSG_SET_VEDIOMODE_FAIL;
						msg.arg1 = e.getErrorCode();
						Handler handler = mHandler;
						if (handler != null) {
							handler.sendMessage(msg);
						}
					}
				}
			});
			thr.start();
		}

    }

	private class RealPlayBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Locking stops play and marks STOP_BYUSER. Unlocking restarts only from STOP_BYUSER,
			// so a stream the user paused stays paused.
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				// 锁屏
				if (mStatus != STATUS_STOP) {
					stopRealPlay();
					mStatus = STATUS_STOP_BYUSER;
					setStopLoading();
				}
			}
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				// 开屏
				if (mStatus == STATUS_STOP_BYUSER) {
					startRealPlay();
				}
			}
		}

	}

	// 清晰度监听
	private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.quality_hd_btn:
				setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
				break;
			case R.id.quality_balanced_btn:
				setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
				break;
			case R.id.quality_flunet_btn:
				setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
				break;
			default:
				break;
			}
		}
	};



	/**
	 * Message codes for the quality result, sent by setQualityMode's worker thread.
	 */
	public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;// 设置模式成功
	public static final int MSG_SET_VEDIOMODE_FAIL = 106;// 设置模式失败

	/**
	 * Writes the new level to the camera info and the host label. It restarts only when playing:
	 * stopRealPlay sets STOP, so startRealPlay passes its guard and the new level takes effect.
	 */
	private void handleSetVedioModeSuccess() {
		closeQualityPopupWindow();
		setVideoLevel();
		dissmissLoading();
		if(mStatus == STATUS_PLAY_SUCCESS) {
			stopRealPlay();
			startRealPlay();
		}
	}

	private void setVideoLevel() {
		// With no player or device info, the camera info level and the host label are left
		// unchanged.
		if (mCameraInfo != null && mEZPlayer != null  && mDeviceInfo != null) {
			mCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
			if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
				onPlayChoiceClickListener.setQualityBtn(R.string.quality_flunet);
			} else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
				onPlayChoiceClickListener.setQualityBtn(R.string.quality_balanced);
			} else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
				onPlayChoiceClickListener.setQualityBtn(R.string.quality_hd);
			}
		}
	}

	private void handleSetVedioModeFail(int errorCode) {
		closeQualityPopupWindow();
		setVideoLevel();
		dissmissLoading();
		// setVideoLevel has reapplied the fallback level, and the toast includes the SDK error
		// code.
		Utils.showToast(getActivity().getApplicationContext(), R.string.realplay_set_vediomode_fail, errorCode);
	}



	private void dismissPopWindow(PopupWindow popupWindow){
		// Skips dismissing while the activity is finishing, and swallows any exception from
		// dismiss.
		if(popupWindow != null && !getActivity().isFinishing()){
			try {
				popupWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 预览 暂停和播放点击处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.realplay_play_iv://播放预览,暂停预览
				// Same toggle as startOrStopPlay: any status other than STOP stops play.
				if (mStatus != STATUS_STOP) {
					stopRealPlay();
				} else {
					startRealPlay();
				}
				break;
			default:
				break;
		}

	}




	protected void showLoading() {
		// The dialog can be cancelled by the user. dissmissLoading only dismisses it if it is
		// still showing.
		progressDialog = ProgressDialog.show(getActivity(), "",
				"正在设置画面质量");
		progressDialog.setCancelable(true);
	}

	protected void dissmissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
