/*
 * Connects a CollectionAdapter2.ListHolder to its item view by finding the image, title, cancel
 * button and price views by id. Each lookup checks the view's type and throws if the view is
 * missing. unbind then nulls all four fields, so the holder stops referencing the views.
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

public class CollectionAdapter2$ListHolder_ViewBinding<T extends CollectionAdapter2.ListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionAdapter2$ListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mShopImage = Utils.findRequiredViewAsType(source, R.id.mShopImage, "field 'mShopImage'", ImageView.class);
    target.mShopTitle = Utils.findRequiredViewAsType(source, R.id.mShopTitle, "field 'mShopTitle'", TextView.class);
    target.mCancelCollect = Utils.findRequiredViewAsType(source, R.id.mCancelCollect, "field 'mCancelCollect'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShopImage = null;
    target.mShopTitle = null;
    target.mCancelCollect = null;
    target.tvPrice = null;

    this.target = null;
  }
}
