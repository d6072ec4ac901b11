/*
 * Shows repair records as swipeable tabbed pages: a ViewPager filled by RepairRecordsAdapter, with
 * PagerSlidingTab bound to it for the tab strip. houseId and spId come from the intent and are
 * public for outside code to read. The back button finishes the screen.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.RepairRecordsAdapter;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.view.PagerSlidingTab;

public class RepairRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.slidingTab)
    PagerSlidingTab slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_repair_record)
    LinearLayout activityRepairRecord;

    /**
     * Public so other code can read it; filled in onCreate only after initView has attached the
     * adapter.
     */
    public String houseId;
    public String spId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_record);
        ButterKnife.bind(this);
        initView();
        houseId = getIntent().getStringExtra("houseId");
        spId = getIntent().getStringExtra("spId");
    }

    private void initView() {
        mTitle.setText("报修记录");
        // Only the back view is wired to onClick, and it finishes the activity.
        mBack.setOnClickListener(this);
        viewPager.setAdapter(new RepairRecordsAdapter(getSupportFragmentManager()));
        // The offscreen limit equals the number of tab_names entries, so every page stays loaded
        // once created instead of being torn down when swiped away.
        viewPager.setOffscreenPageLimit(CommonUtil.getStringArray(R.array.tab_names).length);
        slidingTab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

}
