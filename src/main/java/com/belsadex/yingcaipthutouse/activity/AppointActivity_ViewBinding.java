/*
 * Finds the views that AppointActivity needs in the layout, assigns them to its fields, and sends
 * clicks on the return and confirm views to target.onClick. unbind sets those fields to null,
 * removes both click listeners, and throws if called a second time.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;

/**
 * The type parameter lets this binding serve AppointActivity and its subclasses.
 */
public class AppointActivity_ViewBinding<T extends AppointActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept only so that unbind can remove their listeners.
     */
    private View tvReturnView;

    private View btnSureView;

    @UiThread
    public AppointActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout lacks tv_Return, and castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_Return, "field 'tvReturn' and method 'onClick'");
        target.tvReturn = Utils.castView(view, R.id.tv_Return, "field 'tvReturn'", TextView.class);
        tvReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The edit fields are bound by type only, with no listener, because their text watching is
        // set up in initView.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", NOPasteEditText.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", NOPasteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        // The debouncing listener filters out rapid repeat taps on the confirm button, on top of
        // the isFastClick check in designate.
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
        // Throwing here makes a second unbind fail loudly instead of touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvReturn = null;
        target.edtName = null;
        target.edtPhone = null;
        target.btnSure = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold the activity.
        tvReturnView.setOnClickListener(null);
        tvReturnView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;

        this.target = null;
    }
}
