/*
 * Finds the four views of a points-shop grid cell by id and stores them in
 * IntegralShopAdapter.ViewHolder, then nulls them on unbind. A missing or mistyped view makes the
 * lookup fail with the quoted field name.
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

public class IntegralShopAdapter$ViewHolder_ViewBinding<T extends IntegralShopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralShopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icoInShop = Utils.findRequiredViewAsType(source, R.id.ico_InShop, "field 'icoInShop'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    target.mPayNum = Utils.findRequiredViewAsType(source, R.id.mPayNum, "field 'mPayNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icoInShop = null;
    target.mName = null;
    target.mPrice = null;
    target.mPayNum = null;

    this.target = null;
  }
}
