/*
 * Looks up each view of a foot-mark row by id, assigns it to the matching
 * FootMarkAdapter.ViewHolder field, and clears those fields again on unbind. Each lookup requires
 * the view to exist with the given type; the quoted field description is what appears in the error
 * when it does not.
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
import com.belsadex.yingcaipthutouse.view.swipe.SwipeItemLayout;

public class FootMarkAdapter$ViewHolder_ViewBinding<T extends FootMarkAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FootMarkAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", LinearLayout.class);
    target.shoppingcarProductImg = Utils.findRequiredViewAsType(source, R.id.shoppingcar_product_img, "field 'shoppingcarProductImg'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'tvItemPrice'", TextView.class);
    target.shopcarLlDetail = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_detail, "field 'shopcarLlDetail'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.delete = null;
    target.rightMenu = null;
    target.shoppingcarProductImg = null;
    target.tvItemTitle = null;
    target.tvItemPrice = null;
    target.shopcarLlDetail = null;
    target.swipe = null;

    // Dropping target releases the holder and marks these bindings as cleared.
    this.target = null;
  }
}
