/*
 * Connects the five view fields of a MyMemberAdapter row holder to views found by id under a row
 * view, and releases them. The member icon is looked up as a BoderCircleImageView. unbind nulls
 * all five fields and the holder reference, and a second call throws.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;

public class MyMemberAdapter$ViewHolder_ViewBinding<T extends MyMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Any missing id or wrong view type makes this throw, so the row layout must hold all five
    // ids.
    target.memberIcon = Utils.findRequiredViewAsType(source, R.id.member_icon, "field 'memberIcon'", BoderCircleImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvHouseRoom = Utils.findRequiredViewAsType(source, R.id.tv_house_room, "field 'tvHouseRoom'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.icoP = Utils.findRequiredViewAsType(source, R.id.ico_p, "field 'icoP'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberIcon = null;
    target.tvMemberName = null;
    target.tvHouseRoom = null;
    target.ivDelete = null;
    target.icoP = null;

    this.target = null;
  }
}
