/*
 * Binds the eight child views of one flash-sale row to a NowKillAdapter.ViewHolder by resource id,
 * keeping the holder in target until unbind nulls the fields. Every lookup is required: a missing
 * id or a view of another type fails, and the quoted field name appears in the message.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class NowKillAdapter$ViewHolder_ViewBinding<T extends NowKillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NowKillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.killIcon = Utils.findRequiredViewAsType(source, R.id.kill_icon, "field 'killIcon'", ImageView.class);
    target.killName = Utils.findRequiredViewAsType(source, R.id.kill_name, "field 'killName'", TextView.class);
    target.tvKillMoneny = Utils.findRequiredViewAsType(source, R.id.tv_kill_moneny, "field 'tvKillMoneny'", TextView.class);
    // The id tv_jKill_moneny differs from tv_kill_moneny above only by the letter j, and both must
    // exist in the row layout.
    target.tvJKillMoneny = Utils.findRequiredViewAsType(source, R.id.tv_jKill_moneny, "field 'tvJKillMoneny'", TextView.class);
    target.addApprove = Utils.findRequiredViewAsType(source, R.id.add_approve, "field 'addApprove'", Button.class);
    target.tvYiSou = Utils.findRequiredViewAsType(source, R.id.tv_yi_sou, "field 'tvYiSou'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvShoot = Utils.findRequiredViewAsType(source, R.id.tv_shoot, "field 'tvShoot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.killIcon = null;
    target.killName = null;
    target.tvKillMoneny = null;
    target.tvJKillMoneny = null;
    target.addApprove = null;
    target.tvYiSou = null;
    target.tvNumber = null;
    target.tvShoot = null;

    this.target = null;
  }
}
