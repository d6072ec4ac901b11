/*
 * Looks up each view of an order row inside the given root view and stores it on the matching
 * field of a MyOrderAllHolder, then clears those fields again on unbind. The constructor must run
 * before the holder touches its views. unbind may run only once per binding object, because it
 * clears its own target reference.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class MyOrderAllAdapter$MyOrderAllHolder_ViewBinding<T extends MyOrderAllAdapter.MyOrderAllHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is null after unbind, which is how a second unbind
   * is detected and rejected.
   */
  protected T target;

  @UiThread
  public MyOrderAllAdapter$MyOrderAllHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not of the requested class, so a layout missing any of these twelve ids cannot
    // yield a half-bound holder.
    target.shoppingcarProductImg = Utils.findRequiredViewAsType(source, R.id.shoppingcar_product_img, "field 'shoppingcarProductImg'", ImageView.class);
    target.carItemTitle = Utils.findRequiredViewAsType(source, R.id.car_item_title, "field 'carItemTitle'", TextView.class);
    target.carItemDetails = Utils.findRequiredViewAsType(source, R.id.car_item_details, "field 'carItemDetails'", TextView.class);
    target.shoppingcarItemCount = Utils.findRequiredViewAsType(source, R.id.shoppingcar_item_count, "field 'shoppingcarItemCount'", TextView.class);
    target.carItemPrice = Utils.findRequiredViewAsType(source, R.id.car_item_price, "field 'carItemPrice'", TextView.class);
    target.shopcarLlDetail = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_detail, "field 'shopcarLlDetail'", LinearLayout.class);
    target.tvOrderAllAmountTo = Utils.findRequiredViewAsType(source, R.id.tv_order_all_amount_to, "field 'tvOrderAllAmountTo'", TextView.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    target.tvOrderNu = Utils.findRequiredViewAsType(source, R.id.tv_orderNu, "field 'tvOrderNu'", TextView.class);
    target.tvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tvOrderStatu'", TextView.class);
    target.tv_order_all_amount_freight = Utils.findRequiredViewAsType(source, R.id.tv_order_all_amount_freight, "field 'tv_order_all_amount_freight'", TextView.class);
    target.carItemOldPrice = Utils.findRequiredViewAsType(source, R.id.car_item_old_price, "field 'carItemOldPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references stops the holder from keeping the row's views alive; the holder
    // must not use these fields after unbind.
    target.shoppingcarProductImg = null;
    target.carItemTitle = null;
    target.carItemDetails = null;
    target.shoppingcarItemCount = null;
    target.carItemPrice = null;
    target.shopcarLlDetail = null;
    target.tvOrderAllAmountTo = null;
    target.llButtons = null;
    target.tvOrderNu = null;
    target.tvOrderStatu = null;
    target.tv_order_all_amount_freight = null;
    target.carItemOldPrice = null;

    this.target = null;
  }
}
