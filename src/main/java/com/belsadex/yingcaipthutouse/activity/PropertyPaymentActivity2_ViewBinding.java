/*
 * Connects the views of PropertyPaymentActivity2 to its fields and click handler, and undoes that
 * in unbind. The constructor finds each view by id in source, casts it and assigns it to the
 * target. The four clickable views (back, both tabs and bind) also get a DebouncingOnClickListener
 * that forwards the clicked view to target.onViewClicked, and each of them is kept in a field.
 * unbind clears the target's fields, removes those listeners and drops the target, so it can run
 * only once.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class PropertyPaymentActivity2_ViewBinding<T extends PropertyPaymentActivity2> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views so that unbind can detach their listeners after the
   * target's own fields have been nulled.
   */
  private View view2131296696;

  private View view2131296650;

  private View view2131296609;

  private View view2131296354;

  @UiThread
  public PropertyPaymentActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    view2131296696 = view;
    // Every listener passes the view itself, so onViewClicked tells the four apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mOperator = Utils.findRequiredViewAsType(source, R.id.mOperator, "field 'mOperator'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wait_pay, "field 'llWaitPay' and method 'onViewClicked'");
    target.llWaitPay = Utils.castView(view, R.id.ll_wait_pay, "field 'llWaitPay'", LinearLayout.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_already_pay, "field 'llAlreadyPay' and method 'onViewClicked'");
    target.llAlreadyPay = Utils.castView(view, R.id.ll_already_pay, "field 'llAlreadyPay'", LinearLayout.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'llFragment'", FrameLayout.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    // The underline views are bound as plain View, so they are looked up without a type check.
    target.vWaitPay = Utils.findRequiredView(source, R.id.v_wait_pay, "field 'vWaitPay'");
    target.tvAlreadyPay = Utils.findRequiredViewAsType(source, R.id.tv_already_pay, "field 'tvAlreadyPay'", TextView.class);
    target.vAlreadyPay = Utils.findRequiredView(source, R.id.v_already_pay, "field 'vAlreadyPay'");
    view = Utils.findRequiredView(source, R.id.bt_go_binding, "field 'btGoBinding' and method 'onViewClicked'");
    target.btGoBinding = Utils.castView(view, R.id.bt_go_binding, "field 'btGoBinding'", Button.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mOperator = null;
    target.rlTitle = null;
    target.llWaitPay = null;
    target.llAlreadyPay = null;
    target.llFragment = null;
    target.tvWaitPay = null;
    target.vWaitPay = null;
    target.tvAlreadyPay = null;
    target.vAlreadyPay = null;
    target.btGoBinding = null;

    // Listeners are removed through the saved views rather than the target's fields, which are
    // already null at this point.
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;

    // Dropping the target lets the activity be collected and marks these bindings as cleared.
    this.target = null;
  }
}
