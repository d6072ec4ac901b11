/*
 * Looks up the popup row's text view and container by ID in the source view and stores them in a
 * PopupSelectHouseAdapter.ViewHolder, then nulls both fields on unbind. A second unbind throws,
 * because target is null by then.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class PopupSelectHouseAdapter$ViewHolder_ViewBinding<T extends PopupSelectHouseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PopupSelectHouseAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing ID or a view of the wrong type throws an exception carrying the quoted field
        // name.
        target.popupItemTv = Utils.findRequiredViewAsType(source, R.id.popup_item_tv, "field 'popupItemTv'", TextView.class);
        target.portalLinearLayout = Utils.findRequiredViewAsType(source, R.id.portalLinearLayout, "field 'portalLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.popupItemTv = null;
        target.portalLinearLayout = null;

        this.target = null;
    }
}
