/*
 * Connects ShoppingClassifyActivity's annotated fields to the views found under a given root and
 * sends clicks on the back view to the activity's onClick. The constructor fills every field, and
 * unbind nulls them again and removes the click listener. unbind may run only once per binding,
 * because target is cleared at its end.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class ShoppingClassifyActivity_ViewBinding<T extends ShoppingClassifyActivity> implements Unbinder {
    protected T target;

    private View view2131296696;

    @UiThread
    public ShoppingClassifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with the quoted field description when the id is missing from
        // the layout or the view has another type, so a layout change surfaces here at bind time.
        view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
        // The back view is kept so that unbind can remove its listener after the target's fields
        // are gone.
        view2131296696 = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap reaches onClick,
        // and therefore finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.mOperator = Utils.findRequiredViewAsType(source, R.id.mOperator, "field 'mOperator'", TextView.class);
        target.mallClassfyListview = Utils.findRequiredViewAsType(source, R.id.mall_classfy_listview, "field 'mallClassfyListview'", ListView.class);
        target.classifyRight = Utils.findRequiredViewAsType(source, R.id.classify_right, "field 'classifyRight'", ListView.class);
        target.classifyRightEmpty = Utils.findRequiredViewAsType(source, R.id.classify_right_empty, "field 'classifyRightEmpty'", LinearLayout.class);
        target.activityShoppingClassify = Utils.findRequiredViewAsType(source, R.id.activity_shopping_classify, "field 'activityShoppingClassify'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBack = null;
        target.mTitle = null;
        target.mOperator = null;
        target.mallClassfyListview = null;
        target.classifyRight = null;
        target.classifyRightEmpty = null;
        target.activityShoppingClassify = null;
        target.rlTitle = null;

        view2131296696.setOnClickListener(null);
        view2131296696 = null;

        this.target = null;
    }
}
