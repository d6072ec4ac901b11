/*
 * Finds the views that AddressActivity needs in the layout, assigns them to its fields, and sends
 * clicks on the add view and the back view to target.onClick. unbind reverses all of this and can
 * be called only once.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

/**
 * The type parameter lets the same binding serve AddressActivity and any subclass of it.
 */
public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so that unbind can remove their listeners later.
     */
    private View mAddAdressView;

    private View mBackView;

    @UiThread
    public AddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        // findRequiredView throws if the layout lacks this id, so a missing view fails at bind
        // time and not later as a null.
        view = Utils.findRequiredView(source, R.id.mAddAdress, "field 'mAddAdress' and method 'onClick'");
        target.mAddAdress = Utils.castView(view, R.id.mAddAdress, "field 'mAddAdress'", TextView.class);
        mAddAdressView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNoAddress = Utils.findRequiredViewAsType(source, R.id.mNoAddress, "field 'mNoAddress'", LinearLayout.class);
        // mBack is bound only for its click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.mBack, "method 'onClick'");
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTitle = null;
        target.mListView = null;
        target.mAddAdress = null;
        target.mNoAddress = null;

        // Clearing the listeners first removes their reference to the activity, then the view
        // references are dropped.
        mAddAdressView.setOnClickListener(null);
        mAddAdressView = null;
        mBackView.setOnClickListener(null);
        mBackView = null;

        this.target = null;
    }
}
