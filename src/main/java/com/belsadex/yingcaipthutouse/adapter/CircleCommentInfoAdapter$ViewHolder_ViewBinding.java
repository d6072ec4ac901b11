/*
 * Binds the comment-row views of a CircleCommentInfoAdapter.ViewHolder from a row's root view, and
 * later releases them. The constructor looks up eight child views by id and assigns each to the
 * matching holder field. Each lookup requires the view to exist with the stated type. unbind()
 * nulls the same fields and drops the holder reference, so it can run only once per binding.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;

public class CircleCommentInfoAdapter$ViewHolder_ViewBinding<T extends CircleCommentInfoAdapter.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value here is how a second unbind() is
   * detected.
   */
  protected T target;

  @UiThread
  public CircleCommentInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the error if the id is missing from the layout or the view
    // has another type; the lookup itself is by id.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", BoderCircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.crateTime = Utils.findRequiredViewAsType(source, R.id.crate_time, "field 'crateTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvSpUserName = Utils.findRequiredViewAsType(source, R.id.tv_sp_user_name, "field 'tvSpUserName'", TextView.class);
    target.sp_content = Utils.findRequiredViewAsType(source, R.id.sp_content, "field 'sp_content'", TextView.class);
    target.ll_sp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'll_sp'", LinearLayout.class);
    target.ll_item_circle_info = Utils.findRequiredViewAsType(source, R.id.ll_item_circle_info, "field 'll_item_circle_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.userName = null;
    target.crateTime = null;
    target.content = null;
    target.tvSpUserName = null;
    target.sp_content = null;
    target.ll_sp = null;
    target.ll_item_circle_info = null;

    // Cleared last, after the holder's fields, so that a repeat call is caught by the null check
    // above.
    this.target = null;
  }
}
