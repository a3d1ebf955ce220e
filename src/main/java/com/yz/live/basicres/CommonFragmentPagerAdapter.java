package com.yz.live.basicres;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pages a fixed list of fragments with the titles that the tab strip reads from getPageTitle.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<? extends CharSequence> titles;

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this(fragmentManager, fragments, (List<CharSequence>) null);
    }

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        this(fragmentManager, fragments, Arrays.asList(titles));
    }

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<? extends CharSequence> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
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
        return titles == null ? null : titles.get(position);
    }
}
