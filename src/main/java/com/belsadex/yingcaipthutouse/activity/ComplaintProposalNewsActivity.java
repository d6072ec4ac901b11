package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;

import com.belsadex.yingcaipthutouse.adapter.CPNewsAdapter;

/**
 * 物业处投诉建议消息: 待回复/已回复两页, 各页按ACache的sqId读取本小区投诉建议
 */
public class ComplaintProposalNewsActivity extends TabPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("投诉建议", new CPNewsAdapter(getSupportFragmentManager()));
    }
}
