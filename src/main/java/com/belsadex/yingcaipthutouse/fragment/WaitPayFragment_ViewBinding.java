/*
 * Binds WaitPayFragment's views. The constructor looks up each field's view in the inflated layout
 * and assigns it, and routes clicks on the select-all box and the confirm button to onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class WaitPayFragment_ViewBinding<T extends WaitPayFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View cbAllSelectView;

  private View confirmPaymentView;

  @UiThread
  public WaitPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.lvWaitPayment = Utils.findRequiredViewAsType(source, R.id.lv_wait_payment, "field 'lvWaitPayment'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cb_all_select, "field 'cbAllSelect' and method 'onViewClicked'");
    target.cbAllSelect = Utils.castView(view, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    cbAllSelectView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTv = Utils.findRequiredViewAsType(source, R.id.tv_tv, "field 'tvTv'", TextView.class);
    target.tv_is_have_waitpay = Utils.findRequiredViewAsType(source, R.id.tv_is_have_waitpay, "field 'tv_is_have_waitpay'", TextView.class);
    target.tvTobedelivered = Utils.findRequiredViewAsType(source, R.id.tv_tobedelivered, "field 'tvTobedelivered'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'onViewClicked'");
    target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", Button.class);
    confirmPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotalPrice = null;
    target.lvWaitPayment = null;
    target.cbAllSelect = null;
    target.tvTv = null;
    target.tv_is_have_waitpay = null;
    target.tvTobedelivered = null;
    target.confirmPayment = null;
    target.rlBottom = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    cbAllSelectView.setOnClickListener(null);
    cbAllSelectView = null;
    confirmPaymentView.setOnClickListener(null);
    confirmPaymentView = null;

    this.target = null;
  }
}
