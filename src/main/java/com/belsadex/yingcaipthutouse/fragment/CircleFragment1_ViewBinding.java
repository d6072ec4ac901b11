/*
 * Wires a CircleFragment1's view fields to the views in a source layout and gives two of them
 * debounced click handlers, then undoes all of it in unbind. The constructor looks up each
 * required view by id and casts it to the field's type, so a missing or mistyped view fails at
 * bind time. The two clickable views are also kept in fields so that unbind can detach their
 * listeners. unbind may run only once, after the constructor.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

public class CircleFragment1_ViewBinding<T extends CircleFragment1> implements Unbinder {
  /**
   * Held so unbind can null its fields. It is set to null at the end of unbind, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener placed on the mOperator view.
   */
  private View view2131296728;

  /**
   * Kept only so unbind can remove the click listener placed on the tvAttention view.
   */
  private View view2131297128;

  @UiThread
  public CircleFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.rvLabelName = Utils.findRequiredViewAsType(source, R.id.rv_label_name, "field 'rvLabelName'", RecyclerView.class);
    target.lvCircleInfo = Utils.findRequiredViewAsType(source, R.id.lv_circle_info, "field 'lvCircleInfo'", ListView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because the raw
    // view is also needed to store it and to attach the click listener.
    view = Utils.findRequiredView(source, R.id.mOperator, "field 'mOperator' and method 'onClick'");
    target.mOperator = Utils.castView(view, R.id.mOperator, "field 'mOperator'", TextView.class);
    view2131296728 = view;
    // Both clickable views route to the same target.onClick, which tells them apart by the view
    // passed in. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", SwipeRefreshView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.v_lian = Utils.findRequiredView(source, R.id.v_lian, "field 'v_lian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.rvLabelName = null;
    target.lvCircleInfo = null;
    target.mBack = null;
    target.mOperator = null;
    target.refreshView = null;
    target.tvAttention = null;
    target.v_lian = null;

    // The listener is removed before the reference is dropped, so the view stops holding the
    // anonymous listener, which captures the target.
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;

    this.target = null;
  }
}
