/*
 * Shows the user's orders as swipeable tabs. onCreate tints the status bar, inflates the layout
 * and binds views with ButterKnife before calling initView, which needs the bound title, pager and
 * tab strip. The pager gets its pages from MyOrderFragmentAdapter, and setViewPager links the tab
 * strip to that pager. The back arrow closes the screen.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.MyOrderFragmentAdapter;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.view.PagerSlidingTab;

public class MyAllOrderActivity extends AppCompatActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.slidingTab)
    PagerSlidingTab slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_my_all_order)
    LinearLayout activityMyAllOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusTitleUtils.setWindowStatusBarColor(MyAllOrderActivity.this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_all_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mTitle.setText("全部订单");

        viewPager.setAdapter(new MyOrderFragmentAdapter(getSupportFragmentManager()));
        // The off-screen limit equals the number of tab names. With five names, up to five pages
        // on each side of the visible one stay alive instead of being rebuilt when the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(CommonUtil.getStringArray(R.array.tab_myorders_names).length);
        slidingTab.setViewPager(viewPager);
    }

    @OnClick({R.id.mBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                this.finish();
                break;
        }
    }
}
