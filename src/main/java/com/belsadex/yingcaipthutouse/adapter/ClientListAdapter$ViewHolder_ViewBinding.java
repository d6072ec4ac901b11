/*
 * Fills a ClientListAdapter.ViewHolder by looking up the category image and label views by id,
 * with a type check on each. It fails if either view is missing or of the wrong type, and unbind
 * clears both fields again.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.CornerImageView;

public class ClientListAdapter$ViewHolder_ViewBinding<T extends ClientListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClientListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cateoryImg = Utils.findRequiredViewAsType(source, R.id.cateory_img, "field 'cateoryImg'", CornerImageView.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cateoryImg = null;
    target.categoryTv = null;

    this.target = null;
  }
}
