/*
 * Shows wealth-level and VIP-level pages in a ViewPager with a sliding tab strip under the base
 * toolbar.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.BaseFragmentAdapter;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.ui.fragment.VipLevelFragment;
import com.yz.live.usercp.ui.fragment.WealthLevelFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的等级
 */
public class MyLevelActivity extends BaseActivity {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.tab_level_title)
    public SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    public ViewPager viewPager;

    /**
     * Built in initVariables; the order must match the fragments added in initViews.
     */
    public String[] titles;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, .2f).init();
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        // The toolbar shows the wealth-level title whichever tab is selected.
        return getString(R.string.user_wealth_level);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_my_level;
    }

    @Override
    public void initVariables() {
        // Index 0 labels the wealth tab and index 1 labels the VIP tab.
        titles = new String[]{getResources().getString(R.string.caifu_level), getResources().getString(R.string.vip_level)};
    }

    @Override
    public void initViews() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WealthLevelFragment());
        fragmentList.add(new VipLevelFragment());
        // Fragments are paged by the support FragmentManager in list order.
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // Titles are paired with pages by index, two titles for two fragments.
        tabLayout.setViewPager(viewPager, titles);
    }
}
