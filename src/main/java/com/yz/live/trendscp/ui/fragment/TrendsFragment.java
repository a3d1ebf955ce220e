/*
 * The top-level trends screen. A ViewPager shows a square tab and an attention tab through
 * TrendsPagerAdapter and a SlidingScaleTabLayout, and the fragment forwards visibility hints and
 * repeat loads to those child BaseDynamicFragments. iv_more runs the same publish checks as
 * SelfDynamicFragment. The voice-pair entry depends on call info: each onResume asks the presenter
 * for it, onGetUserCallInfoSuccess caches it into AppCache and updates the free-time label, and a
 * pair tap uses the cached info to start a call or offer a recharge. Task 44 is checked at init
 * and again on task events.
 */
package com.yz.live.trendscp.ui.fragment;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.PerfectInfoDialog;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.UserCallInfoBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.basicres.presenter.VoicePairPresenterImpl;
import com.yz.live.basicres.utils.CallUtils;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.basicres.widget.SlidingScaleTabLayout;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.entity.event.SelectSquareEvent;
import com.yz.live.trendscp.ui.activity.PublishDynamicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendsFragment extends BaseFragment implements CommonContract.VoicePairView {
    @BindView(R2.id.view_status)
    public View mViewStatus;
    @BindView(R2.id.sliding_tab_layout)
    public SlidingScaleTabLayout mSlidingTabLayout;
    @BindView(R2.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R2.id.iv_more)
    public View mIvMore;
    @BindView(R2.id.new_task_red_package)
    public LinearLayout redPackageLayout;
    @BindView(R2.id.voice_pair_layout)
    public ConstraintLayout pairLayout;

    /**
     * The same list object is handed to the pager adapter, so clearing it in onDestroyView also
     * empties the adapter.
     */
    public List<Fragment> fragments;

    /**
     * The adapter returns the prebuilt fragments from the shared list rather than creating pages;
     * titles are indexed in parallel with fragments.
     */
    public static class TrendsPagerAdapter extends FragmentStatePagerAdapter {
        public final String[] titles;
        public final List<Fragment> fragments;

        /**
         * Returning null means the adapter saves no page state to restore later.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // The count is null-safe and becomes 0 once the shared list is cleared.
            return (null==fragments)?0:fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int i) {
            // titles must have at least as many entries as fragments; onInitView gives both two.
            return titles[i];
        }

        private TrendsPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }
    }

    private void selectTab(int index) {
        mSlidingTabLayout.setCurrentTab(index);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(mViewStatus)
                .keyboardEnable(false, 19)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public static TrendsFragment newInstance() {
        return new TrendsFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_fragment_message;
    }

    @Override
    public void onDestroyView() {
        // The old child fragments are released here; onInitView builds a fresh list for the next
        // view.
        if (null != fragments && !fragments.isEmpty())
            fragments.clear();
        super.onDestroyView();
    }

    @Override
    public void onInitView() {
        // onResume calls presenter.getUserCallInfo, so the presenter has to exist and be attached
        // before the first resume.
        presenter = new VoicePairPresenterImpl();
        presenter.attachView(this);

        // The tab layout's offset moves iv_more vertically in step with it.
        mSlidingTabLayout.setOffsetListener(new SlidingScaleTabLayout.OnOffsetListener() {
            @Override
            public void onOffset(float offset) {
                mIvMore.setTranslationY(offset);
            }
        });
        String[] titles = {getResources().getString(R.string.dongtai11),
                getResources().getString(R.string.guanzhu)};

        fragments = new ArrayList<>(titles.length);
        fragments.add(SquareDynamicFragment.newInstance());
        fragments.add(AttentionDynamicFragment.newInstance());

        TrendsPagerAdapter adapter = new TrendsPagerAdapter(
                getChildFragmentManager(), fragments, titles);

        mViewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both pages alive instead of destroying the one
        // off screen.
        mViewPager.setOffscreenPageLimit(titles.length);
        mSlidingTabLayout.setViewPager(mViewPager);

        // Shows the first page, the square feed, on start.
        selectTab(0);
        claimNewTaskReward();
    }

    private void claimNewTaskReward() {
        // Task id 44 is the same id matched in onNewTaskFinishEvent.
        TaskManager.getInstance().checkTask(44);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTaskFinishEvent(NewTaskFinishEvent event) {
        // Only finish events for task 44 re-run the check; other task ids are ignored.
        if (event.getTaskId() == 44) {
            claimNewTaskReward();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTaskRefreshEvent(NewTaskRefreshEvent event) {
        claimNewTaskReward();
    }

    @Override
    public void onRepeatLoad() {
        // Every child that is a BaseDynamicFragment reloads its list.
        super.onRepeatLoad();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseDynamicFragment)
                    ((BaseDynamicFragment) fragment).refreshData();
            }
        }
    }

    @OnClick({R2.id.iv_more, R2.id.voice_pair_layout})
    public void onViewClicked(View view) {
        // This branch uses the same order of checks as SelfDynamicFragment.checkDailyTask.
        if (view.getId() == R.id.iv_more) {
            UserInfo info = YzUserManager.getUserInfo();
            if(null != info && info.getAuthAccess().equals("Y")) {
                PublishDynamicActivity.start(getContext());
            } else if (YzUserManager.getUserLevel()>=5) {
                PublishDynamicActivity.start(getContext());
            } else if (AppCache.isPlaying() && TextUtils.isEmpty(YzUserManager.getUserMobile())&&YzUserManager.getUserLevel()<=1) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.common_bind_phone_tip)
                        .setPositiveButton(R.string.common_bind_phone_tip_sure, (dialog, which) -> {
                            ARouter.getInstance().build("/user/bindPhone").navigation(getContext());
                            dialog.dismiss();
                        })
                        .show();
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.publish_dynamic_tip)
                        .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
            }
        } else if (view.getId() == R.id.voice_pair_layout) {
            // When call info has loaded and its info status is false, PerfectInfoDialog is shown
            // first and its listener continues to onPairClicked. When no info has loaded yet,
            // onPairClicked runs directly and returns early.
            if (callInfo != null && !callInfo.isInfoStatus()) {
                BaseDialogFragmentV2.newBuilder().setDialogClass(PerfectInfoDialog.class)
                        .setListener((PerfectInfoDialog.OnPerfectInfoCListener) () -> onPairClicked()).show(getChildFragmentManager());
            } else {
                onPairClicked();
            }
        }
    }

    public VoicePairPresenterImpl presenter;
    /**
     * Null until the first successful fetch; it is replaced on every resume.
     */
    public UserCallInfoBean callInfo;

    @Override
    public void onResume() {
        super.onResume();
        presenter.getUserCallInfo();
    }

    @Override
    public void onGetUserCallInfoSuccess(UserCallInfoBean callInfo) {
        this.callInfo = callInfo;
        // AppCache is updated before the early return, so the cache follows the server even when
        // pairing is closed.
        AppCache.setMicMuted(callInfo.isOpen());
        AppCache.setLiveStatus(callInfo.getUserRole());
        AppCache.setPushing(callInfo.isVoiceCallStatus());
        AppCache.setChannelType(callInfo.getFreeTime());
        AppCache.setRoomType(callInfo.getPrice());
        // When pairing is closed or not allowed, the free-time label keeps its previous state.
        if (!callInfo.isOpen() || !callInfo.canPair())
            return;
        // Anchors, and free time of 0 or less, hide the label; a non-anchor with free time 3 sees
        // 免费3分钟.
        if (callInfo.isAnchor() || callInfo.getFreeTime() <= 0) {
            freeTimeTv.setVisibility(View.GONE);
        } else {
            freeTimeTv.setVisibility(View.VISIBLE);
            freeTimeTv.setText("免费" + callInfo.getFreeTime() + "分钟");
        }
    }

    @BindView(R2.id.free_time_tv)
    public TextView freeTimeTv;

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    private void onPairClicked() {
        // The checks run in order: an active connected call blocks pairing, then the
        // MySoDownLoadHelper check, then loaded call info.
        if (CallUtils.isConnected()) {
            ToastUtils.showToast(getResources().getString(R.string.jieting));
            return;
        }

        if (MySoDownLoadHelper.isEnabled() == false) {
            ToastUtils.showToast(getResources().getString(R.string.shouhou));
            return;
        }

        // call info not loaded yet
        if (callInfo == null) {
            return;
        }

        if (callInfo.isAnchor()) {
            RouteHelper.startO2oTalkWithPermission(getContext(), 1, 0, 0);
        } else if (YzUserManager.getChargeCoinBalance() >= callInfo.getPrice() || callInfo.getFreeTime() > 0) {
            RouteHelper.startO2oTalkWithPermission(getContext(), 1, 0, 0);
        } else {
            // The recharge event is logged with the user id and the "pair" source before the
            // dialog appears.
            HashMap<String, String> map = new HashMap<>(2);
            map.put("user_id", String.valueOf(YzUserManager.getUid()));
            map.put("recharge", "pair");
            MobclickAgent.onEvent(BaseApplication.getInstance(), "f_yy_004", map);
            // showIfNotAdded keeps repeated taps from stacking the dialog; confirming routes to
            // /user/myCoins.
            ConfirmDialog.newInstance()
                    .setTitle(getResources().getString(R.string.xiaohao)+callInfo.getPrice() + "椰币，您的椰币不足，请充值")
                    .setConfirmText(getResources().getString(R.string.chongzhi))
                    .setConfirmTextColor(ContextCompat.getColor(getContext(), com.yz.live.cpservice.R.color.common_color_ffc400))
                    .setConfirmListener((dialog, v) -> {
                        dialog.dismissAllowingStateLoss();
                        ARouter.getInstance().build("/user/myCoins").navigation(getContext());
                    })
                    .setCancelListener((dialog, v) -> dialog.dismissAllowingStateLoss())
                    .showIfNotAdded(getChildFragmentManager());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint is forwarded to every child BaseDynamicFragment.
        if (ObjectUtils.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseDynamicFragment) {
                    ((BaseDynamicFragment) fragment).setDataVisible(isVisibleToUser);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSelectSquareEvent(SelectSquareEvent event) {
    }
}
