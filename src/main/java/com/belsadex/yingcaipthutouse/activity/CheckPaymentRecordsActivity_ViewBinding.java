/*
 * Butter Knife view binding for CheckPaymentRecordsActivity. The constructor finds each required
 * view by id in the source view and casts it into the matching activity field. It also attaches
 * debounced click listeners to mBack and select_house that both call the activity's onClick.
 * unbind reverses this once, nulling the fields and detaching the listeners; a second call throws.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class CheckPaymentRecordsActivity_ViewBinding<T extends CheckPaymentRecordsActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's field has been cleared.
   */
  private View mBackView;

  private View selectHouseView;

  @UiThread
  public CheckPaymentRecordsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so the
    // message names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    mBackView = view;
    // Debouncing ignores a click that arrives before the previous one has been handled, so fast
    // repeat taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that have no
    // listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mOperator = Utils.findRequiredViewAsType(source, R.id.mOperator, "field 'mOperator'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_house, "field 'selectHouse' and method 'onClick'");
    target.selectHouse = Utils.castView(view, R.id.select_house, "field 'selectHouse'", ImageView.class);
    selectHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.propertyTvAddress = Utils.findRequiredViewAsType(source, R.id.property_tv_address, "field 'propertyTvAddress'", TextView.class);
    target.propertyTvHouse = Utils.findRequiredViewAsType(source, R.id.property_tv_house, "field 'propertyTvHouse'", TextView.class);
    target.selectRepairType = Utils.findRequiredViewAsType(source, R.id.select_repair_type, "field 'selectRepairType'", RelativeLayout.class);
    target.lvRecordsPayment = Utils.findRequiredViewAsType(source, R.id.lv_records_payment, "field 'lvRecordsPayment'", ListView.class);
    target.activityPropertyPayment = Utils.findRequiredViewAsType(source, R.id.activity_property_payment, "field 'activityPropertyPayment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind from running on a released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mBack = null;
    target.mTitle = null;
    target.mOperator = null;
    target.rlTitle = null;
    target.selectHouse = null;
    target.propertyTvAddress = null;
    target.propertyTvHouse = null;
    target.selectRepairType = null;
    target.lvRecordsPayment = null;
    target.activityPropertyPayment = null;

    // Listeners are removed through the stored views, because the target fields were already set
    // to null above.
    mBackView.setOnClickListener(null);
    mBackView = null;
    selectHouseView.setOnClickListener(null);
    selectHouseView = null;


    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
