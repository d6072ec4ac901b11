/*
 * Finds each of the fragment's five views by id in the inflated layout and assigns it to the
 * matching field. ButterKnife throws if a view is missing or has the wrong type, and the message
 * names the field.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.LoadingTextView;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPlay = Utils.findRequiredViewAsType(source, R.id.mPlay, "field 'mPlay'", SurfaceView.class);
    target.mRealPlayTipTv = Utils.findRequiredViewAsType(source, R.id.realplay_tip_tv, "field 'mRealPlayTipTv'", TextView.class);
    target.mRealPlayPlayLoading = Utils.findRequiredViewAsType(source, R.id.realplay_loading, "field 'mRealPlayPlayLoading'", LoadingTextView.class);
    target.mRealPlayLoadingRl = Utils.findRequiredViewAsType(source, R.id.realplay_loading_rl, "field 'mRealPlayLoadingRl'", RelativeLayout.class);
    target.mPausebtn = Utils.findRequiredViewAsType(source, R.id.realplay_play_iv, "field 'mPausebtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlay = null;
    target.mRealPlayTipTv = null;
    target.mRealPlayPlayLoading = null;
    target.mRealPlayLoadingRl = null;
    target.mPausebtn = null;
  }
}
