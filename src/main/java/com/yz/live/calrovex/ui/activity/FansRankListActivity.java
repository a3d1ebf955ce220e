/*
 * Shows three ranking pages for one actorId as swipeable tabs titled with the day, week and month
 * strings. start puts the id into the launching Intent, initVariables reads it back into actorId,
 * and initViews builds the titles, then one FansRankFragment per title, then the adapter and tab
 * strip. The remaining overrides only supply layout and toolbar settings to BaseActivity.
 */
package com.yz.live.calrovex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.ui.adapter.FansRankFragmentAdapter;
import com.yz.live.calrovex.ui.fragment.FansRankFragment;

import java.util.ArrayList;
import java.util.List;

public class FansRankListActivity extends BaseActivity {
  @BindView(R2.id.tab_layout)
  public SlidingTabLayout tabLayout;
  @BindView(R2.id.vp_rank)
  public ViewPager vpRanks;
  @BindView(R2.id.view_status)
  public View viewStatus;

  public FansRankFragmentAdapter fragmentAdapter;
  public String[] tabTitles;
  public List<Fragment> fragments = new ArrayList<>();

  public String actorId;//主播id

  /**
   * 启动
   */
  public static void start(Context context, String actorId) {
    // The "actorId" extra key must match the one initVariables reads, or actorId arrives as null.
    Intent intent = new Intent(context, FansRankListActivity.class);
    intent.putExtra("actorId", actorId);
    context.startActivity(intent);
  }

  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar.statusBarView(viewStatus)
        .statusBarDarkFont(true, 0.2f)
        .init();
  }

  @Override
  public void initVariables() {
    actorId = getIntent().getStringExtra("actorId");
  }

  @Override
  public void initViews() {
    // The array order fixes each page's position: index 0 is day, 1 is week and 2 is month, and
    // initFragments passes that index to the matching fragment.
    tabTitles = new String[]{getResources().getString(R.string.day_bang),
        getResources().getString(R.string.week_bang),
        getResources().getString(R.string.month_bang)};
    // tabTitles must be filled before initFragments, whose loop length comes from it, and
    // fragments must exist before initViewPager hands them to the adapter.
    initFragments();
    initViewPager();
  }

  private void initFragments() {
    for (int i = 0; i < tabTitles.length; i++) {
      // Each fragment receives its tab index and whatever actorId holds at this point; a null
      // actorId is passed through as is.
      fragments.add(FansRankFragment.newInstance(i, actorId));
    }
  }

  private void initViewPager() {
    // With three pages, a limit of two keeps every page alive once it is built, so switching tabs
    // never recreates a fragment.
    vpRanks.setOffscreenPageLimit(2);
    fragmentAdapter = new FansRankFragmentAdapter(getSupportFragmentManager(), fragments);
    vpRanks.setAdapter(fragmentAdapter);
    // Titles pair with pages by index, and because fragments are built from tabTitles the two
    // counts stay equal.
    tabLayout.setViewPager(vpRanks, tabTitles);
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.live_activity_fans_rank_list;
  }

  @Override
  public boolean shouldBindEvent() {
    return false;
  }

  @Override
  public boolean shouldUseBaseToolbar() {
    return true;
  }

  @Override
  public int getToolbarBackground() {
    // Returns a color resource id, unlike getToolbarTitleTextColor, which returns an already
    // resolved color value.
    return R.color.common_color_ffc300;
  }

  @Override
  public int getToolbarNavIcon() {
    return R.mipmap.nav_back_white;
  }

  @Override
  public String getToolbarTitleText() {
    return getResources().getString(R.string.gongxian_bang);
  }

  @Override
  public int getToolbarTitleTextColor() {
    return getResources().getColor(R.color.common_color_white);
  }
}
