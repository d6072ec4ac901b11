/*
 * Fills a ParameterListViewAdapter.ViewHolder's natureName and natureValue fields from the
 * matching IDs in a row view, and nulls them again on unbind. The target is held between the two
 * calls, and a second unbind throws.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class ParameterListViewAdapter$ViewHolder_ViewBinding<T extends ParameterListViewAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ParameterListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws an exception naming the quoted field if either ID is missing from source or is
        // not a TextView.
        target.natureName = Utils.findRequiredViewAsType(source, R.id.natureName, "field 'natureName'", TextView.class);
        target.natureValue = Utils.findRequiredViewAsType(source, R.id.natureValue, "field 'natureValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.natureName = null;
        target.natureValue = null;

        this.target = null;
    }
}
