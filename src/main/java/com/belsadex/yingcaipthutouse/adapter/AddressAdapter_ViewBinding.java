/*
 * ButterKnife binding for AddressAdapter: the constructor looks up each annotated row view by id
 * inside source and assigns it to the matching field on target. unbind nulls those fields and
 * drops target, so a second call fails. findRequiredViewAsType fails if an id is missing or holds
 * a view of a different type.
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

public class AddressAdapter_ViewBinding<T extends AddressAdapter> implements Unbinder {
  protected T target;

  /**
   * Runs for every row AddressAdapter inflates, so the target's fields are reassigned each time.
   */
  @UiThread
  public AddressAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.mDelete, "field 'mDelete'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.mEdit, "field 'mEdit'", TextView.class);
    target.mDefualt = Utils.findRequiredViewAsType(source, R.id.mDefualt, "field 'mDefualt'", ImageView.class);
    target.mDefualtText = Utils.findRequiredViewAsType(source, R.id.mDefualtText, "field 'mDefualtText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so this check makes a repeated unbind throw instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mPhone = null;
    target.mAddress = null;
    target.mDelete = null;
    target.mEdit = null;
    target.mDefualt = null;
    target.mDefualtText = null;

    this.target = null;
  }
}
