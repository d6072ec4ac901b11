/*
 * Supplies ViewPager pages whose tab titles come from the tab_property_repair_news array, read
 * once at construction through CommonUtil.getStringArray. FragmentFactory.creat5 builds the
 * fragment for each position, and the page count is the array's length.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.fragment.FragmentFactory;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

public class PRNewsAdapter extends FragmentPagerAdapter {
    public String[] tag = CommonUtil.getStringArray(R.array.tab_property_repair_news);

    public PRNewsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.creat5(position);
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
