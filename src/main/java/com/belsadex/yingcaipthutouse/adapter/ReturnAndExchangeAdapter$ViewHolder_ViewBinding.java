/*
 * Looks up the three views of a ReturnAndExchangeAdapter.ViewHolder in a row view, casting each to
 * its field type, and nulls them on unbind; a missing or wrongly typed id throws at construction,
 * and unbinding twice throws IllegalStateException.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class ReturnAndExchangeAdapter$ViewHolder_ViewBinding<T extends ReturnAndExchangeAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; null after unbind, which the guard in unbind checks.
   */
  protected T target;

  @UiThread
  public ReturnAndExchangeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCausation = Utils.findRequiredViewAsType(source, R.id.tv_causation, "field 'tvCausation'", TextView.class);
    target.ivIsSelect = Utils.findRequiredViewAsType(source, R.id.iv_is_select, "field 'ivIsSelect'", CheckBox.class);
    target.rlOnclick = Utils.findRequiredViewAsType(source, R.id.rl_onclick, "field 'rlOnclick'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached when unbind runs a second time, since the reference is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCausation = null;
    target.ivIsSelect = null;
    target.rlOnclick = null;

    this.target = null;
  }
}
