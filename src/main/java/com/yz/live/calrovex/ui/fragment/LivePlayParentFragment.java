/*
 * Hosts a single live room page inside a vertical pager whose parent is a
 * VerticalContainerFragment. It shows a blurred background while loading, puts a LivePlayFragment
 * in fl_live and a LayerContainerFragment in fl_layer, and can swap the play page for a
 * LiveFinishAudienceFragment when the room ends. The three child references are shared state: they
 * are set when a child is added and cleared together by clearFragmentRefs. EventBus events,
 * together with showLivePlay and leaveRoom, turn scrolling of the parent pager on or off.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.event.DisableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.EnableLiveRoomRefreshEvent;

import org.greenrobot.eventbus.Subscribe;

public class LivePlayParentFragment extends BaseFragment {

    @BindView(R2.id.cl_container)
    public ConstraintLayout clContainer;
    @BindView(R2.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R2.id.fl_layer)
    public FrameLayout flLayer;
    /**
     * Child references stay null until the matching add method runs, and leaveRoom or
     * removeChildFragments nulls them again.
     */
    public LayerContainerFragment layerFragment;
    public LivePlayFragment livePlayFragment;

    /**
     * Read from the arguments in onCreate. onInitView clears it after the first auto-start, so a
     * recreated view does not start playback a second time.
     */
    public boolean firstEnter;
    public String roomId;
    /**
     * Set each time the loading image is shown. hideLoadingDelayed uses it to keep the image
     * visible for at least 500 ms.
     */
    public long loadStartTime;
    /**
     * Only enableScroll sets this true, after it reaches the pager, and only leaveRoom sets it
     * false; disableScroll leaves it unchanged.
     */
    public boolean scrollEnabled;
    public String anchorName;
    public String bigBgUrl;
    /**
     * Bound to the looper of the thread that builds the fragment. Its pending hide callback is
     * dropped in onDestroyView.
     */
    public Handler handler = new Handler();
    public LiveFinishAudienceFragment finishFragment;

    /**
     * The background URL is stored in its blurred form, so every later reader of key_big_bg,
     * including the child play page, gets the blurred image.
     */
    public static LivePlayParentFragment newInstance(final String roomId,
                                                     final String anchorName,
                                                     final String bigBgUrl,
                                                     final boolean firstEnter) {

        Bundle args = new Bundle();
        args.putString("ROOM_ID", roomId);
        args.putString("ANCHOR_NAME", anchorName);
        args.putBoolean("LIST_LIVE_FIRST_ENTER", firstEnter);
        args.putString("key_big_bg", OssUtils.blurUrl(bigBgUrl));
        LivePlayParentFragment fragment = new LivePlayParentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstEnter = getArguments().getBoolean("LIST_LIVE_FIRST_ENTER");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delayed callback touches ivLoading, so it is removed here before the view goes away.
        handler.removeCallbacksAndMessages(null);
        leaveRoom();
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_play_parent;
    }

    @Override
    public void onInitView() {
        roomId = getArguments().getString("ROOM_ID");
        anchorName = getArguments().getString("ANCHOR_NAME");
        bigBgUrl = getArguments().getString("key_big_bg");
        showLoading();
        // Only the page opened first starts playback on its own; other pages wait for
        // startLivePlay or showLivePlay.
        if (firstEnter) {
            startLivePlay(true);
            firstEnter = false;
        }
    }

    public void showLoading() {
        // showLoading is also reached through leaveRoom from onDestroyView, so the bound view may
        // be absent here.
        if (ivLoading != null) {
            ivLoading.setVisibility(View.VISIBLE);
            // A white placeholder shows first, then a thumbnail at 10% size, then the full blurred
            // image.
            GlideApp.with(this).load(bigBgUrl).placeholder(android.R.color.white).thumbnail(0.1f).into(ivLoading);
            loadStartTime = System.currentTimeMillis();
        }
    }

    public void startLivePlay(boolean showInitView) {
        // A new play page is added when there is none, or when the current one has not set
        // isZegoLogined; otherwise nothing happens.
        if (livePlayFragment == null || !livePlayFragment.isZegoLogined) {
            addLivePlayFragment(showInitView);
        }
    }

    /**
     * Tears the room down fully: logs out, removes each child whose container is occupied, clears
     * the references, locks scrolling state and shows the loading image again so the page can be
     * re-entered.
     */
    public void leaveRoom() {
        scrollEnabled = false;
        if (livePlayFragment != null) {
            livePlayFragment.logout(false);
            livePlayFragment.onAnchorLeave(false, "");
            // This checks that fl_live holds any fragment, not that it holds this particular
            // instance.
            if (getChildFragmentManager().findFragmentById(R.id.fl_live) != null) {
                getChildFragmentManager().beginTransaction().remove(livePlayFragment).commitAllowingStateLoss();
            }
        }
        if (layerFragment != null && getChildFragmentManager().findFragmentById(R.id.fl_layer) != null) {
            getChildFragmentManager().beginTransaction().remove(layerFragment).commitAllowingStateLoss();
        }
        if (finishFragment != null) {
            getChildFragmentManager().beginTransaction().remove(finishFragment).commitAllowingStateLoss();
        }
        clearFragmentRefs();
        showLoading();
    }

    /**
     * Does the same teardown as leaveRoom, but keeps scrollEnabled as it is and does not show the
     * loading image.
     */
    public void removeChildFragments() {
        if (livePlayFragment != null) {
            livePlayFragment.logout(false);
            livePlayFragment.onAnchorLeave(false, "");
            if (getChildFragmentManager().findFragmentById(R.id.fl_live) != null) {
                getChildFragmentManager().beginTransaction().remove(livePlayFragment).commitAllowingStateLoss();
            }
        }
        if (layerFragment != null && getChildFragmentManager().findFragmentById(R.id.fl_layer) != null) {
            getChildFragmentManager().beginTransaction().remove(layerFragment).commitAllowingStateLoss();
        }
        if (finishFragment != null) {
            getChildFragmentManager().beginTransaction().remove(finishFragment).commitAllowingStateLoss();
        }
        clearFragmentRefs();
    }

    public void hideLoadingDelayed() {
        // Elapsed time is measured before the visibility check. For example, a display of 200 ms
        // gives a 300 ms delay, and 800 ms gives 0.
        long duration = System.currentTimeMillis() - loadStartTime;
        if (ivLoading == null || ivLoading.getVisibility() != View.VISIBLE) {
            return;
        }
        handler.postDelayed(() -> ivLoading.setVisibility(View.GONE), duration >= 500 ? 0 : 500 - duration);
    }

    /**
     * 移除直播页并显示观众端结束页
     */
    public void showFinishAudience(int type) {
        if (livePlayFragment != null) {
            livePlayFragment.logout(false);
            livePlayFragment.onAnchorLeave(false, "");
            if (getChildFragmentManager().findFragmentById(R.id.fl_live) != null) {
                getChildFragmentManager().beginTransaction().remove(livePlayFragment).commitAllowingStateLoss();
            }
            // If room info or the enter-ready data is missing, the finish page gets zero and empty
            // values instead of the anchor's details.
            if (livePlayFragment.roomInfo == null || livePlayFragment.enterRoomReady == null) {
                finishFragment = LiveFinishAudienceFragment.newInstance(type, 0, "", "", "", false);
            } else {
                finishFragment = LiveFinishAudienceFragment.newInstance(type,
                        livePlayFragment.roomInfo.getActorId(),
                        livePlayFragment.roomInfo.getNickName(),
                        livePlayFragment.roomInfo.getHeaderImageOriginal(),
                        livePlayFragment.roomInfo.getBigImageOriginal(),
                        livePlayFragment.enterRoomReady.getConcrenRealtion());
            }
            // The finish page is added, not used to replace, and finishFragment keeps the
            // reference so leaveRoom can remove it later.
            getChildFragmentManager().beginTransaction().add(R.id.fl_live,finishFragment).commitAllowingStateLoss();
            getChildFragmentManager().beginTransaction().remove(layerFragment).commitAllowingStateLoss();
        }
    }

    public LayerContainerFragment getLayerFragment() {
        return layerFragment;
    }

    public LivePlayFragment getLivePlayFragment() {
        return livePlayFragment;
    }

    /**
     * Locks pager scrolling, clears whatever is in fl_layer and always adds a new play page,
     * whereas startLivePlay checks first.
     */
    public void showLivePlay() {
        disableScroll();
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment existsFragment = fragmentManager.findFragmentById(R.id.fl_layer);
        if (existsFragment != null) {
            fragmentManager.beginTransaction().remove(existsFragment).commitAllowingStateLoss();
        }
        addLivePlayFragment(true);
    }

    /**
     * replace keeps at most one fragment in fl_layer. The layer gets vision_type 0.
     */
    public void addLayerFragment() {
        layerFragment = new LayerContainerFragment();
        Bundle args = new Bundle();
        args.putInt("vision_type", 0);
        layerFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_layer, layerFragment).commitAllowingStateLoss();
    }

    /**
     * Passes on the room arguments, including the blurred background, and tags the page
     * "LivePlayFragment". The visibility hint is set right after the commit is scheduled.
     */
    private void addLivePlayFragment(boolean showInitView) {
        livePlayFragment = new LivePlayFragment();
        Bundle args = new Bundle();
        args.putString("ROOM_ID", roomId);
        args.putString("ANCHOR_NAME", anchorName);
        args.putString("key_big_bg", bigBgUrl);
        args.putBoolean("SHOULD_SHOW_INITVIEW", showInitView);
        livePlayFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_live, livePlayFragment,
                "LivePlayFragment").commitAllowingStateLoss();
        livePlayFragment.setUserVisibleHint(true);
    }

    private void clearFragmentRefs() {
        livePlayFragment = null;
        layerFragment = null;
        finishFragment = null;
    }

    /**
     * The parent must be a VerticalContainerFragment, or the cast throws. The call does nothing
     * when it is detached or the pager is not ready.
     */
    public void disableScroll() {
        if (getActivity() == null
                || getParentFragment() == null
                || ((VerticalContainerFragment) getParentFragment()).vp == null) {
            return;
        }
        ((VerticalContainerFragment) getParentFragment()).vp.setScrollEnabled(false);
    }

    public void enableScroll() {
        if (getActivity() == null
                || getParentFragment() == null
                || ((VerticalContainerFragment) getParentFragment()).vp == null) {
            return;
        }
        scrollEnabled = true;
        ((VerticalContainerFragment)getParentFragment()).vp.setScrollEnabled(true);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /**
     * EventBus picks the handler by its parameter type, so the two same-named methods receive
     * different events.
     */
    @Subscribe
    public void onDisableLiveRoomRefreshEvent(DisableLiveRoomRefreshEvent event) {
        disableScroll();
    }

    @Subscribe
    public void onDisableLiveRoomRefreshEvent(EnableLiveRoomRefreshEvent event) {
        enableScroll();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }
}
