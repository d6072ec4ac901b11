/*
 * A pager adapter that takes its page count and tab titles from the tab_complains_names string
 * array, and builds each page's fragment with FragmentFactory.creat2 for that position.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.fragment.FragmentFactory;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

public class ComplainsRecordsAdapter extends FragmentPagerAdapter {


    /**
     * Read once per adapter. Its length fixes the page count, so valid positions run from 0 to
     * length minus 1.
     */
    public String[] tag = CommonUtil.getStringArray(R.array.tab_complains_names);
    public ComplainsRecordsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.creat2(position);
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
