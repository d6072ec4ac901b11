/*
 * Binds a CircleLabelRecycleAdapter.LabelViewHolder's label text and underline view from an item
 * view. unbind() nulls both fields and throws if it is called again.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class CircleLabelRecycleAdapter$LabelViewHolder_ViewBinding<T extends CircleLabelRecycleAdapter.LabelViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CircleLabelRecycleAdapter$LabelViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLabelINfo = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabelINfo'", TextView.class);
    // The underline is looked up as a plain View, since only its background and visibility are
    // changed.
    target.vLien = Utils.findRequiredView(source, R.id.v_lien, "field 'vLien'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLabelINfo = null;
    target.vLien = null;

    this.target = null;
  }
}
