package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MustBuyActivity_ViewBinding<T extends MustBuyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MustBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mustBuyRecyc = Utils.findRequiredViewAsType(source, R.id.must_Buy_recyc, "field 'mustBuyRecyc'", RecyclerView.class);
    target.goodSgop = Utils.findRequiredViewAsType(source, R.id.good_Sgop, "field 'goodSgop'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", TwinklingRefreshLayout.class);
    target.tvIsLast = Utils.findRequiredViewAsType(source, R.id.tv_is_last, "field 'tvIsLast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mustBuyRecyc = null;
    target.goodSgop = null;
    target.mRefresh = null;
    target.tvIsLast = null;

    this.target = null;
  }
}
