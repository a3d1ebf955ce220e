/*
 * Hosts the home tab strip and its ViewPager. Pages 0 to 3 are fixed: attention, hotspot, near and
 * newest. The presenter's column list then adds one OtherFragment page per column. columns
 * supplies the titles and fragments supplies the pages, and the two lists must stay the same
 * length, because the pager adapter takes its count from columns and its pages from fragments.
 * onInitView builds the fixed tabs, the pager and the presenter before it requests columns,
 * because the reply appends to both lists and notifies the pager. EventBus events and the header
 * icons either switch tabs or open other screens.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.event.CheckMainHotTabEvent;
import com.yz.live.basicres.event.CheckNewestTabEvent;
import com.yz.live.basicres.event.LiveFinishToHotTabEvent;
import com.yz.live.basicres.helper.LocationHelper;
import com.yz.live.basicres.utils.LiveTimeUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.SlidingScaleTabLayout;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.R2;
import com.yz.live.recommendcp.bean.Column;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.AppColumnPresenterImpl;
import com.yz.live.recommendcp.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements RecommendContract.AppColumnView {

    public static final String TAG = RecommendFragment.class.getSimpleName();
    @BindView(R2.id.ctl_recommend)
    public SlidingScaleTabLayout tabLayout;

    @BindView(R2.id.iv_search)
    public ImageView mIvSearch;
    @BindView(R2.id.iv_live)
    public ImageView mIvLive;
    @BindView(R2.id.red_package_img)
    public ImageView mIvRedPackage;
    @BindView(R2.id.vp_pager)
    public CompatViewPager vp_pager;

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.iv_annual_bg)
    public View ivAnnualBg;

    public AppColumnPresenterImpl presenter;
    /**
     * Final because the pager adapter holds this same list object; appended columns become visible
     * once notifyDataSetChanged runs.
     */
    public final List<Column> columns = new ArrayList<>();

    /**
     * Index i here is the page for columns.get(i); onGetAppColumn grows both lists together.
     */
    public List<BaseFragment> fragments;
    public HotspotFragment hotspotFragment;
    public NewestFragment newestFragment;
    public RecommendPagerAdapter pagerAdapter;
    /**
     * Starts at 1, so the pager opens on the hotspot page. onPageSelected updates it on every page
     * change.
     */
    public int currentTab = 1;
    public ViewPager.SimpleOnPageChangeListener pageChangeListener;
    public ArrayList<String> tabNames;

    /**
     * Static defaults that onInitView overwrites with resource strings each time a view is built.
     * Because they are static, every instance shares them.
     */
    public static String tabTitleFollow = "关注";
    public static String tabTitleHot = "热门";
    public static String tabTitleNearby = "附近";
    public static String tabTitleNewest = "新人";

    /**
     * The add order fixes the page positions 0 to 3. These positions must match the titles added
     * in onInitView and the indices used by selectTab(1) and selectTab(3).
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        hotspotFragment = HotspotFragment.newInstance();
        newestFragment = NewestFragment.newInstance();
        fragments.add(AttentionFragment.newInstance());
        fragments.add(hotspotFragment);
        fragments.add(NearFragment.newInstance());
        fragments.add(newestFragment);
    }

    private void initPresenter() {
        presenter = new AppColumnPresenterImpl();
        presenter.attachView(this);
    }

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_fragment_recommend;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * viewStatus is a placeholder sized to the status bar, and the status bar icons are switched
     * to dark.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetAppColumn(List<Column> list) {
        for (int i = 0; i < list.size(); i++) {
            fragments.add(OtherFragment.newInstance(list.get(i).getId(), list.get(i).getColumnName()));
            columns.add(list.get(i));
        }
        tabLayout.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * On failure nothing is added, so only the four fixed tabs remain.
     */
    @Override
    public void onGetAppColumnFail() {

    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        // The titles are read before the columns are built, so the fixed tabs take the resource
        // text rather than the static defaults.
        tabTitleFollow = getResources().getString(R.string.guanzhu);
        tabTitleHot = getResources().getString(R.string.remen);
        tabTitleNearby = getResources().getString(R.string.fujin);
        tabTitleNewest = getResources().getString(R.string.xinren);

        if (LiveTimeUtils.is2021CampaignActive()) {
            applyHeaderStyle();
        }

        // columns is final and survives a recreated view; clearing it first keeps the fixed titles
        // from being added twice.
        columns.clear();
        columns.add(new Column(-1, tabTitleFollow));
        columns.add(new Column(-1, tabTitleHot));
        columns.add(new Column(-1, tabTitleNearby));
        columns.add(new Column(-1, tabTitleNewest));

        // This order is required: onGetAppColumn needs fragments and pagerAdapter to exist, and
        // the presenter must be attached before loadColumns calls it.
        initFragments();
        setupViewPager();
        initPresenter();
        loadColumns();
    }

    /**
     * No thread mode is given, so EventBus delivers this on the thread that posted the event,
     * unlike the two handlers below.
     */
    @Subscribe
    public void onLiveFinishToHotTabEvent(LiveFinishToHotTabEvent event) {
        selectTab(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCheckMainHotTabEvent(CheckMainHotTabEvent event) {
        selectTab(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCheckNewestTabEvent(CheckNewestTabEvent event) {
        // Position 3 is the newest page from initFragments.
        selectTab(3);
    }

    @OnClick({R2.id.iv_search, R2.id.iv_live, R2.id.red_package_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search) {
            // The flags on the hotspot and newest pages are turned off before the search screen
            // opens.
            hotspotFragment.setToLiveRoom(false);
            newestFragment.setSkipResumeLoad(false);
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (view.getId() == R.id.iv_live) {
            // The location service is started before the live preview route is opened.
            LocationHelper.getInstance().startLocationService();
            ARouter.getInstance().build("/live/preview").navigation(getContext());
        } else if (view.getId() == R.id.red_package_img) {
            // Marks the home red package as shown, reports entering the task center with the user
            // id and opens it.
            YzUserManager.markHomeRedPackageShown();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", String.valueOf(YzUserManager.getUid()));
            MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_task_center", params);
            ARouter.getInstance().build("/discover/taskCenter").navigation(getContext());
        }
    }

    private void applyHeaderStyle() {

        ivAnnualBg.setVisibility(View.VISIBLE);

        mIvSearch.setImageResource(R.drawable.nd_home_ico_search);

        tabLayout.setIndicatorColor(Color.WHITE);
        tabLayout.setTextSelectColor(Color.WHITE);
        tabLayout.setTextUnselectColor(Color.WHITE);
    }

    private void setupViewPager() {
        // Each tab-strip offset moves the live and search icons by the same translationY, so they
        // stay level with the strip.
        tabLayout.setOffsetListener(new SlidingScaleTabLayout.OnOffsetListener() {
            @Override
            public void onOffset(float translationY) {
                mIvLive.setTranslationY(translationY);
                mIvSearch.setTranslationY(translationY);
            }
        });
        // A snapshot of the titles taken at setup time; columns added later are not copied in
        // here.
        tabNames = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            tabNames.add(columns.get(i).getColumnName());
        }
        pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), fragments, columns);
        vp_pager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so the four fixed pages stay in
        // memory while any of them is shown.
        vp_pager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vp_pager);

        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Map<String, String> params;
                // Every case logs and sends one analytics event with the user id; position 2 sends
                // both enter_near and enter_newest with the same params. Positions of 4 and above,
                // which are the server column pages, fall to default and report enter_other.
                switch (position) {
                    case 0:
                        YzLogUtils.log("xxxxx" + "顯示關注");
                        params = new HashMap<>();
                        params.put("user_id", String.valueOf(YzUserManager.getUid()));
                        MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_follow", params);
                        break;
                    case 1:
                        YzLogUtils.log("xxxxx" + "顯示热门");
                        params = new HashMap<>();
                        params.put("user_id", String.valueOf(YzUserManager.getUid()));
                        MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_home", params);
                        break;
                    case 2:
                        YzLogUtils.log("xxxxx" + "顯示附近");
                        params = new HashMap<>();
                        params.put("user_id", String.valueOf(YzUserManager.getUid()));
                        MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_near", params);
                        YzLogUtils.log("xxxxx" + "顯示最新");
                        MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_newest", params);
                        break;
                    case 3:
                        YzLogUtils.log("xxxxx" + "顯示最新");
                        params = new HashMap<>();
                        params.put("user_id", String.valueOf(YzUserManager.getUid()));
                        MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_newest", params);
                        break;
                    default:
                        YzLogUtils.log("xxxxx" + "顯示其他");
                        params = new HashMap<>();
                        params.put("user_id", String.valueOf(YzUserManager.getUid()));
                        MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_other", params);
                        break;
                }

                currentTab = position;

            }
        };
        vp_pager.addOnPageChangeListener(pageChangeListener);
        // Shows the initial tab 1 once the strip is linked to the pager.
        tabLayout.setCurrentTab(currentTab);
    }

    private void loadColumns() {
        presenter.getAppColumn();
    }

    /**
     * Goes through the tab layout, which is linked to vp_pager by setViewPager and so moves the
     * pager as well.
     */
    private void selectTab(int position) {
        tabLayout.setCurrentTab(position);
    }

    /**
     * Holds references to the fragment's own lists rather than copies. getCount uses
     * columns.size() while getItem indexes fragments, so the two lists must have equal length.
     */
    public static class RecommendPagerAdapter extends FragmentStatePagerAdapter {

        public List<BaseFragment> fragments;
        public List<Column> columns;

        private RecommendPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments,
                                      List<Column> columns) {
            super(fragmentManager);
            this.fragments = fragments;
            this.columns = columns;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getColumnName();
        }

        /**
         * Returning null saves no page state, so pages are not restored from the pager's saved
         * state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
