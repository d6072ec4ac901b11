/*
 * Connects an IntegralProductActivity to the views of its inflated layout, and later breaks that
 * link. The constructor finds each required view by resource id under the source view, casts it to
 * the field's type and stores it in the target. Seventeen of these views also get a
 * DebouncingOnClickListener that forwards to target.onClick. The binding keeps its own reference
 * to each of those seventeen views. unbind nulls every target field, removes those listeners and
 * drops the target, so a binding can be released once; a second call throws.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.IndicatorView;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.MyScrollViewPager;

/**
 * The bound type is T, so this binding also works for subclasses of IntegralProductActivity. It
 * writes the activity's fields directly, so every bound field must be visible from this package.
 */
public class IntegralProductActivity_ViewBinding<T extends IntegralProductActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind. A null value marks a binding
   * that is already released, and unbind checks for it first.
   */
  protected T target;

  /**
   * Each of these seventeen fields holds a view that was given a click listener. They let unbind
   * remove the listener after the matching target field has already been set to null.
   */
  private View mBackView;

  private View llShoppingcarView;

  private View ivBannerVideoView;

  private View mOperatorView;

  private View mBacksView;

  private View realplayPlayBtnView;

  private View realplaySoundBtnView;

  private View realplayQualityBtnView;

  private View shareView;

  private View tvMIntegralView;

  private View parameterRlView;

  private View chooseRlView;

  private View lookAllAppraiseView;

  private View collectionLlView;

  private View addShoppingCartTvView;

  private View buyTvView;

  private View CostomerServiecLlView;

  /**
   * Needs the target and the root view that contains every id below. Utils.findRequiredView throws
   * when an id is missing, so a layout without any one of these views fails here, not at first
   * use.
   */
  @UiThread
  public IntegralProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view. Each view is looked up once, cast
    // into the target field, saved in its own binding field and then given a listener, in that
    // order.
    View view;
    // The description string is used only in the exception message when the id is not found or the
    // cast fails. It has no effect on a successful bind.
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    mBackView = view;
    // The debouncing wrapper ignores repeat taps that arrive before it re-enables. Every clickable
    // view forwards to the same target.onClick, which gets the clicked view and so must tell the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoppingcar, "field 'llShoppingcar' and method 'onClick'");
    target.llShoppingcar = Utils.castView(view, R.id.ll_shoppingcar, "field 'llShoppingcar'", LinearLayout.class);
    llShoppingcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_video, "field 'ivBannerVideo' and method 'onClick'");
    target.ivBannerVideo = Utils.castView(view, R.id.iv_banner_video, "field 'ivBannerVideo'", ImageView.class);
    ivBannerVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // call. No binding-side reference is kept for them, so unbind only nulls their target field.
    target.product_appraise = Utils.findRequiredViewAsType(source, R.id.product_appraise, "field 'product_appraise'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", RadioButton.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.mVideo, "field 'mVideo'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.mOperator, "field 'mOperator' and method 'onClick'");
    target.mOperator = Utils.castView(view, R.id.mOperator, "field 'mOperator'", ImageView.class);
    mOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitles = Utils.findRequiredViewAsType(source, R.id.mTitles, "field 'mTitles'", RelativeLayout.class);
    // The banner class comes from a library. If the layout declares this id with a different
    // class, the cast throws during binding.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.mCameraName = Utils.findRequiredViewAsType(source, R.id.mCameraName, "field 'mCameraName'", TextView.class);
    // mViewPager and, further down, myProductHeadViewpager are both cast to MyScrollViewPager.
    // They are separate ids and so separate views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MyScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.mBacks, "field 'mBacks' and method 'onClick'");
    target.mBacks = Utils.castView(view, R.id.mBacks, "field 'mBacks'", LinearLayout.class);
    mBacksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNoViedo = Utils.findRequiredViewAsType(source, R.id.mNoViedo, "field 'mNoViedo'", TextView.class);
    target.mVideoNumber = Utils.findRequiredViewAsType(source, R.id.mVideoNumber, "field 'mVideoNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.realplay_play_btn, "field 'realplayPlayBtn' and method 'onClick'");
    target.realplayPlayBtn = Utils.castView(view, R.id.realplay_play_btn, "field 'realplayPlayBtn'", ImageButton.class);
    realplayPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // soundLine, qualityLine and mirrorLine are bound with findRequiredView and no cast. Any view
    // class under these ids is accepted.
    target.soundLine = Utils.findRequiredView(source, R.id.sound_line, "field 'soundLine'");
    view = Utils.findRequiredView(source, R.id.realplay_sound_btn, "field 'realplaySoundBtn' and method 'onClick'");
    target.realplaySoundBtn = Utils.castView(view, R.id.realplay_sound_btn, "field 'realplaySoundBtn'", ImageButton.class);
    realplaySoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.qualityLine = Utils.findRequiredView(source, R.id.quality_line, "field 'qualityLine'");
    view = Utils.findRequiredView(source, R.id.realplay_quality_btn, "field 'realplayQualityBtn' and method 'onClick'");
    // The quality control is cast to Button, while the play and sound controls are cast to
    // ImageButton. The layout's class for each id must match, or castView throws.
    target.realplayQualityBtn = Utils.castView(view, R.id.realplay_quality_btn, "field 'realplayQualityBtn'", Button.class);
    realplayQualityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mirrorLine = Utils.findRequiredView(source, R.id.mirror_line, "field 'mirrorLine'");
    target.realplayControlRl = Utils.findRequiredViewAsType(source, R.id.realplay_control_rl, "field 'realplayControlRl'", LinearLayout.class);
    target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.mCameraLayout, "field 'mCameraLayout'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view and share, parameterRl and chooseRl are text or layout views, not buttons. They
    // still get the same forwarding listener, so taps on them reach target.onClick as well.
    view = Utils.findRequiredView(source, R.id.tv_mIntegral, "field 'tvMIntegral' and method 'onClick'");
    target.tvMIntegral = Utils.castView(view, R.id.tv_mIntegral, "field 'tvMIntegral'", TextView.class);
    tvMIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMFreight = Utils.findRequiredViewAsType(source, R.id.tv_mFreight, "field 'tvMFreight'", TextView.class);
    target.tvMVolume = Utils.findRequiredViewAsType(source, R.id.tv_mVolume, "field 'tvMVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parameterRl, "field 'parameterRl' and method 'onClick'");
    target.parameterRl = Utils.castView(view, R.id.parameterRl, "field 'parameterRl'", RelativeLayout.class);
    parameterRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseRl, "field 'chooseRl' and method 'onClick'");
    target.chooseRl = Utils.castView(view, R.id.chooseRl, "field 'chooseRl'", RelativeLayout.class);
    chooseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvBabyAppraise = Utils.findRequiredViewAsType(source, R.id.tv_baby_appraise, "field 'tvBabyAppraise'", TextView.class);
    target.ivHeadSculpture = Utils.findRequiredViewAsType(source, R.id.iv_head_sculpture, "field 'ivHeadSculpture'", ImageView.class);
    target.tvYourName = Utils.findRequiredViewAsType(source, R.id.tv_your_name, "field 'tvYourName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.gvPicture = Utils.findRequiredViewAsType(source, R.id.gv_picture, "field 'gvPicture'", MyGridView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.tvAppraiseDetails = Utils.findRequiredViewAsType(source, R.id.tv_appraise_details, "field 'tvAppraiseDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_all_appraise, "field 'lookAllAppraise' and method 'onClick'");
    target.lookAllAppraise = Utils.castView(view, R.id.look_all_appraise, "field 'lookAllAppraise'", TextView.class);
    lookAllAppraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", TextView.class);
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.defaultImg, "field 'defaultImg'", ImageView.class);
    target.imageTextLl = Utils.findRequiredViewAsType(source, R.id.imageTextLl, "field 'imageTextLl'", LinearLayout.class);
    target.heartImg = Utils.findRequiredViewAsType(source, R.id.heartImg, "field 'heartImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collectionLl, "field 'collectionLl' and method 'onClick'");
    target.collectionLl = Utils.castView(view, R.id.collectionLl, "field 'collectionLl'", LinearLayout.class);
    collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.addShoppingCartTv, "field 'addShoppingCartTv' and method 'onClick'");
    target.addShoppingCartTv = Utils.castView(view, R.id.addShoppingCartTv, "field 'addShoppingCartTv'", TextView.class);
    addShoppingCartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv' and method 'onClick'");
    target.buyTv = Utils.castView(view, R.id.buyTv, "field 'buyTv'", TextView.class);
    buyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // llOne and productLl are plain containers with no listener. Like every field bound this way,
    // they are only nulled in unbind.
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.productLl = Utils.findRequiredViewAsType(source, R.id.productLl, "field 'productLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.CostomerServiecLl, "field 'CostomerServiecLl' and method 'onClick'");
    target.CostomerServiecLl = Utils.castView(view, R.id.CostomerServiecLl, "field 'CostomerServiecLl'", LinearLayout.class);
    CostomerServiecLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The indicator and the head pager are bound separately. This binding does not link them to
    // each other; any pairing must happen in the activity after binding.
    target.myProductIndicatorView = Utils.findRequiredViewAsType(source, R.id.myProductIndicatorView, "field 'myProductIndicatorView'", IndicatorView.class);
    target.myProductHeadViewpager = Utils.findRequiredViewAsType(source, R.id.myProductHeadViewpager, "field 'myProductHeadViewpager'", MyScrollViewPager.class);
    target.salePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'salePrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.tvH = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tvH'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.productTimeKill = Utils.findRequiredViewAsType(source, R.id.product_time_kill, "field 'productTimeKill'", LinearLayout.class);
    target.tvIsHaveAppraise = Utils.findRequiredViewAsType(source, R.id.tv_is_have_appraise, "field 'tvIsHaveAppraise'", TextView.class);
    // When the constructor returns, every listed field of the target is non-null. The activity can
    // rely on that only between construction and unbind.
    target.tvCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_cost_price, "field 'tvCostPrice'", TextView.class);
  }

  /**
   * Releases everything the constructor set up. The CallSuper annotation requires overriding
   * subclasses to call this method. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once into a local, so the null check and all the nulling below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, any access to these fields in the activity returns null. Code still
    // running after unbind, such as a pending callback, must not touch them.
    target.mBack = null;
    target.llShoppingcar = null;
    target.ivBannerVideo = null;
    target.product_appraise = null;
    target.mTitle = null;
    target.mVideo = null;
    target.mRadioGroup = null;
    target.mOperator = null;
    target.mTitles = null;
    target.convenientBanner = null;
    target.headLayout = null;
    target.mCameraName = null;
    target.mViewPager = null;
    target.mBacks = null;
    target.mNoViedo = null;
    target.mVideoNumber = null;
    target.realplayPlayBtn = null;
    target.soundLine = null;
    target.realplaySoundBtn = null;
    target.qualityLine = null;
    target.realplayQualityBtn = null;
    target.mirrorLine = null;
    target.realplayControlRl = null;
    target.mCameraLayout = null;
    target.titleName = null;
    target.productPrice = null;
    target.share = null;
    target.tvMIntegral = null;
    target.tvMFreight = null;
    target.tvMVolume = null;
    target.parameterRl = null;
    target.chooseRl = null;
    target.tvBabyAppraise = null;
    target.ivHeadSculpture = null;
    target.tvYourName = null;
    target.tvTime = null;
    target.tvSize = null;
    target.gvPicture = null;
    target.tvColor = null;
    target.tvAppraiseDetails = null;
    target.lookAllAppraise = null;
    target.foot = null;
    target.defaultImg = null;
    target.imageTextLl = null;
    target.heartImg = null;
    target.collectionLl = null;
    target.addShoppingCartTv = null;
    target.buyTv = null;
    target.llOne = null;
    target.productLl = null;
    target.CostomerServiecLl = null;
    target.myProductIndicatorView = null;
    target.myProductHeadViewpager = null;
    target.salePrice = null;
    target.oldPrice = null;
    target.tvH = null;
    target.tvM = null;
    target.tvS = null;
    target.productTimeKill = null;
    target.tvIsHaveAppraise = null;
    target.tvCostPrice = null;

    // Listeners are removed through the binding's own references because the target fields were
    // just cleared. Each listener captures target, so a listener left attached would keep the
    // activity reachable from its view.
    mBackView.setOnClickListener(null);
    mBackView = null;
    llShoppingcarView.setOnClickListener(null);
    llShoppingcarView = null;
    ivBannerVideoView.setOnClickListener(null);
    ivBannerVideoView = null;
    mOperatorView.setOnClickListener(null);
    mOperatorView = null;
    mBacksView.setOnClickListener(null);
    mBacksView = null;
    realplayPlayBtnView.setOnClickListener(null);
    realplayPlayBtnView = null;
    realplaySoundBtnView.setOnClickListener(null);
    realplaySoundBtnView = null;
    realplayQualityBtnView.setOnClickListener(null);
    realplayQualityBtnView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    tvMIntegralView.setOnClickListener(null);
    tvMIntegralView = null;
    parameterRlView.setOnClickListener(null);
    parameterRlView = null;
    chooseRlView.setOnClickListener(null);
    chooseRlView = null;
    lookAllAppraiseView.setOnClickListener(null);
    lookAllAppraiseView = null;
    collectionLlView.setOnClickListener(null);
    collectionLlView = null;
    addShoppingCartTvView.setOnClickListener(null);
    addShoppingCartTvView = null;
    buyTvView.setOnClickListener(null);
    buyTvView = null;
    CostomerServiecLlView.setOnClickListener(null);
    CostomerServiecLlView = null;

    // Cleared last, so that the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
