/*
 * Connects an OrderDetailHolder to the views of one inflated order-item row. The constructor looks
 * up eight views by resource ID in the source view and stores them in the holder's fields, and
 * unbind later clears those fields. The binding keeps the holder in target between the two calls,
 * so unbind can succeed only once per binding.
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

public class OrderDetailAdapter$OrderDetailHolder_ViewBinding<T extends OrderDetailAdapter.OrderDetailHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrderDetailAdapter$OrderDetailHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception carrying the quoted field description if the ID is
        // absent from source or the view is not of the given class, so the row layout must contain
        // all eight IDs with matching view types.
        target.shoppingcarProductImg = Utils.findRequiredViewAsType(source, R.id.shoppingcar_product_img, "field 'shoppingcarProductImg'", ImageView.class);
        target.carItemTitle = Utils.findRequiredViewAsType(source, R.id.car_item_title, "field 'carItemTitle'", TextView.class);
        target.carItemDetails = Utils.findRequiredViewAsType(source, R.id.car_item_details, "field 'carItemDetails'", TextView.class);
        target.shoppingcarItemCount = Utils.findRequiredViewAsType(source, R.id.shoppingcar_item_count, "field 'shoppingcarItemCount'", TextView.class);
        target.carItemPrice = Utils.findRequiredViewAsType(source, R.id.car_item_price, "field 'carItemPrice'", TextView.class);
        target.shopcarLlDetail = Utils.findRequiredViewAsType(source, R.id.shopcar_ll_detail, "field 'shopcarLlDetail'", LinearLayout.class);
        target.llDetailItem = Utils.findRequiredViewAsType(source, R.id.ll_detail_item, "field 'llDetailItem'", LinearLayout.class);
        target.carItemOldPrice = Utils.findRequiredViewAsType(source, R.id.car_item_old_price, "field 'carItemOldPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.shoppingcarProductImg = null;
        target.carItemTitle = null;
        target.carItemDetails = null;
        target.shoppingcarItemCount = null;
        target.carItemPrice = null;
        target.shopcarLlDetail = null;
        target.llDetailItem = null;
        target.carItemOldPrice = null;

        this.target = null;
    }
}
