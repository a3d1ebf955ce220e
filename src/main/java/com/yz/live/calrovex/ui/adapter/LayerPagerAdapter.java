/*
 * Supplies a two-page pager whose page 0 is an empty fragment and whose page 1 is a layer fragment
 * built for the layer passed to the constructor; both fragments are created once, up front, and
 * handed out by position.
 */
package com.yz.live.calrovex.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yz.live.calrovex.ui.fragment.EmptyFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import java.util.ArrayList;
import java.util.List;

public class LayerPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments = new ArrayList<>(2);

    public LayerPagerAdapter(FragmentManager fm, int layer) {
        super(fm);
        fragments.add(new EmptyFragment());
        fragments.add(LayerFragment.newInstance(layer));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Fixed at two to match the list filled in the constructor, so getItem only ever sees
        // positions 0 and 1.
        return 2;
    }
}
