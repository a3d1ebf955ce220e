/*
 * Hosts two tabs of consecutive-win rankings. Each tab is a PKConsecutiveVictoryRankFragment built
 * from one entry of rankTypes and titled with that type's display name. The pages go into a pager
 * adapter backed by the child fragment manager, and the tab strip follows the pager.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.CommonFragmentPagerAdapter;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;

import java.util.ArrayList;
import java.util.List;

public class PKConsecutiveVictoryFragment extends BaseFragment {
    @BindView(4701)
    public SlidingTabLayout mSlidingTabLayout;
    @BindView(5425)
    public ViewPager mViewPager;

    /**
     * The array order is the tab order: the current-streak list is page 0, the today list is page
     * 1.
     */
    public final LiveCommonRankListType[] rankTypes = {
        LiveCommonRankListType.PK_CONSECUTIVE_VICTORY_CURRENT_RANK, // 当前连胜榜
        LiveCommonRankListType.PK_CONSECUTIVE_VICTORY_TODAY_RANK}; //今日连胜榜

    public static PKConsecutiveVictoryFragment newInstance() {
        Bundle args = new Bundle();
        PKConsecutiveVictoryFragment fragment = new PKConsecutiveVictoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_consecutive_victory;
    }

    @Override
    public void onInitView() {
        // Pages and titles are filled in the same loop, so index i of each list belongs to
        // rankTypes[i].
        List<Fragment> viewPagerFragments = new ArrayList<>(rankTypes.length);
        List<CharSequence> titles = new ArrayList<>(rankTypes.length);
        for (LiveCommonRankListType rankType : rankTypes) {
            viewPagerFragments.add(PKConsecutiveVictoryRankFragment.newInstance(rankType));
            titles.add(rankType.getDisplayName());
        }

        // Uses the child fragment manager, so the pages are owned by this fragment rather than by
        // the activity.
        CommonFragmentPagerAdapter viewPagerAdapter =
            new CommonFragmentPagerAdapter(getChildFragmentManager(), viewPagerFragments, titles);
        mViewPager.setAdapter(viewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Selects the first tab once the tab strip is attached to the pager.
        mSlidingTabLayout.onPageSelected(0);
    }

    @Override
    public void onInitLazyData() {

    }

}
