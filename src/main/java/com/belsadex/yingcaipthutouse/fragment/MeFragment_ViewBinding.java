/*
 * Connects a fragment to the views of its inflated layout. The constructor looks up each required
 * view by resource id under the given root and stores it in the matching fragment field. For
 * fifteen clickable views it also installs a debounced listener that forwards to the fragment's
 * single onClick(View), and keeps the view in a private field so that unbind can detach that
 * listener later. A binding is made once, after the views exist, and unbound once; a second unbind
 * throws.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * T lets the same binding fill a subclass of MeFragment, because it only touches fields and
 * onClick reachable through MeFragment.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment being filled. It is set in the constructor and cleared at the end of unbind,
   * which treats null here as a sign that unbinding has already happened.
   */
  protected T target;

  /**
   * Each of these fields keeps the raw clickable view found for one id, separate from the typed
   * field on the fragment. unbind nulls the fragment fields first and still needs these references
   * to remove the listeners.
   */
  private View headView;

  private View footMarkView;

  private View homeView;

  private View memberView;

  private View issueView;

  private View orderView;

  private View shopCatView;

  private View newsView;

  private View collectView;

  private View integralView;

  private View inviteFriendView;

  private View lockView;

  private View personMsgView;

  private View visitorView;

  private View cameraView;

  /**
   * Runs on the UI thread because it attaches listeners to views. Every lookup is required, so if
   * the layout lacks any of these ids an IllegalStateException is thrown here, and fields assigned
   * before that point stay set.
   */
  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps. findRequiredView returns a plain View, which is kept for the
    // listener. castView then checks it against the field's type and puts the description string
    // into the error if the layout holds a different widget; here the id head must be a
    // BoderCircleImageView.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", BoderCircleImageView.class);
    headView = view;
    // The anonymous listener captures the final target parameter, so the view holds a reference to
    // the fragment until unbind detaches it. The debouncing base class ignores a repeat click that
    // arrives before the previous one is released on the next main-thread frame, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_foot_mark, "field 'llMyFootMark' and method 'onClick'");
    target.llMyFootMark = Utils.castView(view, R.id.ll_my_foot_mark, "field 'llMyFootMark'", LinearLayout.class);
    footMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only displayed, not clicked, are looked up and type-checked in one call and
    // get no private field.
    target.NickName = Utils.findRequiredViewAsType(source, R.id.Nick_name, "field 'NickName'", TextView.class);
    target.MyArea = Utils.findRequiredViewAsType(source, R.id.My_area, "field 'MyArea'", TextView.class);
    target.mListHead = Utils.findRequiredViewAsType(source, R.id.mList_head, "field 'mListHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRL_home, "field 'mRLHome' and method 'onClick'");
    target.mRLHome = Utils.castView(view, R.id.mRL_home, "field 'mRLHome'", RelativeLayout.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRLMemberHead = Utils.findRequiredViewAsType(source, R.id.mRL_member_head, "field 'mRLMemberHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRL_member, "field 'mRLMember' and method 'onClick'");
    target.mRLMember = Utils.castView(view, R.id.mRL_member, "field 'mRLMember'", RelativeLayout.class);
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRLIssueHead = Utils.findRequiredViewAsType(source, R.id.mRL_issue_head, "field 'mRLIssueHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRL_issue, "field 'mRLIssue' and method 'onClick'");
    target.mRLIssue = Utils.castView(view, R.id.mRL_issue, "field 'mRLIssue'", RelativeLayout.class);
    issueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRLOrderHead = Utils.findRequiredViewAsType(source, R.id.mRL_order_head, "field 'mRLOrderHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRL_order, "field 'mRLOrder' and method 'onClick'");
    target.mRLOrder = Utils.castView(view, R.id.mRL_order, "field 'mRLOrder'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_shopCat, "field 'mRLShopCat' and method 'onClick'");
    target.mRLShopCat = Utils.castView(view, R.id.mRL_shopCat, "field 'mRLShopCat'", LinearLayout.class);
    shopCatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Not every clickable view is a layout row: mRL_news and person_msg are cast to ImageView, and
    // mRL_shopCat to LinearLayout. Changing these widgets in the XML therefore means changing the
    // fragment's field types too.
    view = Utils.findRequiredView(source, R.id.mRL_news, "field 'mRL_news' and method 'onClick'");
    target.mRL_news = Utils.castView(view, R.id.mRL_news, "field 'mRL_news'", ImageView.class);
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIv_prompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'mIv_prompt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRL_collect, "field 'mRL_collect' and method 'onClick'");
    target.mRL_collect = Utils.castView(view, R.id.mRL_collect, "field 'mRL_collect'", RelativeLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_integral, "field 'mRLIntegral' and method 'onClick'");
    target.mRLIntegral = Utils.castView(view, R.id.mRL_integral, "field 'mRLIntegral'", RelativeLayout.class);
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_invite_friend, "field 'mRLInviteFriend' and method 'onClick'");
    target.mRLInviteFriend = Utils.castView(view, R.id.mRL_invite_friend, "field 'mRLInviteFriend'", RelativeLayout.class);
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_Lock, "field 'mRL_Lock' and method 'onClick'");
    target.mRL_Lock = Utils.castView(view, R.id.mRL_Lock, "field 'mRL_Lock'", RelativeLayout.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_msg, "field 'person_msg' and method 'onClick'");
    target.person_msg = Utils.castView(view, R.id.person_msg, "field 'person_msg'", ImageView.class);
    personMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_all = Utils.findRequiredViewAsType(source, R.id.ly_all, "field 'ly_all'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", TwinklingRefreshLayout.class);
    target.member_Sign = Utils.findRequiredViewAsType(source, R.id.memberSign, "field 'member_Sign'", TextView.class);
    // No type argument is given, so mRL_Lock_bottom is stored as a plain View and any widget kind
    // is accepted for this id.
    target.mRL_Lock_bottom = Utils.findRequiredView(source, R.id.mRL_Lock_bottom, "field 'mRL_Lock_bottom'");
    view = Utils.findRequiredView(source, R.id.mRL_visitor, "field 'mRLVisitor' and method 'onClick'");
    target.mRLVisitor = Utils.castView(view, R.id.mRL_visitor, "field 'mRLVisitor'", RelativeLayout.class);
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMeHead = Utils.findRequiredViewAsType(source, R.id.rl_me_head, "field 'rlMeHead'", RelativeLayout.class);
    target.rlMeHeadBg = Utils.findRequiredViewAsType(source, R.id.rl_me_head_bg, "field 'rlMeHeadBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mRL_Camera, "field 'mRL_Camera' and method 'onClick'");
    target.mRL_Camera = Utils.castView(view, R.id.mRL_Camera, "field 'mRL_Camera'", RelativeLayout.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShoppingcarCount = Utils.findRequiredViewAsType(source, R.id.tv_shoppingcar_count, "field 'tvShoppingcarCount'", TextView.class);
    target.tvFootMark = Utils.findRequiredViewAsType(source, R.id.tv_foot_mark, "field 'tvFootMark'", TextView.class);
  }

  /**
   * Reverses the constructor. CallSuper means a subclass that overrides this must still call it so
   * these references are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target acts as the bound flag. After one unbind it is null, so a second call throws
    // with a clear message instead of touching the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets the old view tree be collected while the fragment
    // object itself may live on.
    target.head = null;
    target.llMyFootMark = null;
    target.NickName = null;
    target.MyArea = null;
    target.mListHead = null;
    target.mRLHome = null;
    target.mRLMemberHead = null;
    target.mRLMember = null;
    target.mRLIssueHead = null;
    target.mRLIssue = null;
    target.mRLOrderHead = null;
    target.mRLOrder = null;
    target.mRLShopCat = null;
    target.mRL_news = null;
    target.mIv_prompt = null;
    target.mRL_collect = null;
    target.mRLIntegral = null;
    target.mRLInviteFriend = null;
    target.mRL_Lock = null;
    target.person_msg = null;
    target.ly_all = null;
    target.mRefresh = null;
    target.member_Sign = null;
    target.mRL_Lock_bottom = null;
    target.mRLVisitor = null;
    target.rlMeHead = null;
    target.rlMeHeadBg = null;
    target.mRL_Camera = null;
    target.tvShoppingcarCount = null;
    target.tvFootMark = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured target. Each private field is then nulled so this object holds no views either.
    headView.setOnClickListener(null);
    headView = null;
    footMarkView.setOnClickListener(null);
    footMarkView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    issueView.setOnClickListener(null);
    issueView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    shopCatView.setOnClickListener(null);
    shopCatView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    integralView.setOnClickListener(null);
    integralView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    personMsgView.setOnClickListener(null);
    personMsgView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;

    // Cleared last, after every use of the local copy, so that it marks this binding as finished.
    this.target = null;
  }
}
