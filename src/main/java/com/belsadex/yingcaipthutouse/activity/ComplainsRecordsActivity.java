package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;

import com.belsadex.yingcaipthutouse.adapter.ComplainsRecordsAdapter;

/**
 * 投诉建议记录(住户): 待回复/已回复两页, 页面从intent的houseId、spId读取房屋与小区
 */
public class ComplainsRecordsActivity extends TabPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("投诉建议记录", new ComplainsRecordsAdapter(getSupportFragmentManager()));
    }
}
