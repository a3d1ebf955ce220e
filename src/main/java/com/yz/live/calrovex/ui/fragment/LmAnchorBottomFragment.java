/*
 * Shows a bottom dialog with three tabs, each backed by an LmListFragment at index 0, 1 or 2 that
 * shares the host's CallBack. setCallBack must be called before the view is initialised.
 * createFragments adds pages only when a callback is present, but the page count always comes from
 * the three tab titles. onInitView builds the titles, sizes the window, then creates the pages and
 * attaches the pager to the tab strip, in that order.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.BaseDialogFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import java.util.ArrayList;
import java.util.List;

public class LmAnchorBottomFragment extends BaseDialogFragment {

    @BindView(R2.id.tab_lm_anchor)
    public SlidingTabLayout magicIndicator;
    @BindView(R2.id.vp_lm)
    public CompatViewPager lmVp;

    public String[] tabTitles;
    public List<Fragment> fragments;
    public CallBack callBack;

    /**
     * The texts are resolved once, when the enum class is first used, through the application
     * context. They keep the locale in effect at that moment.
     */
    public enum LM_ENABLE {
        IN_NORMAL(Utils.getApp().getString(R.string.lm_enable1)),
        IN_MATCH(Utils.getApp().getString(R.string.lm_enable2)),
        IN_PK(Utils.getApp().getString(R.string.lm_enable3)),
        IN_LM(Utils.getApp().getString(R.string.lm_enable4)),
        IN_PK_RING(Utils.getApp().getString(R.string.lm_enable5)),
        IN_GRAND_RANK_PK(Utils.getApp().getString(R.string.lm_enable6));
        public String text;

        LM_ENABLE(String text) {
            this.text = text;
        }
    }

    /**
     * Implemented by the host. The list pages receive it to learn whether the anchor is in a state
     * that allows a connection.
     */
    public interface CallBack {
        LM_ENABLE canDealLm();
    }

    /**
     * getCount uses titles.length and getItem indexes fragments, so both must be the same length.
     */
    public static class AnchorLmPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;
        public String[] titles;

        public AnchorLmPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            return super.instantiateItem(container,position);
        }
    }

    private void createFragments() {
        fragments = new ArrayList<>();
        if (callBack != null) {
            // The integer given to each list page matches its tab position: 0 is requests, 1 is
            // inviting viewers and 2 is inviting anchors.
            fragments.add(LmListFragment.newInstance(0, callBack));
            fragments.add(LmListFragment.newInstance(1, callBack));
            fragments.add(LmListFragment.newInstance(2, callBack));
        }
    }

    private void setupViewPager() {
        lmVp.setCanScroll(true);
        // With the limit equal to the tab count (3), all pages stay alive while the user swipes.
        lmVp.setOffscreenPageLimit(tabTitles.length);
        AnchorLmPagerAdapter pagerAdapter = new AnchorLmPagerAdapter(getChildFragmentManager(), fragments,
                tabTitles);
        lmVp.setAdapter(pagerAdapter);
        magicIndicator.setViewPager(lmVp);
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the style takes effect.
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.bottom_sheet_lm_anchor;
    }


    @Override
    public void onInitView() {
        tabTitles = new String[]{
                getResources().getString(R.string.lianmai_shenqing),
                getResources().getString(R.string.yaoqing_guanzhong),
                getResources().getString(R.string.yaoqing_zhubo)};

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The dialog spans the full screen width and sits at the bottom edge.
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        createFragments();
        setupViewPager();
    }

    public void setCallBack(LmAnchorBottomFragment.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

}
