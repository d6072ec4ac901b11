/*
 * Connects the six view fields of a MyHouseINfoAdapter row holder to views found by id under a row
 * view, and releases them. unbind nulls each field and the holder reference, and throws if it is
 * called again.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class MyHouseINfoAdapter$ViewHolder_ViewBinding<T extends MyHouseINfoAdapter.ViewHolder> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  @UiThread
  public MyHouseINfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or one of another type makes the lookup throw, so the row layout must contain
    // every one of these ids.
    target.tvDQ = Utils.findRequiredViewAsType(source, R.id.tv_d_q, "field 'tvDQ'", TextView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvHouseRoom = Utils.findRequiredViewAsType(source, R.id.tv_house_room, "field 'tvHouseRoom'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.itemMyHouserInfo = Utils.findRequiredViewAsType(source, R.id.item_my_houser_info, "field 'itemMyHouserInfo'", LinearLayout.class);
    target.ivHeard = Utils.findRequiredViewAsType(source, R.id.iv_heard, "field 'ivHeard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDQ = null;
    target.tvHouseName = null;
    target.tvHouseRoom = null;
    target.ivDelete = null;
    target.itemMyHouserInfo = null;
    target.ivHeard = null;

    this.target = null;
  }
}
