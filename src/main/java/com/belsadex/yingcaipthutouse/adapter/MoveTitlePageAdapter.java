package com.belsadex.yingcaipthutouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页的摄像头画面, one page per fragment
 */
public class MoveTitlePageAdapter extends myFragmentPagerAdapter {

    public MoveTitlePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, new ArrayList<>(fragments));
    }
}
