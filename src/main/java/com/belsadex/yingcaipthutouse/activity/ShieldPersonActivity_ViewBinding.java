/*
 * Connects ShieldPersonActivity's annotated fields to the views in a given root view and routes
 * clicks on the return button to target.onClick(). unbind reverses this by nulling the fields and
 * detaching the listener.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class ShieldPersonActivity_ViewBinding<T extends ShieldPersonActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the return view so unbind can remove its click listener after the target's field has
   * been cleared.
   */
  private View view2131296762;

  @UiThread
  public ShieldPersonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.mReturn, "field 'mReturn' and method 'onClick'");
    target.mReturn = Utils.castView(view, R.id.mReturn, "field 'mReturn'", ImageView.class);
    view2131296762 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.titleBarInfo = Utils.findRequiredView(source, R.id.include_title_bar, "field 'titleBarInfo'");
    target.lvShieldInfo = Utils.findRequiredViewAsType(source, R.id.lv_shield_info, "field 'lvShieldInfo'", ListView.class);
    target.rlMyMemberNullInfo = Utils.findRequiredViewAsType(source, R.id.rl_my_member_null_info, "field 'rlMyMemberNullInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReturn = null;
    target.mTitle = null;
    target.titleBarInfo = null;
    target.lvShieldInfo = null;
    target.rlMyMemberNullInfo = null;

    // Detaching the listener stops the view from holding on to the activity after unbinding.
    view2131296762.setOnClickListener(null);
    view2131296762 = null;

    this.target = null;
  }
}
