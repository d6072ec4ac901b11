/*
 * Feeds a fragment pager whose page count and tab titles come from a string array resource.
 * FragmentFactory creates the fragment for each page index.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.fragment.FragmentFactory;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

public class CPNewsAdapter extends FragmentPagerAdapter {

    /**
     * Read once when the adapter is built; its length is the page count, so creat4 is asked for
     * every index from 0 to length minus 1.
     */
    public String[] tag = CommonUtil.getStringArray(R.array.tab_complaint_proposal_news);

    public CPNewsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.creat4(position);
    }

    @Override
    public int getCount() {
        return tag.length;
    }
    //获取标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles are indexed the same way as pages, so title i belongs to fragment i.
        return tag[position];
    }
}
