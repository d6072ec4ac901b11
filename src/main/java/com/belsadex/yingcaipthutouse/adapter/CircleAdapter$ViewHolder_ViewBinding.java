/*
 * ButterKnife binding for CircleAdapter.ViewHolder. The constructor finds each of the fifteen
 * annotated views by id in the inflated row and stores it in the holder. unbind nulls every one of
 * those fields and then the target reference. findRequiredViewAsType fails at binding time if an
 * id is missing from the layout or the view found has another class, so the layout and the
 * holder's field types have to stay in step.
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

public class CircleAdapter$ViewHolder_ViewBinding<T extends CircleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs once per inflated row, when CircleAdapter creates a new ViewHolder; recycled rows reuse
   * the holder already bound.
   */
  @UiThread
  public CircleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", BoderCircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The image grid is bound as MyGridView2 and the content grid as MyGridView, so each id must
    // hold the matching class in item_circle_info.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.my_grid_view, "field 'myGridView'", MyGridView2.class);
    target.crateTime = Utils.findRequiredViewAsType(source, R.id.crate_time, "field 'crateTime'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.llItemCircleInfo = Utils.findRequiredViewAsType(source, R.id.ll_item_circle_info, "field 'llItemCircleInfo'", LinearLayout.class);
    // This field keeps its underscore name because the binding writes to it by that exact name.
    target.my_grid_view_content = Utils.findRequiredViewAsType(source, R.id.my_grid_view_content, "field 'my_grid_view_content'", MyGridView.class);
    target.tv_heart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tv_heart'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
  }

  /**
   * Clears every bound view so the holder no longer references the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.userName = null;
    target.content = null;
    target.myGridView = null;
    target.crateTime = null;
    target.textView2 = null;
    target.tvPraise = null;
    target.llPraise = null;
    target.tvComments = null;
    target.llComments = null;
    target.llItemCircleInfo = null;
    target.my_grid_view_content = null;
    target.tv_heart = null;
    target.iv_like = null;
    target.ibMore = null;

    this.target = null;
  }
}
