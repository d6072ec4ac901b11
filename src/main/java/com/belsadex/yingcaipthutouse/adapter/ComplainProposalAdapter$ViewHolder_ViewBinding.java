/*
 * Looks up each view of one complaint row inside a source view and stores it into the matching
 * field of a ComplainProposalAdapter.ViewHolder, then clears those fields again on unbind. The
 * constructor fills all eleven fields. unbind nulls them and drops the target, so each binding can
 * be unbound only once.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.MyGridView;

public class ComplainProposalAdapter$ViewHolder_ViewBinding<T extends ComplainProposalAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public ComplainProposalAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name goes into that error message.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSqNameRoom = Utils.findRequiredViewAsType(source, R.id.tv_sq_name_room, "field 'tvSqNameRoom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExpectationTime = Utils.findRequiredViewAsType(source, R.id.tv_expectation_time, "field 'tvExpectationTime'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.mgdImg = Utils.findRequiredViewAsType(source, R.id.mgd_img, "field 'mgdImg'", MyGridView.class);
    target.btnDispose = Utils.findRequiredViewAsType(source, R.id.btn_dispose, "field 'btnDispose'", Button.class);
    target.tv_chuLi_command = Utils.findRequiredViewAsType(source, R.id.tv_chuLi_command, "field 'tv_chuLi_command'", TextView.class);
    target.tv_title_lien = Utils.findRequiredViewAsType(source, R.id.tv_title_lien, "field 'tv_title_lien'", TextView.class);
    // v_lien is only used as a plain View, so it is looked up without a type check.
    target.v_lien = Utils.findRequiredView(source, R.id.v_lien, "field 'v_lien'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and the clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.tvName = null;
    target.tvSqNameRoom = null;
    target.tvTime = null;
    target.tvExpectationTime = null;
    target.tvInfo = null;
    target.mgdImg = null;
    target.btnDispose = null;
    target.tv_chuLi_command = null;
    target.tv_title_lien = null;
    target.v_lien = null;

    // Cleared last, so any later unbind call hits the exception above.
    this.target = null;
  }
}
