/*
 * Hosts two pages in a ViewPager with a sliding tab strip: OpenLoveFragment first and
 * OpenGuardFragment second, both built from the same id and flags. newInstance stores the
 * arguments, onViewCreated binds the tab strip and pager, and onInitView builds the pages using
 * those views. updateTitles lets the parent dialog relabel the first page once its quick info is
 * known.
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

public class OpenFragment extends BaseFragment {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public long id;
    public boolean flag;
    public boolean enabled;
    public OpenLoveFragment loveFragment;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_love_guard_open;
    }

    @Override
    public void onInitView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getLong("id");
            // A missing key defaults to true, the same as the matching defaults in
            // LoveGuardClubFragment.
            flag = bundle.getBoolean("bool",true);
            enabled = bundle.getBoolean("object",true);
        } else {
            // Arguments are required, and a missing bundle fails with an exception straight away.
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        }
        // Needs at least two entries: pos[0] is the starting page (0 or 1) and pos[1] goes to
        // OpenGuardFragment. LoveGuardClubFragment always passes a two-slot array.
        int [] pos = bundle.getIntArray("position");

        //初始化fragment
        List<Fragment> fragments = new ArrayList<>(2);
        // Kept in a field so updateTitles can reach its text view later.
        loveFragment = OpenLoveFragment.newInstance(id,flag,enabled);
        fragments.add(loveFragment);
        fragments.add(OpenGuardFragment.newInstance(id,flag,enabled,pos[1]));
        List<CharSequence> titles = new ArrayList<>(2);
        titles.add(getString(R.string.love_fans));
        titles.add(getString(R.string.guard));
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The indicator takes the first color on page 0 and the second on any other page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setIndicatorColor(position == 0 ?
                        ContextCompat.getColor(getContext(), R.color.color_ff5071) :
                        ContextCompat.getColor(getContext(), R.color.color_ffa460));
            }
        });
        // The strip is bound to the pager before the starting page is applied to both.
        tabLayout.setViewPager(viewPager);
        tabLayout.onPageSelected(pos[0]);
        viewPager.setCurrentItem(pos[0]);
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.sliding_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    public static OpenFragment newInstance(long id,boolean flag,boolean enabled,int [] position) {
        OpenFragment fragment = new OpenFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id",id);
        bundle.putBoolean("bool",flag);
        bundle.putBoolean("object",enabled);
        bundle.putIntArray("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Works only after onInitView has run, because tabLayout and loveFragment must exist. It
     * rewrites the first tab title and the love page text.
     */
    public void updateTitles(){
        tabLayout.getTitleView(0).setText(getString(R.string.love_fans_super));
        loveFragment.textView.setText(getResources().getString(R.string.zhaoji_love));
    }
}
