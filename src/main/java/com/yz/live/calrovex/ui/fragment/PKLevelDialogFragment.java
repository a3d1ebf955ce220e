/*
 * A bottom-anchored, full-width dialog with a header (season image, avatar, nickname, live
 * animation) above five tabbed rank pages. onCreate builds the static tab titles. onViewCreated
 * reads the "id" and "position" arguments and builds five child pages in the same order as those
 * titles, so the pager adapter can pair them by index. The host calls bindData once the view
 * exists to fill the header. Taps on the header views go through onViewClicked to a user page, a
 * rule web page, the shop, or dismissal.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;

import java.util.ArrayList;
import java.util.List;

public class PKLevelDialogFragment extends DialogFragment {

    /**
     * Used by show as the fragment tag, both to find and remove an earlier instance and to add
     * this one.
     */
    public static final String TAG = "PKLevelDialogFragment";
    @BindView(R2.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R2.id.iv_season)
    public ImageView mIvSeason;
    @BindView(R2.id.sliding_tab_layout)
    public SlidingTabLayout mSlidingTabLayout;
    @BindView(R2.id.view_pager)
    public CompatViewPager mViewPager;
    @BindView(R2.id.iv_svga_living)
    public SVGAImageView mIvSvgaLiving;
    @BindView(R2.id.tv_nickname)
    public TextView mTvNickname;
    /**
     * Set through setActionListener and cleared in onDestroyView. After the view is destroyed,
     * launchDetail does nothing.
     */
    public OnPKLevelActionListener actionListener;
    /**
     * Filled by bindData and read by jumpToUser. While it is null, avatar taps do nothing.
     */
    public LiveCommonRankListResponse response;
    /**
     * Created by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Static and rebuilt in every onCreate. The pager reads titles by page index, so the array
     * order must match the fragment list built in onViewCreated.
     */
    public static String[] rankTitles;

    /**
     * Makes bindData take effect only once per instance. Later calls return at once, even with
     * different data.
     */
    public boolean dataLoaded;

    public static String[] getRankTitles() {
        return rankTitles;
    }

    public interface OnPKLevelActionListener {
        void launchPKDetail(long uid);
    }

    /**
     * Pages come from the supplied list and titles from the static array at the same index. For
     * example, position 3 gets the fourth title and the PKContributionRankFragment page.
     */
    public static class PKLevelPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        private PKLevelPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages when no list was given, instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getRankTitles()[position];
        }
    }

    /**
     * Dispatches on view id: the annotation uses R2 ids for binding, while the comparisons use the
     * matching R ids.
     */
    @OnClick({R2.id.v_top, R2.id.iv_avatar, R2.id.iv_season, R2.id.iv_help, R2.id.tv_prop_shop})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            jumpToUser();
        } else if (id == R.id.iv_help || id == R.id.iv_season) {
            TranslucentWebViewActivity.start(getContext(),getString(R.string.live_pk_level_rule), AppConstants.PK_LEVEL_URL);
        } else if (id == R.id.tv_prop_shop) {
            ARouter.getInstance()
                    .build("/discovery/shop")
                    .withInt("position", 3)
                    .navigation(getContext());
        } else if (id == R.id.v_top) {
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * A user who is live goes through CheckJumpUtils.checkJump2; anyone else goes to the profile
     * page. Nothing happens before bindData has supplied a response.
     */
    private void jumpToUser() {
        if (response != null) {
            if (response.isLiving()) {
                CheckJumpUtils.checkJump2(response.getUserId());
            } else {
                openUserCenter(response.getUserId());
            }
        }
    }

    /**
     * Sizing happens here because the dialog and its window exist by this point in the lifecycle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialogFullWidth();
    }

    /**
     * Decodes the asset asynchronously. The callback checks the view for null because unbinding
     * may have cleared it before decoding finished. A decode error leaves the view empty.
     */
    private void startSvgaAnimation() {
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("anim/pk_living.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (mIvSvgaLiving != null) {
                    mIvSvgaLiving.setVideoItem(videoItem);
                    mIvSvgaLiving.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Pins the dialog to the bottom edge and stretches it to the full screen width. The window's
     * own attributes are edited and then written back.
     */
    private void setDialogFullWidth() {
        Window window = getDialog().getWindow();
        if (window != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = screenWidth;
            window.setAttributes(params);
        }
    }

    /**
     * Titles are built here because reading string resources needs an attached fragment. setStyle
     * must run before the dialog is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankTitles = new String[]{
                getResources().getString(R.string.paiming1),
                getResources().getString(R.string.paiming2),
                getResources().getString(R.string.paiming3),
                getResources().getString(R.string.paiming4),
                getResources().getString(R.string.paiming5)
        };
        setStyle(0, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_dialog_pk_level, container, false);
    }

    /**
     * Stops the animation before super and unbind, while mIvSvgaLiving is still non-null.
     */
    @Override
    public void onDestroyView() {
        if (mIvSvgaLiving != null) {
            mIvSvgaLiving.stopAnimation();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        actionListener = null;
    }

    /**
     * Views must be bound first, because the pager and tab layout below are bound fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle == null) {
            // Throws if the fragment was not created through newInstance, since the pages need the
            // id and position.
            throw new NullPointerException("PKLevelDialogFragmentmust setArguments");
        }
        String id = bundle.getString("id");
        // The seasonId that newInstance stored under "position", handed to the first page.
        int listOnhot = bundle.getInt("position");
        // Five pages, added in the same order as the five titles.
        List<Fragment> fragments = new ArrayList<>(rankTitles.length);
        fragments.add(PKActorLevelFragment.newInstance(id, listOnhot));
        fragments.add(PKLevelRankFragment.newInstance(id));
        fragments.add(PKConsecutiveVictoryFragment.newInstance());
        fragments.add(PKContributionRankFragment.newInstance(id));
        fragments.add(PKingListFragment.newInstance());
        PKLevelPagerAdapter adapter = new PKLevelPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Marks the first tab as selected at startup.
        mSlidingTabLayout.onPageSelected(0);
        // With the limit equal to the page count (5), every page is kept alive, so each loads its
        // list once rather than on every swipe.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }


    /**
     * The seasonId is stored under the "position" key, which onViewCreated reads back.
     */
    public static PKLevelDialogFragment newInstance(String id, int seasonId) {
        PKLevelDialogFragment fragment = new PKLevelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("position", seasonId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skips id 0 and the logged-in user's own id.
     */
    private void openUserCenter(long userId) {
        if (userId != 0 && YzUserManager.getUid() != userId) {
            ARouter.getInstance()
                    .build("/user/OthersCenter")
                    .withLong("uid", userId)
                    .navigation(getContext());
        }
    }

    /**
     * Removes any fragment already under TAG, then adds this one, each in its own transaction. Any
     * exception is caught and printed, so a failed show leaves no dialog and throws nothing.
     */
    public void show(FragmentManager manager) {
        try {
            Fragment fragment = manager.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft1 = manager.beginTransaction();
                ft1.remove(fragment);
                ft1.commitAllowingStateLoss();
            }
            FragmentTransaction ft2 = manager.beginTransaction();
            ft2.add(this, TAG);
            ft2.commitAllowingStateLoss();
            ft2.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the id and dismisses only when a listener is set. Without one the dialog stays
     * open.
     */
    public void launchDetail(long userId) {
        if (actionListener != null) {
            actionListener.launchPKDetail(userId);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Writes straight into the bound views, so call it only after onViewCreated. A null response
     * shows the default avatar and the empty-guard text, and the live animation starts only for a
     * response marked living.
     */
    public void bindData(String season, LiveCommonRankListResponse response) {
        if (dataLoaded)
            return;
        dataLoaded = true;
        this.response = response;
        GlideApp.with(this)
                .load(season)
                .into(mIvSeason);

        if (response != null) {
            GlideApp.with(this)
                    .load(response.getHeaderImageOriginal())
                    .error(R.mipmap.ic_default_header)
                    .into(mIvAvatar);
            mTvNickname.setText(response.getNickName());
            if (response.isLiving()) {
                startSvgaAnimation();
            }
        } else {
            GlideApp.with(this)
                    .load(R.mipmap.ic_default_header)
                    .into(mIvAvatar);
            mTvNickname.setText(R.string.guard_user_empty);
        }
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public PKLevelDialogFragment setActionListener(OnPKLevelActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }
}
