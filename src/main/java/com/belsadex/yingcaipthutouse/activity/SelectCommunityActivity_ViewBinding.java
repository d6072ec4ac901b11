/*
 * Binds the views of a community-selection screen to fields of the target activity, wires two
 * clickable views to the target's onClick, and undoes both in unbind. The constructor finds each
 * required view by id in the source view, casts it, and stores it on the target. It keeps the two
 * clickable views in its own fields so that unbind can later detach their listeners. unbind may
 * run only once; afterwards the target reference is null.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.QuickIndexBar;

public class SelectCommunityActivity_ViewBinding<T extends SelectCommunityActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from this view; views without a listener are
   * not kept here.
   */
  private View view2131296762;

  private View view2131297122;

  @UiThread
  public SelectCommunityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mReturn, "field 'mReturn' and method 'onClick'");
    target.mReturn = Utils.castView(view, R.id.mReturn, "field 'mReturn'", ImageView.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same target.onClick, which must tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvAreaInfo = Utils.findRequiredViewAsType(source, R.id.lv_area_info, "field 'lvAreaInfo'", ListView.class);
    target.lvCommunity = Utils.findRequiredViewAsType(source, R.id.lv_community, "field 'lvCommunity'", ListView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.barMCity = Utils.findRequiredViewAsType(source, R.id.bar_mCity, "field 'barMCity'", QuickIndexBar.class);
    // titleBarInfo is bound as a plain View, so no cast is done.
    target.titleBarInfo = Utils.findRequiredView(source, R.id.include_title_bar, "field 'titleBarInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReturn = null;
    target.mTitle = null;
    target.tvAll = null;
    target.lvAreaInfo = null;
    target.lvCommunity = null;
    target.tvCenter = null;
    target.barMCity = null;
    target.titleBarInfo = null;

    // Listeners are removed through the saved views, because the target fields were nulled just
    // above.
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;

    this.target = null;
  }
}
