/*
 * Shows a dialog pinned to the bottom of the screen. It holds three swipeable ranking pages for
 * one room (day, week and month) under a sliding tab strip, and the selected tab's title is shown
 * larger and bold. Callers build it with one of the two factory methods, which store the room id
 * plus either the user identity or a start page and elevation, and then call showDialog. Once the
 * view exists, ButterKnife binds the tab strip and pager, and setupViewPager turns the arguments
 * into one category per page for the nested adapter, which creates a sub-fragment for each page. A
 * page listener keeps the tab styles in step with the current page, and the window is sized to
 * full width and four fifths of the screen height.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.GlamourCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class GlamourDialogFragment extends DialogFragment {

    /**
     * showDialog uses this tag both to find an earlier instance and to add this one, so it leaves
     * at most one dialog attached under this tag.
     */
    public static final String TAG = "GlamourDialogFragment";

    /**
     * These argument keys are read back in setupViewPager, and a missing index or identity reads
     * as 0.
     */
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_USER_IDENTITY = "extra_user_identity";
    public static final String EXTRA_INDEX = "extra_index";

    @BindView(R2.id.tab_layout)
    public SlidingTabLayout mTabLayout;
    @BindView(R2.id.view_pager)
    public ViewPager mViewPager;

    /**
     * Set in onViewCreated and used in onDestroyView, where unbinding nulls the tab strip and
     * pager fields.
     */
    public Unbinder unbinder;

    public GlamourDialogFragment() {
    }

    /**
     * No index is stored, so setupViewPager opens page 0, and no KEY_ELEVATION is stored, so the
     * pages receive elevation 0.
     */
    public static GlamourDialogFragment newInstance(@NonNull String roomId, int userIdentity) {
        GlamourDialogFragment fragment = new GlamourDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ROOM_ID, roomId);
        bundle.putInt(EXTRA_USER_IDENTITY, userIdentity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 直接定位在某一页
     *
     * @param index      0 日榜 1 周榜 2 月榜
     * @param elevation 从第一个界面启动该 fragment 一直到当前页面一共经过了多少次打开
     */
    public static GlamourDialogFragment newInstanceAtIndex(int index, @NonNull String roomId, int elevation) {
        // No user identity is stored here, so pages built from this instance get identity 0.
        GlamourDialogFragment fragment = new GlamourDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ROOM_ID, roomId);
        bundle.putInt(EXTRA_INDEX, index);
        bundle.putInt("KEY_ELEVATION", elevation);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes any fragment already attached under TAG and then adds this one.
     * executePendingTransactions runs each commit at once, so the removal completes before the
     * add. Because state loss is allowed, a call made after the host has saved its state still
     * commits. Any exception is printed and swallowed, and the dialog then stays unshown.
     */
    public void showDialog(FragmentManager manager) {
        try {
            final String tag = TAG;
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            manager.executePendingTransactions();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_dialog_glamour_contribution_list, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before setupViewPager, which reads mTabLayout and mViewPager.
        unbinder = ButterKnife.bind(this, view);

        setupViewPager();
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    /**
     * If the arguments or the room id are missing, this returns early: the pager gets no adapter
     * and no page ever loads.
     */
    private void setupViewPager() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        String roomId = arguments.getString(EXTRA_ROOM_ID);
        int userIdentity = arguments.getInt(EXTRA_USER_IDENTITY, 0);
        int index = arguments.getInt(EXTRA_INDEX, 0);

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        // The listener is added before the adapter and setCurrentItem, so a jump to a non-zero
        // index fires onPageSelected and restyles the tabs.
        initPageListener();

        List<GlamourCategoryBean> categories = buildCategories(roomId);

        // With three categories the limit is 3, so every page stays created while swiping instead
        // of being rebuilt.
        mViewPager.setOffscreenPageLimit(categories.size());
        GlamourPagerAdapter adapter = new GlamourPagerAdapter(getChildFragmentManager(), categories, userIdentity,getArguments().getInt("KEY_ELEVATION"));
        mViewPager.setAdapter(adapter);

        mTabLayout.setViewPager(mViewPager);

        // Tab 0 is styled as selected up front, so the default page looks right even if no page
        // change event follows setCurrentItem.
        updateTabStyles(0);

        mViewPager.setCurrentItem(index);
    }

    /**
     * Each key is paired with the display name at the same position in the resource array; for
     * example, i = 1 gives the second name with "weekGlamour". The array needs at least three
     * entries, or the loop throws.
     */
    private List<GlamourCategoryBean> buildCategories(@NonNull String roomId) {
        final String[] categories = {"dayGlamour", "weekGlamour", "monthGlamour"};
        final String[] name = getResources().getStringArray(R.array.glamour_list_name);

        List<GlamourCategoryBean> result = new ArrayList<>();
        for (int i = 0, size = categories.length; i < size; i++) {
            result.add(new GlamourCategoryBean(name[i], categories[i], roomId));
        }
        return result;
    }

    /**
     * The selected title becomes 22 sp and bold, and every other title becomes 14 sp and regular.
     * For example, selectPosition 2 with three tabs enlarges only the third. Null title views are
     * skipped.
     */
    private void updateTabStyles(int selectPosition) {
        int tabCount = mTabLayout.getTabCount();
        TextView titleView;

        int textSize;

        for (int i = 0; i < tabCount; i++) {
            titleView = mTabLayout.getTitleView(i);
            if (titleView != null) {
                textSize = i == selectPosition ? 22 : 14;
                titleView.setTextSize(textSize);
                titleView.getPaint().setFakeBoldText(i == selectPosition);
            }
        }
    }

    private void initPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onTabSelected(GlamourDialogFragment.this, position);
            }
        });
    }

    /**
     * The page listener calls this to restyle the given fragment's tabs.
     */
    public static void onTabSelected(GlamourDialogFragment fragment, int selectPosition) {
        fragment.updateTabStyles(selectPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowLayout();
    }

    /**
     * On a 2000-pixel-tall screen the height is 2000 * 4 / 5 = 1600. Multiplying before the
     * integer division keeps truncation small.
     */
    private void applyWindowLayout() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth();
            params.height = ScreenUtils.getScreenHeight() * 4 / 5;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared while mViewPager is still bound, because unbinding sets the field
        // to null.
        mViewPager.clearOnPageChangeListeners();

        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Creates one GlamourSubFragment per category, passing on the category, room id, identity and
     * elevation. getCount treats null categories as zero pages, while getItem and getPageTitle
     * index the list directly.
     */
    public static class GlamourPagerAdapter extends FragmentPagerAdapter {

        public List<GlamourCategoryBean> categories;
        public int userIdentity;
        public int elevation;


        @Override
        public Fragment getItem(int position) {
            GlamourCategoryBean glamourCategory = categories.get(position);
            return GlamourSubFragment.newInstance(glamourCategory.getCategory(), glamourCategory.getRoomId(), userIdentity,elevation);
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        private GlamourPagerAdapter(FragmentManager fm, List<GlamourCategoryBean> categories, int userIdentity, int elevation) {
            super(fm);
            this.categories = categories;
            this.userIdentity = userIdentity;
            this.elevation = elevation;
        }
    }

}
