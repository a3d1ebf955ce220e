/*
 * Runs the screen shown before a broadcast starts: initViews closes any floating window, then
 * finishes early unless the download helper is enabled, resources are unzipped and the user's
 * level privilege is not open. The location label, pager and tabs are set up only after those
 * checks pass. Clicks, back presses and cover uploads are routed to the page in the fragments list
 * by index. The share-info presenter is attached in initVariables and detached in onDestroy.
 */
package com.yz.live.calrovex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.EnterLiveEvent;
import com.yz.live.basicres.event.LiveExitCompletedEvent;
import com.yz.live.basicres.presenter.AuthInfoPresenterImpl;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.audio.evbero.ui.fragment.EvbeRoPreviewFragment;
import com.yz.live.calrovex.bean.UploadCoverResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.ShareInfoPresenterImpl;
import com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Preview screen before going live. A pager shows the video live preview (VideoLivePreviewFragment)
 * and the party/voice room preview (EvbeRoPreviewFragment) under a tab strip.
 * On destroy it reports LiveExitCompletedEvent unless shouldPostExitEvent was cleared.
 */
@Route(path = "/live/preview")
public class LivePreviewActivity extends BaseActivity implements LiveApiContract.ShareInfoView {
    /**
     * Page titles are fixed at two entries while the pages come from the list, so the list must
     * hold at most two fragments or getPageTitle will index past the array.
     */
    public static class PreviewPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList;
        public final String[] pageTitles;

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        private PreviewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            // Titles are resolved from whatever activity is on top at construction time, so the
            // adapter must be created while an activity is showing.
            pageTitles = new String[]{
                    ActivityUtils.getTopActivity().getString(R.string.video_live),
                    ActivityUtils.getTopActivity().getString(R.string.party_live_s)
            };
        }
    }

    public boolean shouldPostExitEvent = true;
    public AuthInfoPresenterImpl authInfoPresenter;
    public ShareInfoPresenterImpl shareInfoPresenter;
    /**
     * The list index is the pager page index; updateCover, isCurrentPreviewReady and
     * stopVideoPreview all look pages up by that index.
     */
    public List<Fragment> fragments = new ArrayList<>(2);

    @BindView(R2.id.tvLocation)
    public TextView tvLocation;
    @BindView(R2.id.mSlidingTabLayout)
    public SlidingTabLayout mSlidingTabLayout;
    @BindView(R2.id.mViewPager)
    public ViewPager mViewPager;

    public void setShouldPostExitEvent(boolean shouldPostExitEvent) {
        this.shouldPostExitEvent = shouldPostExitEvent;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_live_preview;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.status_view).init();
    }

    @Override
    public void initVariables() {
        initPresenter();
    }

    @Override
    public void initViews() {
        // The floating window is closed before the checks, so it closes even when this screen
        // finishes at once.
        if (AppCache.isFloatWindowValid()) {
            FloatWindow.close();
        }
        // Either condition blocks the preview; the user gets a toast and the activity finishes
        // before any page is created.
        if (!MySoDownLoadHelper.isEnabled() || !ResUnZipPresenter.getInstance().isUnzipped()) {
            MySoDownLoadHelper.doNothing();
            ToastUtils.showToast(getResources().getString(R.string.shaodeng));
            finish();
            return;
        }
        UserInfo info = YzUserManager.getUserInfo();
        // A null UserInfo passes this check; only an info object reporting the level privilege as
        // open blocks the preview.
        if (info != null && info.isLevelPrivilegeOpen()) {
            ToastUtils.showToast(getResources().getString(R.string.wufa_kaibo));
            finish();
            return;
        }
        // TextUtils.isEmpty also covers null, so missing device info hides the label.
        if (TextUtils.isEmpty(AppCache.getDeviceInfo())) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(AppCache.getDeviceInfo());
        }
        EventBus.getDefault().post(new EnterLiveEvent());
        // Page 0 is the video live preview and must stay a VideoLivePreviewFragment because
        // stopVideoPreview casts it; page 1 is the party/voice room preview.
        fragments.add(VideoLivePreviewFragment.newInstance());
        fragments.add(EvbeRoPreviewFragment.newInstance());
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Marks the first tab as selected so the strip matches page 0 on first display.
        mSlidingTabLayout.onPageSelected(0);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @OnClick({R2.id.iv_close, R2.id.iv_wechat, R2.id.iv_message, R2.id.iv_circle})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_close) {
            onBackPressed();
        } else if (i == R.id.iv_wechat) {
            isCurrentPreviewReady();
        } else if (i == R.id.iv_circle) {
            isCurrentPreviewReady();
        }
    }


    /**
     * Asks the page currently shown whether it can start live; any other fragment type gives
     * false.
     */
    private boolean isCurrentPreviewReady() {
        Fragment fragment = fragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof VideoLivePreviewFragment) {
            return ((VideoLivePreviewFragment) fragment).canStartLive();
        } else if (fragment instanceof EvbeRoPreviewFragment) {
            return ((EvbeRoPreviewFragment) fragment).canStartLive();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The video preview is stopped before the activity closes, whichever page is showing.
        stopVideoPreview();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the optional exit event is posted.
        detachPresenters();
        if (shouldPostExitEvent) {
            EventBus.getDefault().post(new LiveExitCompletedEvent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is dismissed whenever the screen pauses, so it does not stay up over
        // another screen.
        MLoadingDialog.dismissDialog(this);
    }

    @Override
    public void onGetShareInfoFailure(int code) {
        // On a share-info failure only the loading dialog is closed; the code is ignored.
        MLoadingDialog.dismissDialog(this);
    }

    /**
     * This only works after initViews has filled the list; it is reached from onBackPressed.
     */
    public void stopVideoPreview() {
        ((VideoLivePreviewFragment) fragments.get(0)).stopPreview();
    }

    /**
     * pageIndex selects the page whose cover result is shown; other fragment types are skipped,
     * and false is always passed as the second argument.
     */
    public void updateCover(int pageIndex, UploadCoverResponseBean responseBean) {
        Fragment fragment = fragments.get(pageIndex);
        if (fragment instanceof VideoLivePreviewFragment) {
            ((VideoLivePreviewFragment) fragment).showUploadResult(responseBean, false);
        } else if (fragment instanceof EvbeRoPreviewFragment) {
            ((EvbeRoPreviewFragment) fragment).showUploadResult(responseBean, false);
        }
    }

    /**
     * Only the share-info presenter is created and attached here; detachPresenters releases it in
     * onDestroy.
     */
    private void initPresenter() {
        shareInfoPresenter = new ShareInfoPresenterImpl();
        shareInfoPresenter.attachView(this);
    }

    private void detachPresenters() {
        PresenterUtils.detachPresenter(shareInfoPresenter);
    }

}
