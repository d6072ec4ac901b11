/*
 * Looks up each child view of one inflated circle-message row by resource id and stores it in the
 * matching field of a MyPublishAdapter.ViewHolder, then clears those fields again on unbind. The
 * constructor and unbind work as a pair: target keeps the holder between them, and unbind uses
 * that reference both to null the fields and to detect a second call. Every lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which fails when the id is absent from the source
 * view or the view has another type. The quoted field name appears in that failure message.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.MyGridView2;

public class MyPublishAdapter$ViewHolder_ViewBinding<T extends MyPublishAdapter.ViewHolder> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value marks the bindings as
   * already cleared, which is what unbind checks first.
   */
  protected T target;

  @UiThread
  public MyPublishAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; the quoted
    // string only feeds the error raised when the view is missing or of another type.
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", BoderCircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.crateTime = Utils.findRequiredViewAsType(source, R.id.crate_time, "field 'crateTime'", TextView.class);
    target.llItemCircleInfo = Utils.findRequiredViewAsType(source, R.id.ll_item_circle_info, "field 'llItemCircleInfo'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The id my_grid_view is bound as MyGridView2, while my_grid_view_content below is bound as
    // MyGridView, so the holder's field types must match these two different classes.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.my_grid_view, "field 'myGridView'", MyGridView2.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.myGridViewContent = Utils.findRequiredViewAsType(source, R.id.my_grid_view_content, "field 'myGridViewContent'", MyGridView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here instead of doing nothing, because the first
    // call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibMore = null;
    target.userIcon = null;
    target.userName = null;
    target.crateTime = null;
    target.llItemCircleInfo = null;
    target.content = null;
    target.myGridView = null;
    target.textView2 = null;
    target.tvHeart = null;
    target.ivLike = null;
    target.tvPraise = null;
    target.llPraise = null;
    target.tvComments = null;
    target.llComments = null;
    target.myGridViewContent = null;
    target.llItem = null;

    // Dropping the reference last is what arms the null check above for any later unbind.
    this.target = null;
  }
}
