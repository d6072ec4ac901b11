/*
 * Shows a property-payment screen with two tabs, unpaid and paid bills, each backed by a fragment
 * in one container. Every onResume hides the bind button and calls checkHouse. checkHouse takes
 * the house id from the cached "house_id" entry or, if that is empty, posts the cached member "id"
 * to the server and uses the first house it returns. Once a house id is known, initFragment either
 * creates the two fragments with the id as their "DATA" argument or finds them again by tag after
 * the activity is recreated. Tab clicks swap the visible fragment and move the highlight through
 * changeColor, and when the server lists no house a button leads to MyHouseActivity.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.fragment.AlreadyPayFragment;
import com.belsadex.yingcaipthutouse.fragment.WaitPayFragment;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 物业缴费
 */
public class PropertyPaymentActivity2 extends FragmentActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_wait_pay)
    LinearLayout llWaitPay;
    @BindView(R.id.ll_already_pay)
    LinearLayout llAlreadyPay;
    @BindView(R.id.ll_fragment)
    FrameLayout llFragment;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.v_wait_pay)
    View vWaitPay;
    @BindView(R.id.tv_already_pay)
    TextView tvAlreadyPay;
    @BindView(R.id.v_already_pay)
    View vAlreadyPay;
    @BindView(R.id.bt_go_binding)
    Button btGoBinding;

    /**
     * Set by initFragment, either newly created or found by tag; the tab branches of onViewClicked
     * hide one of these and show the other.
     */
    private WaitPayFragment waitPayFragment;
    private AlreadyPayFragment alreadyPayFragment;
    /**
     * Reassigned in initFragment and on every click, because a transaction can be committed only
     * once and each tab switch needs a fresh one.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * House whose bills are shown. It is copied into both fragments' arguments under "DATA" only
     * when they are created, so a later change does not reach fragments that already exist.
     */
    private String houseId = "";
    /**
     * Member id read from the cache in checkHouse and sent as the memberId request parameter.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_payment2);
        ButterKnife.bind(this);
        // Only the title is set here; the fragments are built later, once checkHouse in onResume
        // has a house id.
        initView();
    }

    private void initView() {
        mTitle.setText("物业缴费");
    }

    private void initFragment() {
        // Both fields null means this is the first call in this instance. The manager is searched
        // for fragments it restored by tag after recreation, so duplicates are not added on top of
        // them.
        if (waitPayFragment == null && alreadyPayFragment == null) {
            waitPayFragment = (WaitPayFragment) getSupportFragmentManager().findFragmentByTag("WAIT_PAY");
            alreadyPayFragment = (AlreadyPayFragment) getSupportFragmentManager().findFragmentByTag("ALREADY_PAY");
            if (waitPayFragment != null && alreadyPayFragment != null) {
                llWaitPay.setVisibility(View.VISIBLE);
                llAlreadyPay.setVisibility(View.VISIBLE);
                // Restores the tab highlight from the restored state: a hidden wait-pay fragment
                // means the paid tab (2) was selected, otherwise the unpaid tab (1) was.
                changeColor(waitPayFragment.isHidden() ? 2 : 1);
            }
        }
        // If either fragment exists, whether just restored or made by an earlier call, stop here.
        // So on every later onResume this method does nothing and the fragments keep the house id
        // they were created with.
        if (waitPayFragment != null || alreadyPayFragment != null) {
            return;
        }

        // The tab bar is made visible only once a house id exists.
        llWaitPay.setVisibility(View.VISIBLE);
        llAlreadyPay.setVisibility(View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        waitPayFragment = new WaitPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", houseId);
        waitPayFragment.setArguments(bundle);

        alreadyPayFragment = new AlreadyPayFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("DATA", houseId);
        alreadyPayFragment.setArguments(bundle2);

        // Both fragments share the ll_fragment container. The paid list is added hidden and the
        // unpaid list shown, so the screen opens on the unpaid tab, and the tags let the lookup
        // above find both after recreation.
        fragmentTransaction.add(R.id.ll_fragment, alreadyPayFragment, "ALREADY_PAY").hide(alreadyPayFragment);
        fragmentTransaction.add(R.id.ll_fragment, waitPayFragment, "WAIT_PAY");
        fragmentTransaction.commit();
    }

    @OnClick({R.id.mBack, R.id.ll_wait_pay, R.id.ll_already_pay, R.id.bt_go_binding})
    public void onViewClicked(View view) {
        // A transaction is begun on every click, including back and bind, but it is committed only
        // in the two tab branches.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.ll_wait_pay:
                // For example, tapping the unpaid tab highlights tab 1, hides the paid fragment
                // and shows the unpaid one in a single commit.
                changeColor(1);
                fragmentTransaction.hide(alreadyPayFragment);
                fragmentTransaction.show(waitPayFragment);
                fragmentTransaction.commit();
                break;
            case R.id.ll_already_pay:
                changeColor(2);
                fragmentTransaction.hide(waitPayFragment);
                fragmentTransaction.show(alreadyPayFragment);
                fragmentTransaction.commit();
                break;
            case R.id.bt_go_binding:
                startActivity(new Intent(this, MyHouseActivity.class));
                break;
        }
    }

    /**
     * @param position 界面状态
     */
    private void changeColor(int position) {
        // A value of 1 highlights the unpaid tab: j_f73737 text and a visible underline there,
        // j_333333 text and no underline on the paid tab. Any other value, such as 2, does the
        // reverse.
        if (position == 1) {
            tvWaitPay.setTextColor(CommonUtil.getColor(R.color.j_f73737));
            vWaitPay.setVisibility(View.VISIBLE);
            tvAlreadyPay.setTextColor(CommonUtil.getColor(R.color.j_333333));
            vAlreadyPay.setVisibility(View.GONE);
        } else {
            tvAlreadyPay.setTextColor(CommonUtil.getColor(R.color.j_f73737));
            vAlreadyPay.setVisibility(View.VISIBLE);
            tvWaitPay.setTextColor(CommonUtil.getColor(R.color.j_333333));
            vWaitPay.setVisibility(View.GONE);
        }
    }

    private void checkHouse() {
        // Both keys are read from ACache on every resume, so values written there elsewhere take
        // effect the next time the screen comes back.
        id = ACache.get(this).getAsString("id");
        String house_id = ACache.get(this).getAsString("house_id");
        // A non-empty cached house_id is used directly; a null or empty one falls through to
        // asking the server.
        if (!TextUtils.isEmpty(house_id) && !TextUtils.equals("", house_id)) {
            houseId = house_id;
            initFragment();
        } else {
            // Asks the server for the member's houses. The answer arrives in the callback, so
            // initFragment runs only after onResume has returned.
            OkHttpUtils.post()
                    .url("https://www.app.example/appEstateDoor/read/getMemberValidateHouse")
                    .addParams("memberId", id)
                    .addParams("spId", "201706050922514346")
                    .build()
                    .execute(new StringCallback() {
                        // Holds the parsed response inside this callback only.
                        private MyHouseInfoBean myHouseInfoBean;

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure the loading dialog is dismissed and the error is logged;
                            // a toast appears only when AppUtils.Err yields a message.
                            LoadingUtil.dismissDialog();
                            LogUtil.LogShitou(e.toString());
                            String err = AppUtils.Err(e);
                            if (err != null) {
                                ToastUtil.showToast(err);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            LoadingUtil.dismissDialog();
                            LogUtil.LogShitou("先看看我有什么房子 --- " + response);
                            // An empty body shows a failure toast and is never parsed.
                            if (response.length() > 0) {
                                // Parsing happens only when AppUtils.jsonCheckHttpCode accepts the
                                // body; otherwise nothing more is done here.
                                if (AppUtils.jsonCheckHttpCode(response, PropertyPaymentActivity2.this)) {
                                    myHouseInfoBean = new Gson().fromJson(response, MyHouseInfoBean.class);
                                    if (myHouseInfoBean != null) {
                                        switch (myHouseInfoBean.getHttpCode()) {
                                            case 200: {
                                                // httpCode 200 with at least one house uses the
                                                // first entry. For example, with three houses
                                                // listed, only element 0's houseId is passed to the
                                                // fragments. A null or empty list shows a toast and
                                                // the bind button instead.
                                                boolean dataHave = myHouseInfoBean.getData() != null && myHouseInfoBean.getData().size() > 0;
                                                if (dataHave) {
                                                    houseId = myHouseInfoBean.getData().get(0).getHouseId();
                                                    LogUtil.LogShitou("houseId ==== " + houseId);
                                                    initFragment();
                                                } else {
                                                    ToastUtil.showToast("您还没有房屋,快去绑定一个吧！");
                                                    goBindHouse();
                                                }
                                                break;
                                            }
                                            default:
                                                // Any code other than 200 shows the server's msg
                                                // text and leaves the fragments unbuilt.
                                                ToastUtil.showToast(myHouseInfoBean.getMsg());
                                                break;
                                        }
                                    } else {
                                        // A body that parses to null shows the same failure toast
                                        // as an empty one.
                                        ToastUtil.showToast("请求失败");
                                    }
                                }
                            } else {
                                ToastUtil.showToast("请求失败");
                            }
                        }
                    });
        }
    }

    /**
     * This is the only place the bind button becomes visible, and it runs only when the server
     * returns no house.
     */
    private void goBindHouse() {
        btGoBinding.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is hidden on every resume, for example after returning from MyHouseActivity,
        // so it shows again only if checkHouse still finds no house.
        btGoBinding.setVisibility(View.GONE);
        checkHouse();
    }
}
