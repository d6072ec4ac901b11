/*
 * Binds camera entries into row views, showing the place, a visibility label and a description
 * with the device key, and hands each row's buttons to an externally set OnClickListener that does
 * the real work. Tapping the play image opens MyHouseCircumInfoActivity2 with the item parcelled
 * under "EZ". The other buttons pass the row's own widgets, and for delete the position and id, to
 * the listener, and do nothing until setOnClickListener has been called. The visibility selector
 * opens a popup through openQualityPopupWindow, and mQualityPopupWindow keeps at most one such
 * popup, closing the previous one before a new one is built.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.MyHouseCircumInfoActivity2;
import com.belsadex.yingcaipthutouse.bean.CameraListEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

public class EZCameraListAdapter extends BaseQuickAdapter<CameraListEntity.DataBean.ListBean, BaseViewHolder> {
    private  Context context;
    /**
     * Holds the popup currently shown, or null; both closeQualityPopupWindow and the popup's
     * dismiss listener reset it.
     */
    private  PopupWindow mQualityPopupWindow = null;
    /**
     * Stays null until setOnClickListener; every click handler checks it before calling back.
     */
    private OnClickListener mListener;
    public EZCameraListAdapter(Context context) {
        super(R.layout.item_myhouse);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CameraListEntity.DataBean.ListBean item) {
        helper.setText(R.id.area_name, item.getPlace())
                .setText(R.id.state, item.getPrivilegedStatus()+"")
                .setText(R.id.camera_Des, "摄像头名称:"+item.getPlace()+"\n设备序列号："+ item.getKey());
       // The state label first gets the raw number above and is replaced here: 1 shows 开放, 2 shows
       // 小区可见, and every other value, such as 3, shows 自己可见.
       int i = item.getPrivilegedStatus();
        if (i==1){
            helper.setText(R.id.state, "开放");
        } else if (i==2){
            helper.setText(R.id.state, "小区可见");
        } else {
            helper.setText(R.id.state, "自己可见");
        }
        //底部图标的父类LinearLayout
        LinearLayout bottomLayout = ((LinearLayout) helper.getView(R.id.bottom));
        // The row's widgets are read into locals so the click handlers below can hand these exact
        // views to the listener.
        SurfaceView surfaceView = helper.getView(R.id.mPlay);
        helper.getView(R.id.realplay_loading_rl);
        LinearLayout botmLy = helper.getView(R.id.botmLy);
        ImageView play = helper.getView(R.id.play);
        ImageButton soundImgBtn =helper.getView(R.id.realplay_sound_btn);
        ImageView preview = helper.getView(R.id.preview);
        Button realplay_quality_btn = helper.getView(R.id.realplay_quality_btn);
        ImageButton realplay_play_btn = helper.getView(R.id.realplay_play_btn);
        CheckTextButton fullscreen_button = helper.getView(R.id.fullscreen_button);
        TextView realplay_flow_tv = helper.getView(R.id.realplay_flow_tv);
        TextView camera_Des = helper.getView(R.id.camera_Des);
        helper.getView(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyHouseCircumInfoActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("EZ", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        helper.getView(R.id.deleteImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time rather than at bind time, so it follows
                    // the row after earlier items were inserted or removed.
                    mListener.deleCamera(helper.getAdapterPosition(),item.getId());
                }
            }
        });
        helper.getView(R.id.choose_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor view and the state TextView are passed along so the listener can
                // update the label once the change succeeds.
                openQualityPopupWindow(item,helper.getView(R.id.choose_state), item.getId(),item.getPrivilegedStatus(),helper.getAdapterPosition(),(TextView) helper.getView(R.id.state));
            }
        });
        helper.getView(R.id.realplay_sound_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.updataSound(soundImgBtn);
                }
            }
        });

        helper.getView(R.id.realplay_play_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.updateStus(realplay_play_btn);
                }
            }
        });
      helper.getView(R.id.realplay_quality_btn).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (mListener != null) {
                  mListener.updateSharpness(realplay_quality_btn);
              }
          }
      });
        helper.getView(R.id.fullscreen_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogShitou("这里是点击全屏的次数入口1");
                if (mListener != null) {
                    // The bottom bar, surface and botmLy are handed over so the listener can
                    // rearrange them for full screen.
                    mListener.fullScreeBtn(fullscreen_button,bottomLayout,surfaceView,botmLy);
                }
            }
        });
    }
    //选择
    public void openQualityPopupWindow(CameraListEntity.DataBean.ListBean item,final View view, String id, int i, int adapterPosition, TextView state) {
        // Closing first keeps a single popup open when the selector is tapped repeatedly.
        closeQualityPopupWindow();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layoutView = (ViewGroup) inflater.inflate(R.layout.realplay_status_items, null, true);
        TextView btn_hd = (TextView) layoutView.findViewById(R.id.quality_hd_btn);
        TextView btn_balanced = (TextView) layoutView.findViewById(R.id.quality_balanced_btn);
        TextView btn_flunet = (TextView) layoutView.findViewById(R.id.quality_flunet_btn);

        int dp125 = 125;
        // 125 dp converted to pixels is both the popup height and part of the vertical offset
        // below.
        dp125 = Utils.dip2px(context, dp125);
        mQualityPopupWindow = new PopupWindow(layoutView, LinearLayout . LayoutParams.WRAP_CONTENT, dp125, true);
        // A background drawable together with focusable true lets a touch outside the popup
        // dismiss it.
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared before closeQualityPopupWindow runs, so that call finds
                // null and does not dismiss a second time.
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            }
        });
        try {
            // The y offset lifts the popup above the anchor instead of below it. With a 40 px
            // anchor at density 2, dp125 is 250 and 8 dp is 16, so the offset is -(40+250+16) =
            // -306. The popup's bottom then sits 16 px above the anchor's top, and it is shifted
            // 10 px left.
            mQualityPopupWindow.showAsDropDown(view, -Utils.dip2px(context, 5), -(view.getHeight() + dp125 + Utils.dip2px(context, 8)));

        } catch (Exception e) {
            e.printStackTrace();
            // If showing fails, the half-built popup is dismissed and the field cleared.
            closeQualityPopupWindow();
        }
        btn_balanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Community visible" (value 2) needs a cached "sqId"; when it is empty a toast
                // asks the user to bind a house and the listener is not called.
                if (ACache.get(context).getAsString("sqId").isEmpty()) {
                    ToastUtil.showToast("请先绑定小区房屋");
                    mQualityPopupWindow.dismiss();
                } else {
                    //选择小区可见
                    if (mListener != null) {
                        mListener.changeCameStatu(item,view, id,2,adapterPosition,state);
                        // Dismissal happens only after the callback, so with no listener set the
                        // popup stays open.
                        mQualityPopupWindow.dismiss();
                    }
                }
            }
        });
        // This option sends 1 and the one below sends 3, matching the label mapping used in
        // convert.
        btn_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                        mListener.changeCameStatu(item,view, id,1,adapterPosition,state);
                    mQualityPopupWindow.dismiss();
                }
            }
        });
        btn_flunet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                        mListener.changeCameStatu(item,view, id,3,adapterPosition,state);
                    mQualityPopupWindow.dismiss();
                }
            }
        });
    }


    public interface OnClickListener {
        void onPlayClick(CameraListEntity.DataBean.ListBean item, int position, SurfaceView surfaceView, View view, LinearLayout bottomLayout, ImageView play, ImageView preview,TextView state);

        /**
         * visibility is 1, 2 or 3 as sent by the popup options.
         */
        void changeCameStatu(CameraListEntity.DataBean.ListBean item, View view,String id,int visibility, int adapterPosition, TextView state);

        void deleCamera(int adapterPosition,String id);
     //改变播放状态
        void updateStus(ImageButton play);
      //改变清晰度
      void updateSharpness(Button realplayQualityBtn);
    //声音
      void updataSound(ImageButton soundButton);
    //全屏
      void fullScreeBtn(CheckTextButton checkTextButton, LinearLayout bottomLayout, SurfaceView surfaceView, LinearLayout linearLayout);
    }

    /**
     * Replaces any earlier listener. The handlers read the field at click time, so setting it
     * after rows are bound still takes effect.
     */
    public void setOnClickListener(OnClickListener l) {
        this.mListener = l;
    }
    /**
     * Does nothing when no popup is held; otherwise dismisses it and clears the field.
     */
    private void closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            dismissPopWindow(mQualityPopupWindow);
            mQualityPopupWindow = null;
        }
    }
 /**
  * Any exception from dismiss is printed and swallowed, so closing never throws to the caller.
  */
 private void dismissPopWindow(PopupWindow popupWindow)
 {
     if (popupWindow != null) {
         try {
             popupWindow.dismiss();
         } catch (Exception e)
         {
               e.printStackTrace();
         }
     }
 }

}
