/*
 * Shows the hotspot tab: a refreshable two-column grid of rooms with an optional banner header,
 * plus a muted live preview of one video room drawn over its tile. The presenter's success or
 * failure callback fills the banner and list, and the list check is posted to run after the next
 * layout pass. tryStartPlayingStream then picks the best half-visible video room, positions the
 * overlay on it, and logs into a room through prepareZegoRoom before pulling the stream into the
 * overlay's TextureView. Lifecycle, tab-visibility, scroll and EventBus callbacks share the
 * visible/parentSelected/paused flags and stop or restart the preview. A failed pull is retried
 * with a growing delay.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.youth.banner.Banner;
import com.yz.live.basiclib.zego.adapter.IZegoLivePlayerCallbackAdapter;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.LiveUmengEventBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.EnterLiveEvent;
import com.yz.live.basicres.event.LiveExitCompletedEvent;
import com.yz.live.basicres.event.RefreshRecommendListEvent;
import com.yz.live.basicres.event.ShowGiftDialogEvent;
import com.yz.live.basicres.event.ShowSystemPermissionDialogEvent;
import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.R2;
import com.yz.live.recommendcp.bean.BannerBean;
import com.yz.live.recommendcp.bean.HotspotPlayingInfoBean;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.bean.HotspotWrapperBean;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.GetHotspotRoomPresenterImpl;
import com.yz.live.recommendcp.ui.adapter.HotspotAdapter;
import com.yz.live.recommendcp.ui.adapter.HotspotRecommendAdapter;
import com.yz.live.recommendcp.ui.widget.BannerImageLoader;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热点
 */
public class HotspotFragment extends BaseFragment implements RecommendContract.GetHotspotRoomView {

    /**
     * Prepended to every LogUtils.d message, so the preview logs can be filtered together.
     */
    public static final String LOG_PREFIX = "视频封面TAG  :";
    /**
     * Tag passed to LiveRoomLogger traces from this class.
     */
    public static final String CLASS_TAG = "HotspotFragment";

    /**
     * Cap on delayed retries after a failed pull: retryPlayingStream schedules only while
     * retryPlayingStreamCount is below this value, so at most two retries run before
     * onVideoSizeChangedTo resets the count.
     */
    public static final int MAX_RETRY_COUNT = 2;

    @BindView(R2.id.root)
    public ViewGroup mRoot;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_hotspot)
    public RecyclerView rvHotspot;

    /**
     * Banner header view, inflated once in initBanner and added to or removed from the adapter as
     * banner data appears or disappears.
     */
    public View bannerHeaderView;
    public Banner banner;
    /**
     * Empty view given to the adapter when a load returns no rooms; its height is recomputed on
     * each empty result.
     */
    public View emptyView;

    public GetHotspotRoomPresenterImpl presenter;
    public HotspotAdapter hotspotAdapter;
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Mirrors setUserVisibleHint; together with parentSelected it decides whether the tab counts
     * as visible.
     */
    public boolean visible;
    /**
     * True when the parent's selected tab is index 0 (set from RefreshRecommendListEvent); starts
     * as true in initBeforeCreateView.
     */
    public boolean parentSelected;
    public boolean paused;
    /**
     * Set when leaving for a live room so the next onResume neither reloads nor starts a preview;
     * it only clears the flag.
     */
    public boolean toLiveRoom;
    /**
     * Set by ShowSystemPermissionDialogEvent so the onResume that follows the dialog skips the
     * automatic reload; cleared at the end of that onResume.
     */
    public boolean permissionDialogShowing;
    /**
     * Guards refreshData against overlapping requests; stays true until the presenter reports
     * success or failure.
     */
    public boolean requesting;
    /**
     * Becomes true after the first result, success or failure, so refreshIfNeeded reloads only on
     * later resumes; reset in onDestroyView.
     */
    public boolean hasLoaded;
    public int contentType;

    // 播放相关变量
    public ZegoLiveRoom zegoLiveRoom;
    public IZegoLivePlayerCallbackAdapter playerCallback;
    /**
     * loggingIn covers the time between loginRoom and its callback, roomLoggedIn a successful
     * login; both stop prepareZegoRoom from logging in twice.
     */
    public boolean loggingIn;
    public boolean roomLoggedIn;
    /**
     * Single runnable posted to the RecyclerView; kept in a field so stopPlayingStream can remove
     * it before it runs.
     */
    public Runnable playCheckRunnable;
    public Handler retryHandler;
    public Runnable retryRunnable;

    /**
     * Non-null while a preview has been started; tryStartPlayingStream returns early while it is
     * set, so only one stream plays at a time.
     */
    public HotspotPlayingInfoBean playingInfo;
    /**
     * Overlay view inflated once and added to mRoot; it is moved over the chosen tile by
     * translation, not placed inside the list.
     */
    public View playingStreamView;
    public TextureView textureView;
    public BaseViewHolder playingViewHolder;
    /**
     * Handles taps on banner pages and item banners; position indexes the list handed to setDatas
     * in setBannerData.
     */
    public HotspotAdapter.OnBannerClickAdapter bannerClickListener = new HotspotAdapter.OnBannerClickAdapter() {
        @Override
        public void OnBannerClick(int position) {
            List<BannerBean.DatasBean> datas = getDatas();
            if (datas == null) return;
            BannerBean.DatasBean bannerBean = datas.get(position);

            // Jump type 1 opens a web page, 2 routes to an ARouter path, 0 enters a room by
            // number; other values do nothing.
            switch (bannerBean.getJumpType()) {
                case 1:
                    if (!TextUtils.isEmpty(bannerBean.getJumpUrl())) {
                        // Cleared so that returning from the web page goes through the normal
                        // onResume reload/preview path.
                        toLiveRoom = false;
                        String url = bannerBean.getJumpUrl();
                        if (bannerBean.getBannerType() == 2) {
                            // For banner type 2 the user's tokens and uid are appended as query
                            // parameters, using & when the URL already has a query: a?b=1 becomes
                            // a?b=1&access_token=…, while a becomes a?access_token=….
                            url = url + (url != null && url.contains("?") ? "&" : "?") + "access_token=" + YzUserManager.getAccessToken() + "&refresh_token=" + YzUserManager.getSessionToken() + "&uid=" + YzUserManager.getUid();
                        }
                        // URLs containing either translucent key open in the translucent web
                        // activity; all others open for result with request code 128, which
                        // onActivityResult checks.
                        if (url.contains(AppConstants.TRANSLUCENT_URL_KEY) || url.contains(AppConstants.TRANSLUCENT_URL_KEY_ALT)) {
                            TranslucentWebViewActivity.start(getActivity(), "", url);
                        } else {
                            Intent intent = new Intent(getContext(), BannerWebViewActivity.class);
                            intent.putExtra("title", bannerBean.getJumpTitle());
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 128);
                        }
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(bannerBean.getAndroidPath())) {
                        ARouter.getInstance().build(bannerBean.getAndroidPath()).navigation(getContext());
                    }
                    break;
                case 0:
                    if (!TextUtils.isEmpty(bannerBean.getEnterRoomNo())) {
                        CheckJumpUtils.checkJumpByRoomId(bannerBean.getEnterRoomNo());
                    }
                    break;
            }
        }
    };

    /**
     * Lets a host mark that the next resume follows a return from a live room.
     */
    public void setToLiveRoom(boolean isToLiveRoom) {
        this.toLiveRoom = isToLiveRoom;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    public static HotspotFragment newInstance() {
        Bundle args = new Bundle();
        HotspotFragment fragment = new HotspotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_fragment_hotspot;
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        // Assumed selected until the first RefreshRecommendListEvent says otherwise.
        parentSelected = true;
        // newInstance stores an empty Bundle, so for fragments built through it this reads 0.
        contentType = getArguments().getInt("type");
        initPresenter();
    }

    @Override
    public void onInitLazyData() {
        refreshData();
    }

    @Override
    public void onInitView() {
        initBanner();
        // Inflated against the refresh layout's parent only for layout params and not attached, so
        // its height can be adjusted before it is given to the adapter.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, (ViewGroup) refreshLayout.getParent(), false);
        TextView tvEmptyTips = emptyView.findViewById(R.id.tv_empty);
        tvEmptyTips.setText(R.string.no_hotspot);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        LogUtils.d(LOG_PREFIX + "生命周期onResume  isToLiveRoom=" + toLiveRoom + " showSystemPermissionDialog=" + permissionDialogShowing);
        // Returning from a live room only clears the flag; otherwise a reload is attempted first
        // and, if none starts, the preview resumes when the tab is visible.
        if (toLiveRoom) {
            toLiveRoom = false;
        } else {
            if (!refreshIfNeeded()) {
                if (isFragmentVisible()) {
                    tryStartPlayingStream();
                }
            }
        }
        // Cleared after the check so only the resume right after the permission dialog skips the
        // reload.
        permissionDialogShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        LogUtils.d(LOG_PREFIX + "生命周期onPause");
        // Stops the preview whenever the fragment pauses; onResume or the list check restarts it
        // later.
        stopPlayingStream();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs out of the SDK room and drops the callback before the view goes away.
        logoutZegoRoom();
        // Flags are reset so a recreated view loads from scratch; the overlay references are
        // dropped because they belonged to the destroyed mRoot.
        hasLoaded = false;
        requesting = false;
        paused = false;
        if (rvHotspot != null && scrollListener != null) {
            rvHotspot.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        playingStreamView = null;
        playingViewHolder = null;
        textureView = null;
        // The presenter was created in initBeforeCreateView and is detached here.
        releasePresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the hint, then starts or stops the preview to match the combined visibility.
        visible = isVisibleToUser;
        LiveRoomLogger.getInstance().logMethodTrace(CLASS_TAG, "setUserVisibleHint", "isVisible=" + visible + " isParentFragmentSelected=" + parentSelected);
        LogUtils.d(LOG_PREFIX + "setUserVisibleHint->isVisible=" + visible + " isParentFragmentSelected=" + parentSelected);
        checkPlayingByVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            // Banner auto-scroll runs only between onStart and onStop.
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        refreshData();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showContentLayout();
        // Shows the content again, then triggers the refresh animation, whose listener calls
        // refreshData.
        refreshLayout.autoRefresh();
    }

    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        if (hotspotAdapter != null) {
            // Clears the list only when it has items, avoiding a needless full rebind.
            if (!hotspotAdapter.getData().isEmpty()) {
                hotspotAdapter.getData().clear();
                hotspotAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetHotspotRoomSuccess(HotspotWrapperBean hotspotBean) {
        // Any running preview is stopped first because the new data can put a different room at
        // the playing position.
        stopPlayingStream();
        showContentLayout();
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);

        // 填充轮播图
        BannerBean bannerBean = hotspotBean.getBannerBean();
        // A missing banner object removes the header; a present one goes through setBannerData,
        // which also removes the header when the list has no images.
        if (bannerBean != null) {
            setBannerData(bannerBean.getDatas());
        } else {
            if (hotspotAdapter.getHeaderLayoutCount() > 0) {
                hotspotAdapter.removeHeaderView(bannerHeaderView);
            }
        }

        // 填充列表
        List<MultiItemEntity> items = hotspotBean.getList();
        int dataSize = (items == null) ? 0 : items.size();
        // Non-empty results replace the adapter data and post a preview check for after layout.
        if (dataSize > 0) {
            hotspotAdapter.setNewInstance(items);
            hotspotAdapter.notifyDataSetChanged();
            postStartPlayingCheck();
        } else {
            clearData();
            // With a banner header present, the empty view is shortened by 0.312 of the screen
            // width, e.g. a 1500 px list on a 1080 px screen gives 1500 − 336.96 → 1163 px.
            int emptyHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            if (hotspotAdapter.getHeaderLayoutCount() > 0) {
                emptyHeight = (int) (rvHotspot.getHeight() - ScreenUtils.getScreenWidth() * 0.312);
            }
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            params.height = emptyHeight;
            emptyView.setLayoutParams(params);
            hotspotAdapter.setEmptyView(emptyView);
        }
        // Marking the load done and unlocking requesting lets refreshIfNeeded and refreshData run
        // again.
        hasLoaded = true;
        requesting = false;
    }

    @Override
    public void onGetHotspotRoomFailure() {
        stopPlayingStream();
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
        // The refresh layout is hidden and the list cleared so only the load-fail layout remains.
        refreshLayout.setVisibility(View.GONE);
        loadFailedViewLogic();
        hasLoaded = true;
        requesting = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLiveExitCompletedEvent(LiveExitCompletedEvent event) {
        // After a live room finishes exiting, the preview restarts when the tab is resumed and
        // visible.
        if (canPlay()) {
            tryStartPlayingStream();
        }
    }

    @Subscribe
    public void onRefreshRecommendListEvent(RefreshRecommendListEvent event) {
        // Tab 0 is treated as this fragment's parent tab; any other tab hides it for preview
        // purposes.
        parentSelected = event.getSelectedTab() == 0;
        checkPlayingByVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterLivePreviewEvent(EnterLiveEvent event) {
        // Marks the coming resume as a return from a live room and releases this fragment's SDK
        // room login and callback.
        toLiveRoom = true;
        logoutZegoRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSystemPermissionDialogEvent(ShowSystemPermissionDialogEvent event) {
        // Consumed and cleared by the next onResume.
        permissionDialogShowing = true;
    }

    /**
     * 注册下拉刷新监听事件
     */
    private void initRefreshLayout() {
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Pull-to-refresh is allowed only when the list cannot scroll further up, i.e. it
                // is at its top.
                return !rvHotspot.canScrollVertically(-1);
            }

            @Override
            public boolean canLoadMore(View content) {
                // Load-more is disabled; all items come from one request.
                return false;
            }
        });
        refreshLayout.setOnRefreshListener((@NonNull RefreshLayout refreshLayout) -> {
            refreshData();
        });
    }

    /**
     * 创建热点presenter
     */
    private void initPresenter() {
        presenter = new GetHotspotRoomPresenterImpl();
        presenter.attachView(this);
    }

    /**
     * 热点适配器初始化
     */
    private void initRecyclerView() {
        // When scrolling settles, a preview is tried; during scrolling the overlay follows its
        // tile or is stopped.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canPlay()) {
                        tryStartPlayingStream();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updatePlayingViewPosition();
            }
        };
        rvHotspot.addOnScrollListener(scrollListener);
        // Two columns: room tiles (item type 2) take one column each, every other item type spans
        // both.
        rvHotspot.setLayoutManager(new GridLayoutManager(getContext(), 2));

        hotspotAdapter = new HotspotAdapter(bannerClickListener);
        // Keeps the banner header visible alongside the empty view.
        hotspotAdapter.setHeaderWithEmptyEnable(true);
        hotspotAdapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
            List<MultiItemEntity> data = hotspotAdapter.getData();
            return (data.get(position).getItemType() == 2) ? 1 : 2;
        });
        // Only room items (type 2) react to taps; video rooms open the player list with their
        // cover image, other anchor types are routed by id or get a toast.
        hotspotAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getContext() == null) return;

            if (adapter instanceof HotspotAdapter) {
                List<MultiItemEntity> data = ((HotspotAdapter) adapter).getData();
                // Guards against a stale position after the data list has shrunk.
                if (data.size() <= position) {
                    return;
                }
                MultiItemEntity hotspotData = data.get(position);
                if (hotspotData.getItemType() == 2) {
                    HotspotRoomListBean bean = ((HotspotRoomListBean) data.get(position));
                    if (bean.isVideoAnchor()) {
                        openLiveRoom(bean.getId(), (ImageView) view.findViewById(R.id.iv_cover));
                    } else if (bean.isEvbeRoAnchor()) {
                        CheckJumpUtils.checkJump2(bean.getId());
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.buzhichi));
                    }
                }
            } else if (adapter instanceof HotspotRecommendAdapter) {
                // Branch for a HotspotRecommendAdapter source, routing by the tapped item's id.
                CheckJumpUtils.checkJump2(((HotspotRecommendAdapter) adapter).getData().get(position).getId());
            }
        });
        rvHotspot.setAdapter(hotspotAdapter);
    }

    /**
     * Builds the overlay once per view; later calls keep the existing one until onDestroyView
     * clears it.
     */
    private void initPlayingStreamView() {
        if (playingStreamView == null) {
            playingStreamView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_item_start_playing_stream, null);
            textureView = playingStreamView.findViewById(R.id.texture_view);
            playingViewHolder = new BaseViewHolder(playingStreamView);

            // One tile width: e.g. a 1080 px screen with 26 dp = 78 px of margins gives (1080 −
            // 78) / 2 = 501 px.
            int size = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(26f)) / 2;
            mRoot.addView(playingStreamView, size, size);

            ViewGroup.LayoutParams playingLayoutParams = textureView.getLayoutParams();
            playingLayoutParams.width = size;
            // The TextureView is taller than the square container by 92/375 of its width: 501 +
            // 501 × 92 / 375 = 501 + 122 = 623 px.
            playingLayoutParams.height = size + size * 92 / 375;
            textureView.setLayoutParams(playingLayoutParams);
        }
    }

    @SuppressLint("MissingPermission")
    private void refreshData() {
        // Ignored while a request is in flight; requesting is set in requestHotspotRoom and
        // cleared by the presenter callbacks.
        if (requesting) return;

        // Without a connection no request is made and the no-network layout is shown instead of
        // the list.
        if (NetworkUtils.isConnected()) {
            refreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            requestHotspotRoom();
        } else {
            refreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void requestHotspotRoom() {
        requesting = true;
        presenter.getHotspotRoom();
    }

    /**
     * A preview may play only while resumed and visible in both this pager and the parent tab.
     */
    private boolean canPlay() {
        return !paused && isFragmentVisible();
    }

    private boolean isFragmentVisible() {
        return visible && parentSelected;
    }

    /**
     * playerCallback is cleared even without an SDK instance, so the next prepareZegoRoom
     * registers a fresh callback.
     */
    private void logoutZegoRoom() {
        playerCallback = null;
        if (zegoLiveRoom != null) {
            // logoutRoom is called only when a login succeeded or is pending; both flags are then
            // reset so a later prepareZegoRoom logs in again.
            if (roomLoggedIn || loggingIn) {
                LiveRoomLogger.getInstance().logMethodTrace(CLASS_TAG, "logoutZegoRoom", "退出房间");
                LogUtils.d(LOG_PREFIX + "logoutZegoRoom");
                zegoLiveRoom.logoutRoom();
                roomLoggedIn = false;
                loggingIn = false;
            }
            zegoLiveRoom.setZegoLivePlayerCallback(null);
        }
    }

    /**
     * Reloads only after a first result exists, while visible, idle, and not returning from the
     * permission dialog; the list is scrolled to the top first.
     */
    private boolean refreshIfNeeded() {
        if (hasLoaded && isFragmentVisible() && !requesting && !permissionDialogShowing) {
            rvHotspot.scrollToPosition(0);
            showContentLayout();
            refreshData();
            return true;
        }
        return false;
    }

    /**
     * 列表布局完成后检查是否开始拉流
     */
    private void postStartPlayingCheck() {
        // Nothing is posted when playback is not allowed; the runnable checks canPlay again
        // because state can change before it runs.
        if (!canPlay()) {
            return;
        }
        if (playCheckRunnable == null) {
            playCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    if (canPlay()) {
                        tryStartPlayingStream();
                    }
                }
            };
        }
        // Posting defers the check until after the pending layout pass, so view holders for the
        // new data can be found.
        rvHotspot.post(playCheckRunnable);
    }

    /**
     * 在可见的视频主播中选出优先级最高的一个开始拉流
     */
    private void tryStartPlayingStream() {
        // A preview already playing blocks a new one; it must be stopped first.
        if (this.playingInfo != null) {
            return;
        }
        if (rvHotspot == null) {
            return;
        }
        LinearLayoutManager layoutManager = (GridLayoutManager) rvHotspot.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The scan covers visible positions, not only fully visible ones; partial tiles are
        // filtered later by isHalfVisible.
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int dataSize = hotspotAdapter.getData().size();
        if (dataSize == 0) {
            return;
        }
        // Layout positions include the header, so the upper bound is clamped to the data size.
        if (lastCompletelyVisibleItemPosition >= dataSize) {
            lastCompletelyVisibleItemPosition = dataSize - 1;
        }
        // The overlay must exist before moveStreamViewTo positions it.
        initPlayingStreamView();
        HotspotRoomListBean target = null;
        RecyclerView.ViewHolder candidateVH = null;
        int position = -1;
        // The room currently playing elsewhere in the app is skipped so it is not pulled twice.
        String currentStreamId = AppCache.isPlaying() ? AppCache.getLiveRoomId() : null;
        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            RecyclerView.ViewHolder holder = rvHotspot.findViewHolderForLayoutPosition(i);
            if (holder == null) {
                continue;
            }
            if (holder.getItemViewType() != 2) {
                continue;
            }
            // Converts a layout position to a data index by removing the header count.
            int index = i - hotspotAdapter.getHeaderLayoutCount();
            if (index < 0) {
                return;
            }
            HotspotRoomListBean room = (HotspotRoomListBean) hotspotAdapter.getData().get(index);
            if (!room.isVideoAnchor()) {
                continue;
            }
            if (!room.isOpenLiveStream()) {
                continue;
            }
            if (String.valueOf(room.getId()).equals(currentStreamId)) {
                continue;
            }
            if (!isHalfVisible(holder)) {
                continue;
            }
            // Lower streamPriority wins; on a tie the earlier tile is kept. E.g. priorities 3, 1,
            // 1 select the second tile.
            if (position != -1) {
                int oldIndex = position - hotspotAdapter.getHeaderLayoutCount();
                HotspotRoomListBean oldRoom = (HotspotRoomListBean) hotspotAdapter.getData().get(oldIndex);
                if (room.getStreamPriority() >= oldRoom.getStreamPriority()) {
                    continue;
                }
            }
            target = room;
            position = i;
            candidateVH = holder;
        }
        if (position == -1) {
            return;
        }
        // Position and room are bundled so the login callback and scroll handler know which tile
        // is playing.
        HotspotPlayingInfoBean playingInfo = new HotspotPlayingInfoBean(position, target);
        moveStreamViewTo(candidateVH);
        prepareZegoRoom(playingInfo);
        if (zegoLiveRoom == null) {
            return;
        }
        // With a logged-in room, or while the app is already playing a room, the stream starts at
        // once; otherwise it starts from the login callback in prepareZegoRoom.
        if (roomLoggedIn || AppCache.isPlaying()) {
            startPlayingStream(playingInfo);
        }
    }

    private void prepareZegoRoom(@NonNull HotspotPlayingInfoBean playingInfo) {
        // When MySoDownLoadHelper reports disabled, no SDK instance is fetched, so zegoLiveRoom
        // can stay null and tryStartPlayingStream returns.
        if (!MySoDownLoadHelper.isEnabled()) {
            MySoDownLoadHelper.doNothing();
            return;
        }

        // The SDK instance comes from LiveService; checkReInitSdk runs before it is fetched on
        // each call.
        LiveService liveService = RouterServiceManager.getInstance().getService(LiveService.class);
        // 判断是否重新初始化sdk
        liveService.checkReInitSdk(LiveType.LIVE_VIDEO.getCode());
        if (zegoLiveRoom == null) {
            zegoLiveRoom = liveService.getZegoLiveRoom();
        }
        // Registered once per login session; logoutZegoRoom clears it so the next call
        // re-registers.
        if (playerCallback == null) {
            playerCallback = new IZegoLivePlayerCallbackAdapter() {
                @Override
                public void onPlayStateUpdate(int stateCode, String streamID) {
                    // A non-zero state code while playback is allowed schedules a delayed retry.
                    LiveRoomLogger.getInstance().logMethodTrace(CLASS_TAG, "onPlayStateUpdate", "stateCode=" + stateCode + " streamID=" + streamID);
                    LogUtils.d(LOG_PREFIX + "拉流测试->onPlayStateUpdate->stateCode=" + stateCode + " streamID=" + streamID);
                    // 播放失败需要重试拉流
                    if (stateCode != 0 && canPlay()) {
                        retryPlayingStream();
                    }
                }

                @Override
                public void onVideoSizeChangedTo(String streamID, int width, int height) {
                    // A video size report means frames arrived, so the retry count is reset and
                    // the overlay is bound to the room and shown; until then it stays hidden.
                    resetRetryPlayingStreamCount();
                    LiveRoomLogger.getInstance().logMethodTrace(CLASS_TAG, "onVideoSizeChangedTo", "streamID=" + streamID);
                    LogUtils.d(LOG_PREFIX + "拉流测试->onVideoSizeChangedTo->streamID=" + streamID);
                    if (HotspotFragment.this.playingInfo == null) {
                        return;
                    }
                    if (playingViewHolder == null) {
                        return;
                    }
                    HotspotAdapter.bindRoom(playingViewHolder, HotspotFragment.this.playingInfo.getHotspotRoomListBean());
                    playingStreamView.setVisibility(View.VISIBLE);
                }
            };
            zegoLiveRoom.setZegoLivePlayerCallback(playerCallback);
        }
        // While the app is already playing a room, no separate login is made;
        // tryStartPlayingStream then starts the stream directly.
        if (AppCache.isPlaying()) {
            return;
        }
        if (roomLoggedIn || loggingIn) {
            return;
        }
        // Set before loginRoom so a second call during the login is ignored.
        loggingIn = true;
        zegoLiveRoom.loginRoom(String.valueOf(YzUserManager.getUid()), 2, (int errorCode, ZegoStreamInfo[]
                zegoStreamInfos) -> {
            // Cleared first so a failed login can be retried on a later call.
            loggingIn = false;
            // A detached fragment ignores the result.
            if (getContext() == null) {
                return;
            }
            LiveRoomLogger.getInstance().logMethodTrace(HotspotFragment.CLASS_TAG, "onLoginCompletion", "登录房间errorCode=" + errorCode + " isPause=" + paused);
            if (errorCode == 0) {
                LogUtils.d(LOG_PREFIX + "登录房间成功");
                roomLoggedIn = true;
            } else {
                LogUtils.d(LOG_PREFIX + "登录房间失败errorCode=" + errorCode);
            }
            // Starts the stream captured for this login, and only if the tab still allows
            // playback.
            if (roomLoggedIn && canPlay()) {
                startPlayingStream(playingInfo);
            }
        });
    }

    private void startPlayingStream(@NonNull HotspotPlayingInfoBean playingInfo) {
        // Stored before starting so tryStartPlayingStream and stopPlayingStream see an active
        // preview.
        this.playingInfo = playingInfo;
        long streamId = this.playingInfo.getHotspotRoomListBean().getId();
        LiveRoomLogger.getInstance().logMethodTrace(CLASS_TAG, "startPlayingStream", "开始拉流streamId=" + streamId + " position=" + this.playingInfo.getPosition());
        LogUtils.d(LOG_PREFIX + "拉流测试->开始拉流streamId=" + streamId + " position=" + this.playingInfo.getPosition());
        // The room id plus a suffix from getStreamId is used as the stream id, rendered into the
        // overlay's TextureView.
        zegoLiveRoom.startPlayingStream(getStreamId(streamId), textureView);
        zegoLiveRoom.setViewMode(1, getStreamId(streamId));
    }

    private void moveStreamViewTo(@NonNull RecyclerView.ViewHolder candidateVH) {
        View itemView = candidateVH.itemView;
        // Item coordinates inside the RecyclerView, offset by the item's own padding, become the
        // overlay's translation inside mRoot.
        int x = itemView.getLeft() + itemView.getPaddingLeft();
        int y = itemView.getTop() + itemView.getPaddingTop();
        playingStreamView.setTranslationX(x);
        playingStreamView.setTranslationY(y);
    }

    /**
     * Number of retries already run; incremented only when a retry runnable actually fires while
     * playback is allowed.
     */
    public int retryPlayingStreamCount;

    private void resetRetryPlayingStreamCount() {
        retryPlayingStreamCount = 0;
    }

    private void retryPlayingStream() {
        // Stopping first clears playingInfo, so the retry's tryStartPlayingStream is not blocked,
        // and removes any pending retry runnable.
        stopPlayingStream();
        LiveRoomLogger.getInstance().logMethodTrace(CLASS_TAG, "retryPlayingStream", "retryPlayingStreamCount=" + retryPlayingStreamCount);
        LogUtils.d(LOG_PREFIX + "拉流测试->retryPlayingStream->retryPlayingStreamCount=" + retryPlayingStreamCount);
        // Delay grows with each attempt: 500 ms for the first retry, 1000 ms for the second; at
        // count 2 nothing more is scheduled.
        if (retryPlayingStreamCount < MAX_RETRY_COUNT) {
            if (retryHandler == null) {
                retryHandler = new Handler(Looper.getMainLooper());
            }
            if (retryRunnable == null) {
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // If playback is no longer allowed when the retry fires, the count is
                        // reset instead.
                        if (canPlay()) {
                            retryPlayingStreamCount++;
                            tryStartPlayingStream();
                        } else {
                            resetRetryPlayingStreamCount();
                        }
                    }
                };
            }
            retryHandler.postDelayed(retryRunnable, 500 * (retryPlayingStreamCount + 1));
        }
    }

    /**
     * Called on every scroll step to keep the overlay over its tile.
     */
    private void updatePlayingViewPosition() {
        if (playingInfo == null) {
            return;
        }
        int position = playingInfo.getPosition();
        // A null holder means the tile left the screen; with it, a tile less than half visible,
        // the preview stops.
        RecyclerView.ViewHolder holder = rvHotspot.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            if (isHalfVisible(holder)) {
                moveStreamViewTo(holder);
                return;
            }
        }
        stopPlayingStream();
    }

    /**
     * Skipped once the fragment has no activity.
     */
    private void showContentLayout() {
        if (getActivity() == null) {
            return;
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility changes either start a preview or stop the current one.
     */
    private void checkPlayingByVisibility() {
        if (isFragmentVisible()) {
            tryStartPlayingStream();
        } else {
            stopPlayingStream();
        }
    }

    /**
     * Pending check and retry runnables are cancelled and nulled first, so later calls create new
     * ones.
     */
    private void stopPlayingStream() {
        if (rvHotspot != null) {
            if (playCheckRunnable != null) {
                rvHotspot.removeCallbacks(playCheckRunnable);
                playCheckRunnable = null;
            }
        }
        if (retryRunnable != null) {
            if (retryHandler != null) {
                retryHandler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
        }
        // Without an active preview there is nothing else to stop.
        if (this.playingInfo == null) {
            return;
        }
        long streamId = this.playingInfo.getHotspotRoomListBean().getId();
        LiveRoomLogger.getInstance().logMethodTrace(CLASS_TAG, "stopPlayingStream", "停止拉流streamId=" + streamId);
        LogUtils.d(LOG_PREFIX + "拉流测试->停止拉流streamId=" + streamId);
        if (zegoLiveRoom != null) {
            zegoLiveRoom.stopPlayingStream(getStreamId(streamId));
        }
        if (playingStreamView != null) {
            playingStreamView.setVisibility(View.GONE);
        }
        // Clearing playingInfo lets tryStartPlayingStream choose a room again.
        this.playingInfo = null;
    }

    private void initBanner() {
        bannerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_banner_header, (ViewGroup) refreshLayout.getParent(), false);
        // The header is inflated without being attached, padded, and added to the adapter only
        // when banner images exist.
        bannerHeaderView.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(8f), SizeUtils.dp2px(10f), SizeUtils.dp2px(5f));
        banner = bannerHeaderView.findViewById(R.id.banner_hotspot);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(6000);
        banner.setOnBannerListener(bannerClickListener);
    }

    private void setBannerData(List<BannerBean.DatasBean> datas) {
        List<String> bannerUrls = new ArrayList<>();
        for (BannerBean.DatasBean data : datas) {
            bannerUrls.add(data.getImgUrl());
        }
        // No images means auto-play stops and the header is removed.
        if (bannerUrls.isEmpty()) {
            banner.stopAutoPlay();
            if (hotspotAdapter.getHeaderLayoutCount() > 0) {
                hotspotAdapter.removeHeaderView(bannerHeaderView);
            }
        } else {
            // The click adapter receives the same list the images were built from, so click
            // positions line up with pages.
            bannerClickListener.setDatas(datas);
            banner.setImages(bannerUrls);
            // Keeps every page loaded, one off-screen page per image.
            banner.setOffscreenPageLimit(bannerUrls.size());
            banner.start();
            // Added only once; repeated loads reuse the existing header.
            if (hotspotAdapter.getHeaderLayoutCount() <= 0) {
                hotspotAdapter.addHeaderView(bannerHeaderView);
            }
        }
    }

    /**
     * Builds the player list from video rooms only; pos is the tapped room's index in that
     * filtered list, e.g. video A, non-video B, video C with C tapped gives [A, C] and pos 1. If
     * the id is not found, pos stays 0.
     */
    private void openLiveRoom(long streamId, ImageView imageView) {
        List<MultiItemEntity> recommendBeans = hotspotAdapter.getData();
        if (recommendBeans.isEmpty()) {
            return;
        }
        List<LiveBean> foursBeans = new ArrayList<>();
        int pos = 0;
        for (int i = 0; i < recommendBeans.size(); i++) {
            MultiItemEntity entity = recommendBeans.get(i);
            if (entity instanceof HotspotRoomListBean) {
                HotspotRoomListBean bean2 = (HotspotRoomListBean) entity;
                if (!bean2.isVideoAnchor()) {
                    continue;
                }
                LiveUmengEventBean event = new LiveUmengEventBean();
                event.setBigBg(bean2.getBigImageOriginal());
                event.setAnchorName(bean2.getNickName());
                event.setRoomId("" + bean2.getId());
                event.setFromChannel(RecommendFragment.tabTitleHot);
                foursBeans.add(event);
                if (bean2.getId() == streamId) {
                    pos = foursBeans.size() - 1;
                }
            }
        }
        if (foursBeans.isEmpty()) {
            return;
        }
        openLivePlayerList(foursBeans, pos);
    }

    /**
     * Hands the room list and start index to RouteHelper.
     */
    private void openLivePlayerList(List<LiveBean> roomList, int pos) {
       RouteHelper.openLivePlayerList(roomList, pos);
    }

    /**
     * Same clearing as loadFailedViewLogic, used when a load returns no items.
     */
    private void clearData() {
        if (hotspotAdapter != null) {
            if (!hotspotAdapter.getData().isEmpty()) {
                hotspotAdapter.getData().clear();
                hotspotAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the banner web page's request code 128 with result code 256 opens the gift dialog.
        if (requestCode == 128) {
            if (resultCode == 256) {
                showGiftDialogForRandomRoom();
            }
        }
    }

    /**
     * Collects rooms whose live type is 1 and opens the player list at a random one; nothing
     * happens when none qualify.
     */
    private void showGiftDialogForRandomRoom() {
        List<MultiItemEntity> recommendBeans = hotspotAdapter.getData();
        List<LiveBean> foursBeans = new ArrayList<>();
        for (int i = 0; i < recommendBeans.size(); i++) {
            MultiItemEntity entity = recommendBeans.get(i);
            if (entity instanceof HotspotRoomListBean) {
                HotspotRoomListBean bean = (HotspotRoomListBean) entity;
                if (bean.getLiveType() == 1) {
                    LiveUmengEventBean event = new LiveUmengEventBean();
                    event.setBigBg(bean.getBigImageOriginal());
                    event.setAnchorName(bean.getNickName());
                    event.setRoomId("" + bean.getId());
                    event.setFromChannel(RecommendFragment.tabTitleHot);
                    foursBeans.add(event);
                }
            }
        }
        if (foursBeans.size() > 0) {
            // Math.random() is in [0, 1), so the index is in 0..size−1.
            int pos = (int) (Math.random() * foursBeans.size());
            // Posted sticky so a subscriber registered after the player opens still receives the
            // room id.
            EventBus.getDefault().postSticky(new ShowGiftDialogEvent(FormatUtils.parseLongOrZero(foursBeans.get(pos).getRoomId())));
            openLivePlayerList(foursBeans, pos);
        }
    }

    /**
     * item 至少一半在列表可见区域内
     */
    private boolean isHalfVisible(RecyclerView.ViewHolder candidateVH) {
        // True when the item sticks out by less than half its height at both the top and the
        // bottom: with height 600, top −200 passes (−200 > −300), but a bottom 300 px below a 1500
        // px list fails (1500 − 1800 = −300, not > −300).
        return candidateVH.itemView.getTop() > candidateVH.itemView.getHeight() / -2 && rvHotspot.getHeight() - candidateVH.itemView.getBottom() > candidateVH.itemView.getHeight() / -2;
    }

    private String getStreamId(long streamId) {
        // Appends a fixed query suffix to the room id, e.g. 123 becomes 123?only-video=1; start
        // and stop use the same string.
        return streamId + "?only-video=1";
    }

    private void releasePresenter() {
        // Detaches the presenter attached in initPresenter.
        PresenterUtils.detachPresenter(presenter);
    }
}
