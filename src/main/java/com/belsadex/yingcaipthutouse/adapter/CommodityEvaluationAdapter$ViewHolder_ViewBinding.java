/*
 * Binds the nine view fields of CommodityEvaluationAdapter.ViewHolder by id, each through
 * Utils.findRequiredViewAsType. That call fails, naming the quoted field, when a view is absent or
 * of another type. unbind sets all nine fields back to null.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.MyGridView;

public class CommodityEvaluationAdapter$ViewHolder_ViewBinding<T extends CommodityEvaluationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityEvaluationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBabyAppraise = Utils.findRequiredViewAsType(source, R.id.tv_baby_appraise, "field 'tvBabyAppraise'", TextView.class);
    target.ivHeadSculpture = Utils.findRequiredViewAsType(source, R.id.iv_head_sculpture, "field 'ivHeadSculpture'", ImageView.class);
    target.tvYourName = Utils.findRequiredViewAsType(source, R.id.tv_your_name, "field 'tvYourName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.tvAppraiseDetails = Utils.findRequiredViewAsType(source, R.id.tv_appraise_details, "field 'tvAppraiseDetails'", TextView.class);
    target.lookAllAppraise = Utils.findRequiredViewAsType(source, R.id.look_all_appraise, "field 'lookAllAppraise'", TextView.class);
    // gvPicture is looked up as MyGridView, so the view with id gv_picture must be that class or a
    // subclass of it.
    target.gvPicture = Utils.findRequiredViewAsType(source, R.id.gv_picture, "field 'gvPicture'", MyGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBabyAppraise = null;
    target.ivHeadSculpture = null;
    target.tvYourName = null;
    target.tvTime = null;
    target.tvSize = null;
    target.tvColor = null;
    target.tvAppraiseDetails = null;
    target.lookAllAppraise = null;
    target.gvPicture = null;

    // target is cleared last, so after unbind the binding holds no reference to the holder.
    this.target = null;
  }
}
