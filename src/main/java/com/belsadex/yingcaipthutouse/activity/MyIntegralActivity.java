/*
 * Shows a wallet screen with two tabs, each backed by its own fragment in the shared fl_container;
 * only one fragment is visible at a time. Both fragments are added once and tagged "integral" and
 * "money", so a recreated activity finds the restored ones instead of adding copies. Each tab
 * click hides one fragment, shows the other, and calls changeColor so the tab highlight matches
 * the visible fragment.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.fragment.MyInegralFragment;
import com.belsadex.yingcaipthutouse.fragment.MyMoneyFragment;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

/**
 * 我的钱包
 */
public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;

    /**
     * These fields are reassigned in initFragment from the FragmentManager, so after recreation
     * they point at the restored fragment instances.
     */
    MyInegralFragment myInegralFragment;
    MyMoneyFragment myMoneyFragment;

    private FragmentManager fragmentManager;
    /**
     * A committed transaction cannot be committed again, so every tab click begins a fresh one
     * here.
     */
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText("我的钱包");
        mOperator.setText("卡包");
        initFragment();
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // Looking up by tag first matters: after a configuration change the manager restores both
        // fragments itself, and adding new ones would stack duplicates in fl_container.
        myInegralFragment = (MyInegralFragment) fragmentManager.findFragmentByTag("integral");
        myMoneyFragment = (MyMoneyFragment) fragmentManager.findFragmentByTag("money");
        if (myInegralFragment == null && myMoneyFragment == null) {

            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            myInegralFragment = new MyInegralFragment();
            myMoneyFragment = new MyMoneyFragment();
            // The money fragment is added already hidden in the same transaction, so only the
            // integral fragment shows at first, matching changeColor(1) below.
            fragmentTransaction.add(R.id.fl_container, myMoneyFragment, "money").hide(myMoneyFragment);
            fragmentTransaction.add(R.id.fl_container, myInegralFragment, "integral");
            fragmentTransaction.commit();
            changeColor(1);

        } else if (myInegralFragment != null && myMoneyFragment != null) {
            // On restore the highlight is derived from the hidden state. For example, if the money
            // fragment is hidden, the integral fragment is showing, so tab 1 is lit.
            changeColor(myMoneyFragment.isHidden() ? 1 : 2);
        }
    }


    @OnClick({R.id.mBack, R.id.mOperator, R.id.rl_all, R.id.rl_income})
    public void onViewClicked(View view) {
        fragmentManager = getSupportFragmentManager();
        // A transaction is begun for every click, but it is committed only in the two tab
        // branches.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                startActivity(new Intent(this, ChooseCardActivity.class));
                break;
            case R.id.rl_income:
                changeColor(2);
                fragmentTransaction.hide(myInegralFragment);
                fragmentTransaction.show(myMoneyFragment);
                fragmentTransaction.commit();
                break;
            case R.id.rl_all:
                changeColor(1);
                fragmentTransaction.hide(myMoneyFragment);
                fragmentTransaction.show(myInegralFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * 1 highlights tv1 and shows underline v1; 2 does the same for tv2 and v2; 3 greys both labels
     * and hides both underlines. Any other value leaves the views unchanged.
     */
    private void changeColor(int i) {
        if (i == 1) {
            tv1.setTextColor(CommonUtil.getColor(R.color.j_fa3737));
            tv2.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        }
        if (i == 2) {
            tv1.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            tv2.setTextColor(CommonUtil.getColor(R.color.j_fa3737));
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
        }
        if (i == 3) {
            tv1.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            tv2.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }

    }


}
