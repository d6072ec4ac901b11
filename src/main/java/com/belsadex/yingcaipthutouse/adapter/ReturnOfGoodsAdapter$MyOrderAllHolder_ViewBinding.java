/*
 * Looks up the eleven views of a ReturnOfGoodsAdapter.MyOrderAllHolder in an item view, casting
 * each to its declared widget type, and nulls them again on unbind. Construction throws if any id
 * is absent or of another type, naming the field in the message. unbind clears the target
 * reference last, so calling it after the bindings were already cleared throws
 * IllegalStateException.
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

public class ReturnOfGoodsAdapter$MyOrderAllHolder_ViewBinding<T extends ReturnOfGoodsAdapter.MyOrderAllHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind.
   */
  protected T target;

  @UiThread
  public ReturnOfGoodsAdapter$MyOrderAllHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup runs against source, the item view passed in, not against the holder itself.
    target.shoppingcarProductImg = Utils.findRequiredViewAsType(source, R.id.shoppingcar_product_img, "field 'shoppingcarProductImg'", ImageView.class);
    target.carItemTitle = Utils.findRequiredViewAsType(source, R.id.car_item_title, "field 'carItemTitle'", TextView.class);
    target.carItemDetails = Utils.findRequiredViewAsType(source, R.id.car_item_details, "field 'carItemDetails'", TextView.class);
    target.shoppingcarItemCount = Utils.findRequiredViewAsType(source, R.id.shoppingcar_item_count, "field 'shoppingcarItemCount'", TextView.class);
    target.carItemPrice = Utils.findRequiredViewAsType(source, R.id.car_item_price, "field 'carItemPrice'", TextView.class);
    target.shopcarLlDetail = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_detail, "field 'shopcarLlDetail'", LinearLayout.class);
    target.tvOrderAllAmountTo = Utils.findRequiredViewAsType(source, R.id.tv_order_all_amount_to, "field 'tvOrderAllAmountTo'", TextView.class);
    target.tv_order_all_amount_freight = Utils.findRequiredViewAsType(source, R.id.tv_order_all_amount_freight, "field 'tv_order_all_amount_freight'", TextView.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    target.tvOrderNu = Utils.findRequiredViewAsType(source, R.id.tv_orderNu, "field 'tvOrderNu'", TextView.class);
    target.tvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tvOrderStatu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise operate on a holder that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingcarProductImg = null;
    target.carItemTitle = null;
    target.carItemDetails = null;
    target.shoppingcarItemCount = null;
    target.carItemPrice = null;
    target.shopcarLlDetail = null;
    target.tvOrderAllAmountTo = null;
    target.tv_order_all_amount_freight = null;
    target.llButtons = null;
    target.tvOrderNu = null;
    target.tvOrderStatu = null;

    // Dropping the reference after the fields are nulled arms the guard above for any later call.
    this.target = null;
  }
}
