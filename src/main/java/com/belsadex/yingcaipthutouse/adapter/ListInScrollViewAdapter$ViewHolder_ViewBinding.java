/*
 * Connects the seven view fields of a ListInScrollViewAdapter row holder to views found by id
 * under a row view, and later clears them. The constructor assigns each looked-up view to the
 * holder. unbind nulls the same fields and then drops the holder reference, so it works once per
 * binding.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class ListInScrollViewAdapter$ViewHolder_ViewBinding<T extends ListInScrollViewAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public ListInScrollViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source with the given type, or it throws. The quoted
    // field name labels the error in that case.
    target.shoppingcarProductImg = Utils.findRequiredViewAsType(source, R.id.shoppingcar_product_img, "field 'shoppingcarProductImg'", ImageView.class);
    target.carItemTitle = Utils.findRequiredViewAsType(source, R.id.car_item_title, "field 'carItemTitle'", TextView.class);
    target.carItemDetails = Utils.findRequiredViewAsType(source, R.id.car_item_details, "field 'carItemDetails'", TextView.class);
    target.shoppingcarItemCount = Utils.findRequiredViewAsType(source, R.id.shoppingcar_item_count, "field 'shoppingcarItemCount'", TextView.class);
    target.carItemPrice = Utils.findRequiredViewAsType(source, R.id.car_item_price, "field 'carItemPrice'", TextView.class);
    target.carItemOldprice = Utils.findRequiredViewAsType(source, R.id.car_item_oldprice, "field 'carItemOldprice'", TextView.class);
    target.isKill = Utils.findRequiredViewAsType(source, R.id.iskill, "field 'isKill'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here rather than nulling fields of a holder it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingcarProductImg = null;
    target.carItemTitle = null;
    target.carItemDetails = null;
    target.shoppingcarItemCount = null;
    target.carItemPrice = null;
    target.carItemOldprice = null;
    target.isKill = null;

    this.target = null;
  }
}
