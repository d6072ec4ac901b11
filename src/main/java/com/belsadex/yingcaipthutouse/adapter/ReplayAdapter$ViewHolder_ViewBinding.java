/*
 * Binds each view field of a ReplayAdapter.ViewHolder to the matching child of a row view, and
 * clears those fields again on unbind. The constructor looks up every id under the given source
 * view and casts it to the field's widget type, so a row layout lacking any of these ids makes
 * construction fail. unbind nulls the same fields and then drops the target reference, which is
 * how a repeated unbind is detected.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.MyGridView;

public class ReplayAdapter$ViewHolder_ViewBinding<T extends ReplayAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null once unbind has run.
   */
  protected T target;

  @UiThread
  public ReplayAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent under source or the view is of
    // another type; the quoted field name is used in that error message.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSqNameRoom = Utils.findRequiredViewAsType(source, R.id.tv_sq_name_room, "field 'tvSqNameRoom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExpectationTime = Utils.findRequiredViewAsType(source, R.id.tv_expectation_time, "field 'tvExpectationTime'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.mgdImg = Utils.findRequiredViewAsType(source, R.id.mgd_img, "field 'mgdImg'", MyGridView.class);
    target.gvUserName = Utils.findRequiredViewAsType(source, R.id.gv_user_name, "field 'gvUserName'", GridView.class);
    target.btnDispose = Utils.findRequiredViewAsType(source, R.id.btn_dispose, "field 'btnDispose'", Button.class);
    target.tv_title_lien = Utils.findRequiredViewAsType(source, R.id.tv_title_lien, "field 'tv_title_lien'", TextView.class);
    // v_lien is looked up as a plain View, so no widget type is checked for it.
    target.v_lien = Utils.findRequiredView(source, R.id.v_lien, "field 'v_lien'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and stops here with an exception instead of
    // touching a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.tvName = null;
    target.tvSqNameRoom = null;
    target.tvTime = null;
    target.tvExpectationTime = null;
    target.tvInfo = null;
    target.mgdImg = null;
    target.gvUserName = null;
    target.btnDispose = null;
    target.tv_title_lien = null;
    target.v_lien = null;

    // Clearing the reference only after the fields are nulled makes any later unbind hit the guard
    // above.
    this.target = null;
  }
}
