/*
 * ButterKnife binding for PaymentRecordsActivity. The constructor finds each annotated view in
 * source by id and stores it in the matching package-visible field of the target; unbind clears
 * those fields again. It must be created after the layout has been inflated, and unbind works only
 * once.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class PaymentRecordsActivity_ViewBinding<T extends PaymentRecordsActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PaymentRecordsActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws an exception naming the field when the id is not found or
		// the view has another type.
		target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
		target.mOperator = Utils.findRequiredViewAsType(source, R.id.mOperator, "field 'mOperator'", TextView.class);
		target.selectHouse = Utils.findRequiredViewAsType(source, R.id.select_house, "field 'selectHouse'", ImageView.class);
		target.propertyTvAddress = Utils.findRequiredViewAsType(source, R.id.property_tv_address, "field 'propertyTvAddress'", TextView.class);
		target.selectRepairType = Utils.findRequiredViewAsType(source, R.id.select_repair_type, "field 'selectRepairType'", TextView.class);
		target.lvPaid = Utils.findRequiredViewAsType(source, R.id.lv_paid, "field 'lvPaid'", ListView.class);
		target.activityPaymentRecords = Utils.findRequiredViewAsType(source, R.id.activity_payment_records, "field 'activityPaymentRecords'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mBack = null;
		target.mTitle = null;
		target.mOperator = null;
		target.selectHouse = null;
		target.propertyTvAddress = null;
		target.selectRepairType = null;
		target.lvPaid = null;
		target.activityPaymentRecords = null;

		// Clearing target marks this binding as released, so a later unbind is rejected.
		this.target = null;
	}
}
