/*
 * Shows four tabs over a ViewPager of EquipItemFragment pages, created with arguments 1, 3, 2 and
 * 4 and paired by index with the four resource titles. A page-change listener makes the selected
 * tab's title bold and resets the previously selected one to normal, with selectedIndex holding
 * the last selection. The listener is also called once for page 0 after setup, so the first title
 * starts bold.
 */
package com.yz.live.discovercp.ui.fragment;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.BaseFragmentAdapter;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;

import java.util.ArrayList;
import java.util.List;

public class EquipFragment extends BaseFragment {

  public String[] titles;
  @BindView(R2.id.tab_equip_title) public SlidingTabLayout tabEquipTitle;
  @BindView(R2.id.vp_equip) public ViewPager vpEquip;

  @Override public int getContentViewLayoutID() {
    return R.layout.discover_fragment_equip;
  }

  @Override public void onInitLazyData() {

  }

  /**
   * -1 means no tab has been selected yet, so the first call has no previous title to reset.
   */
  public int selectedIndex = -1;

  @Override public void onInitView() {
    titles = new String[]{
        getResources().getString(R.string.xunzhang),
        getResources().getString(R.string.zuoji),
        getResources().getString(R.string.head),
        getResources().getString(R.string.number)};
    final List<Fragment> fragments = new ArrayList<>();
    // Fragment order must match the titles array by index.
    fragments.add(EquipItemFragment.newInstance(1));
    fragments.add(EquipItemFragment.newInstance(3));
    fragments.add(EquipItemFragment.newInstance(2));
    fragments.add(EquipItemFragment.newInstance(4));
    final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener(){
      @Override public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The title view can be null, so each typeface change is guarded.
        TextView textView=tabEquipTitle.getTitleView(position);
        if(textView!=null){
          textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if(selectedIndex!=-1){
          TextView textView2=tabEquipTitle.getTitleView(selectedIndex);
          if(textView2!=null){
            textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          }
        }
        selectedIndex=position;
      }
    };
    vpEquip.addOnPageChangeListener(pageChangeListener);
    vpEquip.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), fragments));
    // A limit of 3 keeps all four pages alive once created, so switching tabs does not recreate
    // them.
    vpEquip.setOffscreenPageLimit(3);
    tabEquipTitle.setViewPager(vpEquip, titles);
    // 初始选中第一页，加粗其标题
    pageChangeListener.onPageSelected(0);
  }
}
