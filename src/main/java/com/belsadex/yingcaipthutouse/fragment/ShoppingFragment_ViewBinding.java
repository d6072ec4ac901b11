/*
 * Fills a ShoppingFragment's view fields from an inflated layout and sends clicks on six of those
 * views to the fragment's single onClick method, then releases everything again on unbind. The
 * constructor looks up each view by resource id under the given root and writes it into the
 * matching target field. For the six clickable views it also keeps a private reference and sets a
 * listener. These references let unbind detach the listeners later. Construct once per inflated
 * view and call unbind exactly once before discarding it, because a second call throws.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ShoppingFragment_ViewBinding<T extends ShoppingFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, so a null here means the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * These six view fields exist only so unbind can detach the click listeners set in the
   * constructor.
   */
  private View view2131297083;

  private View view2131296545;

  private View view2131296805;

  private View view2131297005;

  private View view2131296957;

  private View view2131296577;

  /**
   * Every id used below must exist in source; the required lookups throw instead of leaving a
   * field null, with the quoted text naming the field in the error.
   */
  @UiThread
  public ShoppingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollviewShopping = Utils.findRequiredViewAsType(source, R.id.scrollview_shopping, "field 'scrollviewShopping'", NestedScrollView.class);
    View view;
    // The lookup and the cast are split so the same untyped view can be stored as the field and
    // also get the listener; the description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.time_Limit, "field 'time_Limit' and method 'onClick'");
    target.time_Limit = Utils.castView(view, R.id.time_Limit, "field 'time_Limit'", LinearLayout.class);
    view2131297083 = view;
    // The debouncing listener ignores a click that arrives while an earlier click on any
    // debouncing listener is still pending, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the fragment must tell the views apart by the
        // id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_Shop, "field 'integral_Shop' and method 'onClick'");
    target.integral_Shop = Utils.castView(view, R.id.integral_Shop, "field 'integral_Shop'", LinearLayout.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.must_Buy, "field 'must_Buy' and method 'onClick'");
    target.must_Buy = Utils.castView(view, R.id.must_Buy, "field 'must_Buy'", LinearLayout.class);
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only bound to fields and get no listener.
    target.s_tvH = Utils.findRequiredViewAsType(source, R.id.s_tvH, "field 's_tvH'", TextView.class);
    target.s_tvM = Utils.findRequiredViewAsType(source, R.id.s_tvM, "field 's_tvM'", TextView.class);
    target.s_tvR = Utils.findRequiredViewAsType(source, R.id.s_tvR, "field 's_tvR'", TextView.class);
    target.fire_icon = Utils.findRequiredViewAsType(source, R.id.fire_icon, "field 'fire_icon'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.search_edt, "field 'searchEdt' and method 'onClick'");
    target.searchEdt = Utils.castView(view, R.id.search_edt, "field 'searchEdt'", LinearLayout.class);
    view2131297005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onClick'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", LinearLayout.class);
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.centerAdver = Utils.findRequiredViewAsType(source, R.id.centerAdver, "field 'centerAdver'", ImageView.class);
    target.gridTheme = Utils.findRequiredViewAsType(source, R.id.grid_theme, "field 'gridTheme'", MyGridView.class);
    target.llXJB = Utils.findRequiredViewAsType(source, R.id.ll_x_j_b, "field 'llXJB'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131296577 = view;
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
    // Copy to a local so the null check and the clearing below work on the same reference.
    T target = this.target;
    // Calling unbind twice lands here, because the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field keeps the fragment from holding views after the view is gone, and any
    // later use of them fails fast with a null dereference.
    target.refresh = null;
    target.mRecyclerView = null;
    target.scrollviewShopping = null;
    target.time_Limit = null;
    target.integral_Shop = null;
    target.must_Buy = null;
    target.s_tvH = null;
    target.s_tvM = null;
    target.s_tvR = null;
    target.fire_icon = null;
    target.like = null;
    target.convenientBanner = null;
    target.category = null;
    target.searchEdt = null;
    target.rlHead = null;
    target.centerAdver = null;
    target.gridTheme = null;
    target.llXJB = null;
    target.ivNews = null;

    // Each listener object holds the captured target, so clearing it breaks the link from view to
    // fragment. A view field is nulled only after its listener is removed.
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131297005.setOnClickListener(null);
    view2131297005 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;

    // Done last so the check above only reports cleared bindings after all work has finished.
    this.target = null;
  }
}
