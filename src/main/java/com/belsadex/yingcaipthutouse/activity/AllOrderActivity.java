/*
 * Shows the user's orders as five fragments in a pager, in a fixed order: all, pay, send, take and
 * appraise. Pager positions 0 to 4 match the five tab labels in that same order. When a page is
 * selected, onPageSelected first sets all five labels to black through resetTextView, then colors
 * the label for the new position red. onCreate binds the views, sets the title, and then builds
 * the fragments and the adapter.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.fragment.OrederAllFragment;
import com.belsadex.yingcaipthutouse.fragment.OrederAppraiseFragment;
import com.belsadex.yingcaipthutouse.fragment.OrederPayFragment;
import com.belsadex.yingcaipthutouse.fragment.OrederSendFragment;
import com.belsadex.yingcaipthutouse.fragment.OrederTakeFragment;
import com.belsadex.yingcaipthutouse.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The ButterKnife-bound fields below must be set before Setting and initView run, which is why
 * onCreate calls bind first.
 */
public class AllOrderActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.all_order)
    TextView allOrder;
    @BindView(R.id.order_pay)
    TextView orderPay;
    @BindView(R.id.order_send)
    TextView orderSend;
    @BindView(R.id.order_take)
    TextView orderTake;
    @BindView(R.id.order_appraise)
    TextView orderAppraise;
    @BindView(R.id.id_viewpager)
    CustomViewPager idViewpager;


    /**
     * The order of this list fixes which fragment each pager position shows and which label
     * onPageSelected highlights.
     */
    private List<Fragment> mDatas;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allorder);
        ButterKnife.bind(this);
        // Setting only sets the title, so its order relative to initView does not matter once bind
        // has run.
        Setting();
        initView();
    }

    void Setting() {
        title.setText("我的订单");
    }

    @OnClick({R.id.back, R.id.all_order, R.id.order_pay, R.id.order_send, R.id.order_take, R.id.order_appraise, R.id
            .function})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.function:
                break;
            case R.id.all_order:
                break;
            case R.id.order_pay:
                break;
            case R.id.order_send:
                break;
            case R.id.order_take:
                break;
            case R.id.order_appraise:
                break;
        }

    }

    /**
     * 初始化View
     */
    void initView() {
        // All five fragments are created at once and kept in mDatas for the life of the activity.
        mDatas = new ArrayList<>();
        OrederAllFragment fragment1 = new OrederAllFragment();
        OrederPayFragment fragment2 = new OrederPayFragment();
        OrederSendFragment fragment3 = new OrederSendFragment();
        OrederTakeFragment fragment4 = new OrederTakeFragment();
        OrederAppraiseFragment fragment5 = new OrederAppraiseFragment();
        mDatas.add(fragment1);
        mDatas.add(fragment2);
        mDatas.add(fragment3);
        mDatas.add(fragment4);
        mDatas.add(fragment5);
        // getItem returns the instances already built rather than new ones. FragmentPagerAdapter
        // asks for a position only when it holds no fragment for it.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }
        };
        idViewpager.setAdapter(mAdapter);
        idViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resetting first ensures only one label is red. For example, moving to page 2
                // turns all five black, then orderSend red.
                resetTextView();
                switch (position) {
                    case 0:
                        allOrder.setTextColor(getResources().getColor(R.color.colorRed));
                        break;
                    case 1:
                        orderPay.setTextColor(getResources().getColor(R.color.colorRed));
                        break;
                    case 2:
                        orderSend.setTextColor(getResources().getColor(R.color.colorRed));
                        break;
                    case 3:
                        orderTake.setTextColor(getResources().getColor(R.color.colorRed));
                        break;
                    case 4:
                        orderAppraise.setTextColor(getResources().getColor(R.color.colorRed));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets all five tab labels back to black before one is highlighted again.
     */
    protected void resetTextView() {
        allOrder.setTextColor(Color.BLACK);
        orderPay.setTextColor(Color.BLACK);
        orderAppraise.setTextColor(Color.BLACK);
        orderSend.setTextColor(Color.BLACK);
        orderTake.setTextColor(Color.BLACK);

    }

}
