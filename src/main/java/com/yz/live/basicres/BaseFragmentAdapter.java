package com.yz.live.basicres;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; titles are optional (tab strips that take their own titles need
 * none). Pages are told when they become visible, which starts BaseFragment's lazy load.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public String[] titleArray;

    public BaseFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public void setTitleArray(String[] titleArray) {
        this.titleArray = titleArray;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray == null ? null : titleArray[position];
    }
}
