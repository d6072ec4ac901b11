package com.belsadex.yingcaipthutouse.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.view.PagerSlidingTab;

/**
 * 标题栏 + 分页标签 + ViewPager 的页面(报修、投诉建议的记录与消息), 页数与标题来自adapter
 */
public abstract class TabPagerActivity extends BaseActivity {

    protected void showTabs(String title, PagerAdapter adapter) {
        setContentView(R.layout.activity_repair_record);
        ((TextView) findViewById(R.id.mTitle)).setText(title);
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        ((PagerSlidingTab) findViewById(R.id.slidingTab)).setViewPager(viewPager);
    }
}
