/*
 * Hosts a row of task tabs with swipeable pages and keeps a red dot on each tab in step with its
 * unclaimed count. onInitView reads the launch arguments and asks TaskTabPresenter for the tabs.
 * onGetTaskTabSuccess then builds one child page per known task type, drops unknown types, and
 * wires the pager to the SlidingTabLayout. mTabList and mFragments are index-aligned and shared by
 * reference with TaskPagerAdapter, so removeTab edits both at the same index before refreshing.
 * Counts arrive as TaskUnreceivedCountEvent on the main thread, and dots are drawn only when the
 * source is 2.
 */
package com.yz.live.discovercp.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.event.TaskUnreceivedCountEvent;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.annotation.TaskSource;
import com.yz.live.discovercp.annotation.TaskType;
import com.yz.live.discovercp.bean.TaskTabResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;
import com.yz.live.discovercp.presenter.TaskTabPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskContainerFragment extends BaseFragment implements DiscoverContract.TaskTabView {

    public static final String TAG = "TaskContainerFragment";

    @BindView(R2.id.sliding_tab_layout)
    public SlidingTabLayout mSlidingTabLayout;

    @BindView(R2.id.view_pager)
    public CompatViewPager mViewPager;

    // 任务来源
    public int mSource;

    // 三个任务未领取个数的数量
    public int mDailyTaskCount;
    public int mAchieveTaskCount;
    public int mTreasureTaskCount;

    // 是否定位到观看tab
    public boolean mSelectWatchTab;

    /**
     * Tab descriptors in display order. After setTabAndViewPager it holds only types that got a
     * page, so position i here matches position i in mFragments and in the pager.
     */
    public List<TaskTabResponseBean> mTabList;
    /**
     * Child pages, parallel to mTabList; null until the tab list has loaded.
     */
    public List<Fragment> mFragments;

    /**
     * Puts every launch value into the argument Bundle, and onInitView reads them back by the same
     * keys. isToWatch is stored under "bool" and passed to loadTaskTabs. isToWatchTopClick is
     * stored under "object" and becomes mSelectWatchTab.
     */
    public static TaskContainerFragment newInstance(@TaskSource int source, int dailyTaskCount, int achieveTaskCount, int treasureTaskCount,
        boolean isToWatch, boolean isToWatchTopClick) {

        TaskContainerFragment fragment = new TaskContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source", source); // 任务的来源
        bundle.putInt("daily_task", dailyTaskCount); // 日常任务未领取的个数
        bundle.putInt("achieve_task", achieveTaskCount); // 成就任务未领取的个数
        bundle.putInt("treasure_task", treasureTaskCount); // 宝箱未领取的个数
        bundle.putBoolean("bool", isToWatch);
        bundle.putBoolean("object", isToWatchTopClick); // 是否定位到观看tab
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets all counts to zero and both flags to false, so no dot shows and the first tab stays
     * selected.
     */
    public static TaskContainerFragment newInstance(@TaskSource int source) {
        return newInstance(source, 0, 0, 0, false, false);
    }

    /**
     * Linear search that returns the index of the first tab with a matching type, or -1 when there
     * is none; callers treat a negative index as "tab not shown". mTabList must already be set.
     */
    private int indexOfTaskType(@TaskType int taskType) {
        int size = mTabList.size();
        for (int index = 0; index < size; index++) {
            if (mTabList.get(index).getTaskType() == taskType) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_fragment_task_container;
    }

    @Override
    public void onGetTaskTabSuccess(List<TaskTabResponseBean> list) {
        mTabList = list;
        setTabAndViewPager();
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        Bundle arguments = getArguments();
        // Arguments come only from newInstance; a fragment created any other way fails here at
        // once instead of running with zero defaults.
        if (arguments == null) {
            throw new NullPointerException("TaskContainerFragment must setArguments");
        }

        mSource = arguments.getInt("source");
        mDailyTaskCount = arguments.getInt("daily_task");
        mAchieveTaskCount = arguments.getInt("achieve_task");
        mTreasureTaskCount = arguments.getInt("treasure_task");
        mSelectWatchTab = arguments.getBoolean("object");
        TaskTabPresenter presenter = new TaskTabPresenter();
        presenter.attachView(this);
        // Tabs load asynchronously, and the pager stays empty until onGetTaskTabSuccess runs.
        presenter.loadTaskTabs(arguments.getBoolean("bool"));
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Keeps the stored count current for daily (1), achievement (2) and treasure (-1) so
     * updateAllBadges can redraw those dots later. Other types are not stored, but their dot is
     * still toggled once if the tab exists; updateAllBadges never revisits them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskUnreceivedCountEvent(TaskUnreceivedCountEvent event) {
        int taskType = event.getTaskType();
        int count = event.getCount();

        if (taskType == 1) {
            mDailyTaskCount = count;
        } else if (taskType == 2) {
            mAchieveTaskCount = count;
        } else if (taskType == -1) {
            mTreasureTaskCount = count;
        }

        updateBadge(taskType, count > 0);
    }

    private void updateAllBadges() {
        // 只有来源为2时显示小红点
        if (mSource != 2) {
            return;
        }

        // Re-applies or clears the dot for each of the three counted types; updateBadge skips any
        // type missing from the tab list.
        updateBadge(1, mDailyTaskCount > 0);
        updateBadge(2, mAchieveTaskCount > 0);
        updateBadge(-1, mTreasureTaskCount > 0);
    }

    /**
     * showDot marks the tab at its current index and hideMsg clears it. A type with no tab is
     * ignored, and mTabList must be set before this runs.
     */
    private void updateBadge(@TaskType int taskType, boolean showBadge) {
        // 只有来源为2时显示小红点
        if (mSource != 2) {
            return;
        }

        int index = indexOfTaskType(taskType);
        if (index < 0) {
            return;
        }

        if (showBadge) {
            mSlidingTabLayout.showDot(index);
        } else {
            mSlidingTabLayout.hideMsg(index);
        }
    }

    /**
     * Removes one tab and its page at the same index so the two lists stay aligned; the adapter
     * sees the change because it holds these same list objects. Removing a type that is not shown
     * throws, and the pager must already have an adapter.
     */
    public void removeTab(@TaskType int taskType) {
        int index = indexOfTaskType(taskType);
        if (index < 0) {
            throw new IllegalStateException("\u672a\u627e\u5230tab, type=" + taskType);
        }

        mTabList.remove(index);
        mFragments.remove(index);

        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            throw new NullPointerException("please setAdapter first");
        }
        // TaskPagerAdapter answers POSITION_NONE for every page, so this rebuilds all pages and
        // none is left at a stale position. The tab strip is refreshed afterwards so its titles
        // match.
        adapter.notifyDataSetChanged();
        mSlidingTabLayout.notifyDataSetChanged();

        // 只有来源为2时显示小红点
        if (mSource != 2) {
            return;
        }
        // 去掉该类型未领取的红色提示
        EventBus.getDefault().post(new TaskUnreceivedCountEvent(taskType, 0));
        // Removal shifts the index of every later tab, so each dot is placed again at its new
        // position.
        updateAllBadges();
    }

    /**
     * Creates a page for each known type and removes unknown types from mTabList through the
     * iterator, which keeps titles and pages aligned. For example, types [1, 5, -1] become tabs
     * [1, -1] with pages [daily, treasure]. An empty or null list only logs, and no adapter is
     * set.
     */
    private void setTabAndViewPager() {
        if (ObjectUtils.isEmpty(mTabList)) {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "setTabAndViewPager", "tabList is empty");
            return;
        }

        mFragments = new ArrayList<>();
        Iterator<TaskTabResponseBean> it = mTabList.iterator();
        while (it.hasNext()) {
            int type = it.next().getTaskType();
            if (type == 1) {
                mFragments.add(DailyTaskFragment.newInstance(mSource));
            } else if (type == 2) {
                mFragments.add(AchievementTaskFragment.locateTask(mSource));
            } else if (type == -2) {
                mFragments.add(WatchFragment.newInstance(mSource));
            } else if (type == -1) {
                mFragments.add(TreasureFragment.newInstance(mSource));
            } else if (type == 6) {
                mFragments.add(NewbieV2TaskFragment.locateTask(mSource));
            } else {
                it.remove();
            }
        }

        // Tabs get equal widths only when there are five or fewer.
        mSlidingTabLayout.setTabSpaceEqual(mTabList.size() < 6);
        TaskPagerAdapter adapter = new TaskPagerAdapter(getChildFragmentManager(), mFragments, mTabList);
        mViewPager.setAdapter(adapter);
        // The adapter must be set before this call, because the tab layout builds its tabs from
        // the pager's adapter.
        mSlidingTabLayout.setViewPager(mViewPager);

        if (mSelectWatchTab) {
            // 定位到观看tab
            int index = indexOfTaskType(-2);
            if (index >= 0) {
                mViewPager.setCurrentItem(index);
            }
        }
        // Dots are placed only after the tabs exist, using counts from the arguments or from
        // earlier events.
        updateAllBadges();
    }

    /**
     * Serves pages and titles from the container's own lists, so edits made by removeTab show up
     * here directly.
     */
    public static class TaskPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> mFragments;
        public List<TaskTabResponseBean> mTabs;

        private TaskPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TaskTabResponseBean> titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTabs = titles;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so mTabs must be at least as long for
            // getPageTitle to work.
            return mFragments == null ? 0 : mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTaskName();
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop all pages and request them again,
         * and removeTab relies on this to show the right pages after a deletion.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
