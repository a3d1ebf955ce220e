/*
 * Shows a bottom dialog for one actor with a two-page pager, a guardian list and a fans club list,
 * tied to a sliding tab strip. onViewCreated reads the actor id, start page and elevation from the
 * arguments built by newInstance, gives both pages the same id and elevation, and starts both tab
 * titles at a count of 0. setGuardianCount and setFansClubCount later rewrite those titles and the
 * header background. The guardian count is kept because the page listener shows the gradient
 * header on the first page only when that count is above zero.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.calrovex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuardianListDialogFragment extends DialogFragment {

    public static final String TAG = "GuardianListDialogFragment";

    public static final String EXTRA_ACTOR_ID = "extra_actor_id";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String ELEVATION_KEY = "KEY_ELEVATION";
    /**
     * Last value from setGuardianCount; while it is 0, page changes leave the header background as
     * it is.
     */
    public int guardianCount;
    public View topView, lineView;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_dialog_guardian_list, container, false);
    }

    /**
     * Detaches the adapter and page listeners before the view is destroyed, so the pager keeps no
     * references to the child pages or the listener.
     */
    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tabLayout = view.findViewById(R.id.sliding_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        topView = view.findViewById(R.id.rl_top);
        lineView = view.findViewById(R.id.v_line);

        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("init GuardianListDialogFragment must setArguments");
        }

        // A missing position reads as 0, the guardian page.
        int pos = bundle.getInt(EXTRA_POSITION);
        String actorId = bundle.getString(EXTRA_ACTOR_ID);
        // Titles start with a count of 0 and are rewritten through the tab strip once the counts
        // arrive.
        String[] titles = new String[]{
                String.format(Locale.getDefault(), getString(R.string.guardian_count), 0),
                String.format(Locale.getDefault(), getString(R.string.fans_club_count), 0)
        };

        List<Fragment> fragments = new ArrayList<>(2);
        // Both pages receive the same actor id and elevation in dp from the arguments; a missing
        // elevation reads as 0.
        fragments.add(GuardianListFragment.newInstance(actorId, bundle.getInt(ELEVATION_KEY)));
        fragments.add(FansClubFragment.newInstance(actorId, bundle.getInt(ELEVATION_KEY)));

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The gradient header for the first page appears only when there are guardians.
                // The divider is hidden on the first page and shown on the second.
                if (guardianCount > 0) {
                    topView.setBackgroundResource(position == 0 ? R.drawable.live_shape_gradient_f2e2c8_f3e4cd_corners_top_12
                            : R.drawable.common_shape_ffffff_corner_top_12dp);
                }
                lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setAdapter(new SimplePagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(pos);
        // Called directly because the pager reports no selection for the page that is already
        // current, so without this call the header and divider would not be set when pos is 0.
        onPageChangeListener.onPageSelected(pos);
    }

    /**
     * Relies on onViewCreated having run, since it uses tabLayout and viewPager.
     */
    public void setGuardianCount(int guardianCount) {
        this.guardianCount = guardianCount;

        TextView guardianTitle = tabLayout.getTitleView(0);
        if (guardianTitle != null) {
            guardianTitle.setText(String.format(Locale.getDefault(), getString(R.string.guardian_count), guardianCount));
        }

        // Only the guardian page shows the gradient, and only once the count is positive.
        if (viewPager.getCurrentItem() == 0 && guardianCount > 0) {
            topView.setBackgroundResource(R.drawable.live_shape_gradient_f2e2c8_f3e4cd_corners_top_12);
        }
    }

    public void setFansClubCount(int fansClubCount) {
        TextView fansClubTitle = tabLayout.getTitleView(1);
        if (fansClubTitle != null) {
            fansClubTitle.setText(String.format(Locale.getDefault(), getString(R.string.fans_club_count), fansClubCount));
        }

        if (viewPager.getCurrentItem() == 1) {
            topView.setBackgroundResource(R.drawable.common_shape_ffffff_corner_top_12dp);
        }
    }

    private void adjustWindow() {
        Window window = getDialog().getWindow();
        if (window == null) return;

        int screenWidth = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = screenWidth;
        // Keeps a 500:375 height-to-width ratio in pixels, so a 1080 px screen gives 1080 * 500 /
        // 375 = 1440 px.
        layoutParams.height = screenWidth * 500 / 375;
        window.setAttributes(layoutParams);
    }

    public static GuardianListDialogFragment newInstance(int position, String actorId, int elevationInDp) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_POSITION, position);
        bundle.putInt(ELEVATION_KEY, elevationInDp);
        bundle.putString(EXTRA_ACTOR_ID, actorId);
        GuardianListDialogFragment guardianListDialogFragment = new GuardianListDialogFragment();
        guardianListDialogFragment.setArguments(bundle);
        return guardianListDialogFragment;
    }

    /**
     * Returns the same fragment instances it was given and a fixed title per page; a null list
     * yields no pages.
     */
    public static class SimplePagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments;
        public final String[] titles;

        private SimplePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Both transactions are committed with state loss allowed, and any exception from them is
     * printed instead of being thrown to the caller.
     */
    public void show(FragmentManager fragmentManager) {
        try {
            // Remove a previously shown instance before adding this one.
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
