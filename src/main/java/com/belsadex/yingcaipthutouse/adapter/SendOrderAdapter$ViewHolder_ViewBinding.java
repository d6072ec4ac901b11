/*
 * Connects the row views of a SendOrderAdapter.ViewHolder to the views in an inflated layout, and
 * detaches them again. The constructor finds each id under source, casts the view to the field's
 * type and stores it in the holder. unbind nulls every one of those fields and then the stored
 * target.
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

public class SendOrderAdapter$ViewHolder_ViewBinding<T extends SendOrderAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SendOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent under source, and the quoted field name is what
        // that error reports.
        target.send_number = Utils.findRequiredViewAsType(source, R.id.send_number, "field 'send_number'", TextView.class);
        target.order_logo = Utils.findRequiredViewAsType(source, R.id.order_logo, "field 'order_logo'", ImageView.class);
        target.send_order_title = Utils.findRequiredViewAsType(source, R.id.send_order_title, "field 'send_order_title'", TextView.class);
        target.send_order_content = Utils.findRequiredViewAsType(source, R.id.send_order_content, "field 'send_order_content'", TextView.class);
        target.send_order_type = Utils.findRequiredViewAsType(source, R.id.send_order_type, "field 'send_order_type'", TextView.class);
        target.send_order_number = Utils.findRequiredViewAsType(source, R.id.send_order_number, "field 'send_order_number'", TextView.class);
        target.send_all_number = Utils.findRequiredViewAsType(source, R.id.send_all_number, "field 'send_all_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call reaches this line and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.send_number = null;
        target.order_logo = null;
        target.send_order_title = null;
        target.send_order_content = null;
        target.send_order_type = null;
        target.send_order_number = null;
        target.send_all_number = null;

        // This is done last, so the guard above only trips once every field has been cleared.
        this.target = null;
    }
}
