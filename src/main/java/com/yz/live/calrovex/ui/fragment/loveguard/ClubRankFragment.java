/*
 * Hosts two rank pages for one club in a ViewPager under a SlidingTabLayout. onViewCreated finds
 * both views and then lets the base class run onInitView. onInitView builds the pages from the
 * arguments set by newInstance, sets the pager adapter and links the tab strip to the pager.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.CommonFragmentPagerAdapter;
import com.yz.live.calrovex.R;

import java.util.ArrayList;
import java.util.List;

public class ClubRankFragment extends BaseFragment {

    public SlidingTabLayout tabLayout;
    public ViewPager        viewPager;
    /**
     * Read from the "id" argument, and 0 if that key was never put.
     */
    public long             clubId;

    /**
     * Stores the owner id and flag under the keys onInitView reads; without these arguments,
     * onInitView throws.
     */
    public static ClubRankFragment newInstance(long ownerId, boolean showOpenEntry) {
        ClubRankFragment fragment = new ClubRankFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", ownerId);
        bundle.putBoolean("bool", showOpenEntry);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_love_guard_club_rank;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        }
        clubId = bundle.getLong("id");
        // Both pages get the same club id and showOpenEntry flag and differ only in the 148 or 149
        // value. Titles are added in the same order, so page 0 pairs with live_rank and page 1
        // with party_rank.
        List<Fragment> list = new ArrayList<>(2);
        list.add(ClubRankLivePartyFragment.newInstance(clubId, 148, bundle.getBoolean("bool")));
        list.add(ClubRankLivePartyFragment.newInstance(clubId, 149, bundle.getBoolean("bool")));
        List<CharSequence> titles = new ArrayList<>(2);
        titles.add(getString(R.string.live_rank));
        titles.add(getString(R.string.party_rank));

        viewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), list, titles));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator follows the selected page: color_ff5071 for page 0 and
                // color_ffa460 for any other. Before the first page change, this code sets no
                // indicator color.
                tabLayout.setIndicatorColor(position == 0 ? ContextCompat.getColor(getContext(),
                R.color.color_ff5071) : ContextCompat.getColor(getContext(), R.color.color_ffa460));
            }
        });
        // The tab strip reads its titles from the pager's adapter, so the adapter is set before
        // this link is made.
        tabLayout.setViewPager(viewPager);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // tabLayout and viewPager are assigned here, and onInitView (which super runs) uses them,
        // so they are looked up first.
        tabLayout = view.findViewById(R.id.sliding_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        super.onViewCreated(view, savedInstanceState);
    }

}
