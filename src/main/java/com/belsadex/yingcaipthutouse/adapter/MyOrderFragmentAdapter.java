/*
 * Supplies the pages of the my-orders pager: page count and titles come from the
 * tab_myorders_names string array, and each page's fragment comes from FragmentFactory.creat3 for
 * its position.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.fragment.FragmentFactory;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

public class MyOrderFragmentAdapter extends FragmentPagerAdapter{
    public String[] tag;

    public MyOrderFragmentAdapter(FragmentManager fm) {
        super(fm);
        tag= CommonUtil.getStringArray(R.array.tab_myorders_names);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager does not already hold a
        // fragment for the position.
        return FragmentFactory.creat3(position);
    }

    @Override
    public int getCount() {
         return tag.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
         return tag[position];
    }
}
