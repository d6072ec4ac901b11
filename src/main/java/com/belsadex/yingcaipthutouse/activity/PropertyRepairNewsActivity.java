package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;

import com.belsadex.yingcaipthutouse.adapter.PRNewsAdapter;

/**
 * 物业处报修消息: 待派单/处理中/已处理/已评价四页, 各页按ACache的sqId读取本小区报修
 */
public class PropertyRepairNewsActivity extends TabPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("物业报修", new PRNewsAdapter(getSupportFragmentManager()));
    }
}
