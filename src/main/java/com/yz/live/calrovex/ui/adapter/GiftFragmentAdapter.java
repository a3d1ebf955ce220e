/*
 * Pages a list of fragments in a ViewPager, with optional titles supplied separately through
 * setTitles. The page count follows the fragments list, not the titles.
 */
package com.yz.live.calrovex.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GiftFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public GiftFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is stored as is, so later changes to it change getCount and getItem.
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or too-short titles list yields an empty title rather than an exception; with
        // 3 fragments and 2 titles, page 2 is titled "".
        if (titles == null || titles.size() <= position) return "";
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
