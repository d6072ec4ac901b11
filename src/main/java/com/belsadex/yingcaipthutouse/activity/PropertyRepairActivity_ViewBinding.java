/*
 * Fills the view fields of PropertyRepairActivity from a layout root and clears them again. Each
 * id is looked up in source with findRequiredViewAsType, which requires the view to exist and
 * match the given class, and the result goes into the target field of the same name. No listeners
 * are attached, so unbind only nulls the fields and then the target, and a second unbind throws.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;
import com.belsadex.yingcaipthutouse.view.MyGridView;

public class PropertyRepairActivity_ViewBinding<T extends PropertyRepairActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PropertyRepairActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception when an id is missing from source or has the
    // wrong view class.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mOperator = Utils.findRequiredViewAsType(source, R.id.mOperator, "field 'mOperator'", TextView.class);
    target.selectHouse = Utils.findRequiredViewAsType(source, R.id.select_house, "field 'selectHouse'", ImageView.class);
    target.propertyTvAddress = Utils.findRequiredViewAsType(source, R.id.property_tv_address, "field 'propertyTvAddress'", TextView.class);
    target.selectRepairType = Utils.findRequiredViewAsType(source, R.id.select_repair_type, "field 'selectRepairType'", RelativeLayout.class);
    target.hopeTime = Utils.findRequiredViewAsType(source, R.id.hope_time, "field 'hopeTime'", LinearLayout.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.activityPropertyRepair = Utils.findRequiredViewAsType(source, R.id.activity_property_repair, "field 'activityPropertyRepair'", LinearLayout.class);
    target.uploadPicture = Utils.findRequiredViewAsType(source, R.id.upload_picture, "field 'uploadPicture'", TextView.class);
    // The two custom types are checked by class. For example, a plain GridView at gv_repair_photo,
    // or a plain EditText at repair_et_problem, would fail the cast when the bindings are made.
    target.gvRepairPhoto = Utils.findRequiredViewAsType(source, R.id.gv_repair_photo, "field 'gvRepairPhoto'", MyGridView.class);
    target.propertyTvHouse = Utils.findRequiredViewAsType(source, R.id.property_tv_house, "field 'propertyTvHouse'", TextView.class);
    target.repairTvType = Utils.findRequiredViewAsType(source, R.id.repair_tv_type, "field 'repairTvType'", TextView.class);
    target.repairEtProblem = Utils.findRequiredViewAsType(source, R.id.repair_et_problem, "field 'repairEtProblem'", NOPasteEditText.class);
    target.hopeTvTime = Utils.findRequiredViewAsType(source, R.id.hope_tv_time, "field 'hopeTvTime'", TextView.class);
    target.tvServiceExplain = Utils.findRequiredViewAsType(source, R.id.tv_service_explain, "field 'tvServiceExplain'", TextView.class);
    target.llClickGone = Utils.findRequiredViewAsType(source, R.id.ll_click_gone, "field 'llClickGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check relies on target being set to null at the end of a successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is set back to null, including the custom grid and
    // edit text.
    target.mBack = null;
    target.mTitle = null;
    target.mOperator = null;
    target.selectHouse = null;
    target.propertyTvAddress = null;
    target.selectRepairType = null;
    target.hopeTime = null;
    target.btSubmit = null;
    target.activityPropertyRepair = null;
    target.uploadPicture = null;
    target.gvRepairPhoto = null;
    target.propertyTvHouse = null;
    target.repairTvType = null;
    target.repairEtProblem = null;
    target.hopeTvTime = null;
    target.tvServiceExplain = null;
    target.llClickGone = null;

    // Releasing the target lets the activity be collected and makes any later unbind throw.
    this.target = null;
  }
}
