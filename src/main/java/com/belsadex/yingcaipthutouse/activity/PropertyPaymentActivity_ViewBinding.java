/*
 * Fills the view fields of PropertyPaymentActivity from a layout root and clears them again. The
 * constructor looks up each id in source with findRequiredViewAsType, which checks that the view
 * exists and has the given class, and stores it in the matching target field. No click listeners
 * are attached here, so unbind only nulls those fields and then the target, which makes a second
 * call throw.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class PropertyPaymentActivity_ViewBinding<T extends PropertyPaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PropertyPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is missing or the
    // view has another type; for example, select_house must be an ImageView here.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mOperator = Utils.findRequiredViewAsType(source, R.id.mOperator, "field 'mOperator'", TextView.class);
    target.selectHouse = Utils.findRequiredViewAsType(source, R.id.select_house, "field 'selectHouse'", ImageView.class);
    target.propertyTvAddress = Utils.findRequiredViewAsType(source, R.id.property_tv_address, "field 'propertyTvAddress'", TextView.class);
    target.CheckPaymentRecords = Utils.findRequiredViewAsType(source, R.id.Check_payment_records, "field 'CheckPaymentRecords'", TextView.class);
    target.selectRepairType = Utils.findRequiredViewAsType(source, R.id.select_repair_type, "field 'selectRepairType'", RelativeLayout.class);
    // cb_all_select must be a CheckBox and lv_wait_payment a ListView; a layout using other widget
    // classes at those ids fails here, when the bindings are made.
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    target.tvTobedelivered = Utils.findRequiredViewAsType(source, R.id.tv_tobedelivered, "field 'tvTobedelivered'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.lvWaitPayment = Utils.findRequiredViewAsType(source, R.id.lv_wait_payment, "field 'lvWaitPayment'", ListView.class);
    target.activityPropertyPayment = Utils.findRequiredViewAsType(source, R.id.activity_property_payment, "field 'activityPropertyPayment'", LinearLayout.class);
    target.confirmPayment = Utils.findRequiredViewAsType(source, R.id.confirm_payment, "field 'confirmPayment'", Button.class);
    target.propertyTvHouse = Utils.findRequiredViewAsType(source, R.id.property_tv_house, "field 'propertyTvHouse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, and calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is set back to null here, so the activity holds no views
    // after unbinding.
    target.mBack = null;
    target.mTitle = null;
    target.mOperator = null;
    target.selectHouse = null;
    target.propertyTvAddress = null;
    target.CheckPaymentRecords = null;
    target.selectRepairType = null;
    target.cbAllSelect = null;
    target.tvTobedelivered = null;
    target.rlBottom = null;
    target.lvWaitPayment = null;
    target.activityPropertyPayment = null;
    target.confirmPayment = null;
    target.propertyTvHouse = null;

    // Clearing the target last is what the null check above relies on to detect a repeated unbind.
    this.target = null;
  }
}
