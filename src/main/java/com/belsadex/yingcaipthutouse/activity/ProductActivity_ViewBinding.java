/*
 * Connects a ProductActivity instance to the views of its inflated layout and later disconnects
 * it. The constructor looks up each view by id under the given root, assigns it to a field of the
 * activity, and for seventeen of them installs a click listener that forwards to the activity's
 * single onClick(View) method, keeping those views in private fields. unbind then clears every
 * activity field, removes those seventeen listeners and drops the target, so it must be called at
 * most once after construction. Both steps assume the main thread.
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
import com.videogo.widget.CheckTextButton;

/**
 * The type parameter lets a subclass of ProductActivity be bound through the same code while
 * target keeps the subclass type, so the field assignments and onClick calls compile against
 * whatever fields that type exposes.
 */
public class ProductActivity_ViewBinding<T extends ProductActivity> implements Unbinder {
    /**
     * Holds the activity between construction and unbind; it doubles as the "still bound" flag,
     * since unbind sets it to null and refuses to run again when it finds null.
     */
    protected T target;

    /**
     * Each of these seventeen fields holds one view that received a click listener in the
     * constructor, in the same order as the listeners are set; they exist only so unbind can
     * detach those listeners, which is why views bound without a listener have no such field here.
     */
    private View view2131296696;
    private View view2131296643;
    private View view2131296556;
    private View view2131296728;
    private View view2131296697;
    private View view2131296925;
    private View view2131296928;
    private View view2131296927;
    private View view2131297030;
    private View view2131297193;
    private View view2131296857;
    private View view2131296406;
    private View view2131296665;
    private View view2131296422;
    private View view2131296327;
    private View view2131296369;
    private View view2131296263;

    /**
     * Every lookup and listener call below touches Android views, which may only be used from the
     * thread that owns them, hence the main-thread annotation.
     */
    @UiThread
    public ProductActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source; the description
        // string is only used in that error message to name the field and method that needed it,
        // so a missing id aborts binding with fields before this point already assigned.
        view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
        // castView checks the found view is an ImageView and throws otherwise; the lookup and cast
        // are split because the uncast view is also needed for the stored field and listener
        // below.
        target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
        // Kept so unbind can later call setOnClickListener(null) on this exact view.
        view2131296696 = view;
        // The debouncing listener drops further clicks that arrive before it re-enables itself, so
        // a quick double tap calls onClick once; target is captured by this anonymous class, which
        // is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share this one handler, so onClick has to tell them apart by
                // the passed view, typically by its id.
                target.onClick(p0);
            }
        });
        // Same find, cast, store and listen sequence as above, here for a LinearLayout; each
        // clickable view in this constructor repeats this four-step pattern with only the id,
        // field, type and stored field changing.
        view = Utils.findRequiredView(source, R.id.ll_shoppingcar, "field 'llShoppingcar' and method 'onClick'");
        target.llShoppingcar = Utils.castView(view, R.id.ll_shoppingcar, "field 'llShoppingcar'", LinearLayout.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_banner_video, "field 'ivBannerVideo' and method 'onClick'");
        target.ivBannerVideo = Utils.castView(view, R.id.iv_banner_video, "field 'ivBannerVideo'", ImageView.class);
        view2131296556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call and throws on
        // either failure; it is used for views that need a field but no click listener, so nothing
        // has to be stored for unbind.
        target.product_appraise = Utils.findRequiredViewAsType(source, R.id.product_appraise, "field 'product_appraise'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", RadioButton.class);
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.mVideo, "field 'mVideo'", RadioButton.class);
        // mTitle and mVideo are bound separately from the RadioGroup holding them, so the activity
        // can read either button directly as well as listen to the group.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.mOperator, "field 'mOperator' and method 'onClick'");
        target.mOperator = Utils.castView(view, R.id.mOperator, "field 'mOperator'", ImageView.class);
        view2131296728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here the lookups cover the header area, the banner and the camera panel; their
        // order only matters for which missing id is reported first.
        target.mTitles = Utils.findRequiredViewAsType(source, R.id.mTitles, "field 'mTitles'", RelativeLayout.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
        target.mCameraName = Utils.findRequiredViewAsType(source, R.id.mCameraName, "field 'mCameraName'", TextView.class);
        // MyScrollViewPager is a project view type; the cast fails if the layout declares a
        // different class for this id.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MyScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.mBacks, "field 'mBacks' and method 'onClick'");
        target.mBacks = Utils.castView(view, R.id.mBacks, "field 'mBacks'", LinearLayout.class);
        view2131296697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNoViedo = Utils.findRequiredViewAsType(source, R.id.mNoViedo, "field 'mNoViedo'", TextView.class);
        target.mVideoNumber = Utils.findRequiredViewAsType(source, R.id.mVideoNumber, "field 'mVideoNumber'", TextView.class);
        // The three realplay buttons differ in type: play and sound must be ImageButton, while
        // quality must be a Button, so the layout has to match each exactly.
        view = Utils.findRequiredView(source, R.id.realplay_play_btn, "field 'realplayPlayBtn' and method 'onClick'");
        target.realplayPlayBtn = Utils.castView(view, R.id.realplay_play_btn, "field 'realplayPlayBtn'", ImageButton.class);
        view2131296925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These divider views are bound as plain View with findRequiredView, so no type check is
        // made and any view class with this id is accepted.
        target.soundLine = Utils.findRequiredView(source, R.id.sound_line, "field 'soundLine'");
        view = Utils.findRequiredView(source, R.id.realplay_sound_btn, "field 'realplaySoundBtn' and method 'onClick'");
        target.realplaySoundBtn = Utils.castView(view, R.id.realplay_sound_btn, "field 'realplaySoundBtn'", ImageButton.class);
        view2131296928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.qualityLine = Utils.findRequiredView(source, R.id.quality_line, "field 'qualityLine'");
        view = Utils.findRequiredView(source, R.id.realplay_quality_btn, "field 'realplayQualityBtn' and method 'onClick'");
        target.realplayQualityBtn = Utils.castView(view, R.id.realplay_quality_btn, "field 'realplayQualityBtn'", Button.class);
        view2131296927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mirrorLine = Utils.findRequiredView(source, R.id.mirror_line, "field 'mirrorLine'");
        // The fullscreen control is a CheckTextButton from an external widget library and gets no
        // click listener here, so any handling of it must be set up by the activity itself.
        target.fullscreenButton = Utils.findRequiredViewAsType(source, R.id.fullscreen_button, "field 'fullscreenButton'", CheckTextButton.class);
        target.realplayControlRl = Utils.findRequiredViewAsType(source, R.id.realplay_control_rl, "field 'realplayControlRl'", LinearLayout.class);
        target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.mCameraLayout, "field 'mCameraLayout'", LinearLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
        // share and tvMIntegral are TextViews made clickable by the listener; clicks on them reach
        // the same onClick as the buttons.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
        view2131297030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mIntegral, "field 'tvMIntegral' and method 'onClick'");
        target.tvMIntegral = Utils.castView(view, R.id.tv_mIntegral, "field 'tvMIntegral'", TextView.class);
        view2131297193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMFreight = Utils.findRequiredViewAsType(source, R.id.tv_mFreight, "field 'tvMFreight'", TextView.class);
        target.tvMVolume = Utils.findRequiredViewAsType(source, R.id.tv_mVolume, "field 'tvMVolume'", TextView.class);
        // parameterRl and chooseRl are whole RelativeLayout rows that act as tap targets, so the
        // listener sits on the container rather than on its text.
        view = Utils.findRequiredView(source, R.id.parameterRl, "field 'parameterRl' and method 'onClick'");
        target.parameterRl = Utils.castView(view, R.id.parameterRl, "field 'parameterRl'", RelativeLayout.class);
        view2131296857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chooseRl, "field 'chooseRl' and method 'onClick'");
        target.chooseRl = Utils.castView(view, R.id.chooseRl, "field 'chooseRl'", RelativeLayout.class);
        view2131296406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The appraisal preview views from here to tvAppraiseDetails are only looked up and typed;
        // filling them with data is left to the activity.
        target.tvBabyAppraise = Utils.findRequiredViewAsType(source, R.id.tv_baby_appraise, "field 'tvBabyAppraise'", TextView.class);
        target.ivHeadSculpture = Utils.findRequiredViewAsType(source, R.id.iv_head_sculpture, "field 'ivHeadSculpture'", ImageView.class);
        target.tvYourName = Utils.findRequiredViewAsType(source, R.id.tv_your_name, "field 'tvYourName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        // MyGridView is a project type; like every other typed lookup, a class mismatch in the
        // layout throws here instead of later in the activity.
        target.gvPicture = Utils.findRequiredViewAsType(source, R.id.gv_picture, "field 'gvPicture'", MyGridView.class);
        target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
        target.tvAppraiseDetails = Utils.findRequiredViewAsType(source, R.id.tv_appraise_details, "field 'tvAppraiseDetails'", TextView.class);
        view = Utils.findRequiredView(source, R.id.look_all_appraise, "field 'lookAllAppraise' and method 'onClick'");
        target.lookAllAppraise = Utils.castView(view, R.id.look_all_appraise, "field 'lookAllAppraise'", TextView.class);
        view2131296665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // foot, defaultImg, imageTextLl and heartImg get no listener; heartImg sits beside
        // collectionLl, but only the enclosing collectionLl row receives clicks.
        target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", TextView.class);
        target.defaultImg = Utils.findRequiredViewAsType(source, R.id.defaultImg, "field 'defaultImg'", ImageView.class);
        target.imageTextLl = Utils.findRequiredViewAsType(source, R.id.imageTextLl, "field 'imageTextLl'", LinearLayout.class);
        target.heartImg = Utils.findRequiredViewAsType(source, R.id.heartImg, "field 'heartImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.collectionLl, "field 'collectionLl' and method 'onClick'");
        target.collectionLl = Utils.castView(view, R.id.collectionLl, "field 'collectionLl'", LinearLayout.class);
        view2131296422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // addShoppingCartTv and buyTv are the bottom action texts; both route to onClick, so the
        // handler decides between cart and purchase by the view passed in.
        view = Utils.findRequiredView(source, R.id.addShoppingCartTv, "field 'addShoppingCartTv' and method 'onClick'");
        target.addShoppingCartTv = Utils.castView(view, R.id.addShoppingCartTv, "field 'addShoppingCartTv'", TextView.class);
        view2131296327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv' and method 'onClick'");
        target.buyTv = Utils.castView(view, R.id.buyTv, "field 'buyTv'", TextView.class);
        view2131296369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.productLl = Utils.findRequiredViewAsType(source, R.id.productLl, "field 'productLl'", LinearLayout.class);
        // The id and field both use the spelling CostomerServiecLl; the id, field name and
        // description must all match the layout and activity exactly as written for binding to
        // succeed.
        view = Utils.findRequiredView(source, R.id.CostomerServiecLl, "field 'CostomerServiecLl' and method 'onClick'");
        target.CostomerServiecLl = Utils.castView(view, R.id.CostomerServiecLl, "field 'CostomerServiecLl'", LinearLayout.class);
        view2131296263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining lookups bind the head pager with its indicator, the price pair and the
        // countdown texts; none are clickable, so the constructor ends without storing further
        // views.
        target.myProductIndicatorView = Utils.findRequiredViewAsType(source, R.id.myProductIndicatorView, "field 'myProductIndicatorView'", IndicatorView.class);
        target.myProductHeadViewpager = Utils.findRequiredViewAsType(source, R.id.myProductHeadViewpager, "field 'myProductHeadViewpager'", MyScrollViewPager.class);
        target.salePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'salePrice'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        // tvH, tvM and tvS are three separate TextViews inside productTimeKill, so any code that
        // updates them must set each one on its own.
        target.tvH = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tvH'", TextView.class);
        target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
        target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
        target.productTimeKill = Utils.findRequiredViewAsType(source, R.id.product_time_kill, "field 'productTimeKill'", LinearLayout.class);
        target.tvIsHaveAppraise = Utils.findRequiredViewAsType(source, R.id.tv_is_have_appraise, "field 'tvIsHaveAppraise'", TextView.class);
    }

    /**
     * CallSuper forces any subclass overriding unbind to call this version, otherwise the activity
     * fields and listeners below would stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the null check and the assignments below all use one
        // reference, while this.target is cleared only at the end.
        T target = this.target;
        // A second call finds target already null and throws instead of silently clearing nothing,
        // which exposes double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field stops the activity from holding on to the view tree after
        // unbind; the list mirrors the constructor's assignments one for one, so a field added
        // there must be cleared here too.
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
        // The divider fields are cleared like the typed ones even though they were bound without a
        // cast.
        target.soundLine = null;
        target.realplaySoundBtn = null;
        target.qualityLine = null;
        target.realplayQualityBtn = null;
        target.mirrorLine = null;
        target.fullscreenButton = null;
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

        // Each stored view has its listener removed before the reference is dropped, because the
        // listener captures the activity and the view would otherwise keep it reachable; this
        // relies on the constructor having completed, since a stored view that was never assigned
        // would be null here.
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296556.setOnClickListener(null);
        view2131296556 = null;
        view2131296728.setOnClickListener(null);
        view2131296728 = null;
        view2131296697.setOnClickListener(null);
        view2131296697 = null;
        view2131296925.setOnClickListener(null);
        view2131296925 = null;
        view2131296928.setOnClickListener(null);
        view2131296928 = null;
        view2131296927.setOnClickListener(null);
        view2131296927 = null;
        view2131297030.setOnClickListener(null);
        view2131297030 = null;
        view2131297193.setOnClickListener(null);
        view2131297193 = null;
        view2131296857.setOnClickListener(null);
        view2131296857 = null;
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
        view2131296422.setOnClickListener(null);
        view2131296422 = null;
        view2131296327.setOnClickListener(null);
        view2131296327 = null;
        view2131296369.setOnClickListener(null);
        view2131296369 = null;
        // This is the last of the seventeen stored views; each pair of lines detaches one listener
        // and then forgets the view.
        view2131296263.setOnClickListener(null);
        view2131296263 = null;

        // Clearing target last marks the binding as released, so a later unbind call trips the
        // check above.
        this.target = null;
    }
}
