/*
 * Supplies ViewPager pages whose titles come from the tab_names array, read once at construction
 * through CommonUtil.getStringArray. FragmentFactory.creat builds each position's fragment, and
 * the page count is the array's length, so the factory is asked only for positions 0 to length
 * minus one.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.fragment.FragmentFactory;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

public class RepairRecordsAdapter extends FragmentPagerAdapter {
    public String[] tag = CommonUtil.getStringArray(R.array.tab_names);

    public RepairRecordsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.creat(position);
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
