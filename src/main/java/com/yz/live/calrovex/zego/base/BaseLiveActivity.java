/*
 * Watches per-stream quality reports for a live room, counts consecutive dropped or poor readings
 * for each role, and turns them into a sliding network banner, anchor-leave notices and co-host
 * (Lm) leave and back callbacks. updateQuality is the entry point: it cancels any pending
 * heartbeat timeout, then hands the reading to the PK fragment or to checkNormalNetCondition. That
 * method sorts each reading as dropped, poor or good and calls leaveRoom, onLmUserLeave, netPoor
 * or handlerResume. showNetTip and netResume share mNetAnimator and the two running flags, so each
 * can interrupt the other. Hiding the banner outside room entry arms a 6-second heartbeat on
 * mHandler, and the handler shows the connect-failed tip unless a new quality report clears it
 * first.
 */
package com.yz.live.calrovex.zego.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.event.LiveExitCompletedEvent;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.contract.LayerContract;
import com.yz.live.calrovex.contract.RoomContract;
import com.yz.live.calrovex.contract.VerticalContainerContract;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerContainerFragment;
import com.yz.live.calrovex.zego.utils.ZegoPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLiveActivity extends BaseActivity implements RoomContract, VerticalContainerContract, LayerContract {

    /**
     * Used both as the log tag and as the preference key under which recordLog saves the log list.
     */
    public static final String TAG = "YzTv";
    /**
     * Message id for the heartbeat timeout that netResume posts and mHandler handles.
     */
    public static final int HEART_BEAT_MSG = 0x37;

    /**
     * Static, so every live activity shares this formatter for recordLog timestamps.
     */
    public static SimpleDateFormat sDataFormat = new SimpleDateFormat("[hh:mm:ss.SSS]");
    /**
     * Newest entry first; recordLog saves the whole list on every call.
     */
    public LinkedList<String> mListLog = new LinkedList<>();
    /**
     * Consecutive poor readings on the publisher side; reset when that stream reports dropped or
     * good readings.
     */
    public int mNetPoorCount; // 主播网络状况联系不好
    /**
     * Consecutive dropped readings from the co-host stream; past 10 the co-host is forced out
     * instead of just showing the placeholder.
     */
    public int mNetLmDisConnectCount; // 连麦用户网络中断次数
    /**
     * Consecutive poor readings from the co-host stream while watching as a viewer.
     */
    public int mLmNetPoorCount;
    public final Interpolator mInterpolator = new BounceInterpolator();
    public ProgressDialog mProgressDialog;
    /**
     * One animator serves both showing and hiding the banner; the running flags below tell each
     * direction whether to cancel the other.
     */
    public ViewPropertyAnimatorCompat mNetAnimator;
    public static boolean isSurvived;
    public boolean isNetErrorAnimatorRunning;
    public boolean isNetResumeAnimatorRunning;
    /**
     * When false, updateQuality skips the normal checks, though PK readings are still passed on.
     */
    public boolean isConnect = true;
    public boolean showNetworkHintCompleted;
    /**
     * While set, poor readings on the published stream reset the counter instead of showing the
     * banner.
     */
    public boolean isAnchorOnBackground;
    /**
     * Set by leaveRoom and cleared only when the anchor stream reports good quality; while set it
     * blocks repeat leave notices and all banners.
     */
    public boolean isWait;

    @BindView(R2.id.fl_live)
    public FrameLayout flLive;

    @BindView(R2.id.ll_net_error)
    public LinearLayout mLlNetError;

    @BindView(R2.id.tv_net_tip)
    public TextView mTvNetTip;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_live_room;
    }

    @Override
    public void initVariables() {
        initBaseVariables();
    }

    @Override
    public void initViews() {
        LevelUpUtils.loadConfig(false);
        // Pushes the banner content below the status bar.
        mLlNetError.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        YzLogUtils.log("生命周期onCreate" + this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        YzLogUtils.log("生命周期onRestart" + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        YzLogUtils.log("生命周期onResume" + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        YzLogUtils.log("生命周期onPause" + this);
    }

    @Override
    public void onDestroy() {
        // Drops any pending heartbeat and stops the animator so neither touches views after the
        // activity is torn down.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mNetAnimator != null) {
            mNetAnimator.cancel();
        }
        YzLogUtils.log("生命周期onDestroy" + this);
        super.onDestroy();
        // Posted after super.onDestroy so subscribers hear of the exit only once teardown has run.
        EventBus.getDefault().post(new LiveExitCompletedEvent());
    }

    @Override
    public void updateQuality(String streamId, double quality, double videoQuality) {
        // Every later check reads stream IDs from this fragment, so without it the report is
        // ignored.
        if (getBaseLiveFragment() == null) {
            return;
        }
        LogUtils.d(TAG, "isConnect=" + isConnect);
        // Any quality report counts as a heartbeat and cancels the pending timeout; only netResume
        // arms it again.
        if (mHandler.hasMessages(HEART_BEAT_MSG)) {
            mHandler.removeMessages(HEART_BEAT_MSG);
        }
        // During PK the PK fragment judges quality; otherwise readings are judged only while
        // connected.
        if (getBaseLiveFragment() != null && getBaseLiveFragment().getPkPlayFragment() != null) {
            getBaseLiveFragment().getPkPlayFragment().checkNetQuality(streamId, quality, videoQuality);
        } else if (isConnect) {
            checkNormalNetCondition(streamId, quality, videoQuality);
        }
    }

    /**
     * 非PK期间网络状况检测
     */
    private void checkNormalNetCondition(String streamId, double quality, double mQuality) {
        // Both values zero means the stream dropped. Example: a viewer gets 11 zero readings in a
        // row for the co-host stream, so the counter reaches 11, passes 10, resets, and the
        // two-argument onLmUserLeave is called; the first 10 readings use the one-argument form.
        if (quality == 0 && mQuality == 0) {
            mNetPoorCount = 0;// 普通网络状态不好的次数
            if (this instanceof LivePlayActivity) {
                // Here the anchor's stream is matched against the room ID, not mPlayStreamID.
                if (streamId.equals(getBaseLiveFragment().mRoomID)) {
                    // 播主网络不稳定,或者中断
                    mNetPoorCount = 0;
                    leaveRoom();
                } else {
                    // The viewer's own published stream dropped: show the placeholder with no
                    // counting.
                    if (streamId.equals(getBaseLiveFragment().mPublishStreamID)) {
                        mLmNetPoorCount = 0;
                        onLmUserLeave("画面准备中...");
                    } else if (streamId.equals(getBaseLiveFragment().mPlayLmStreamID)) {
                        // 连麦用户网络不稳定,或者中断
                        mLmNetPoorCount = 0;
                        mNetLmDisConnectCount++;
                        if (mNetLmDisConnectCount > 10) {
                            mNetLmDisConnectCount = 0;
                            onLmUserLeave("画面准备中...", true);
                        } else {
                            onLmUserLeave("画面准备中...");
                        }
                    }
                }
            } else {
                // On the publisher side mPlayStreamID is the co-host's stream.
                if (streamId.equals(getBaseLiveFragment().mPlayStreamID)) {
                    // 连麦用户网络不稳定,或者中断
                    mNetLmDisConnectCount++;
                    mLmNetPoorCount = 0;
                    if (mNetLmDisConnectCount > 10) {
                        mNetLmDisConnectCount = 0;
                        onLmUserLeave("画面准备中...", true);
                    } else {
                        onLmUserLeave("画面准备中...");
                    }
                }
            }
        } else if (quality < 6 && mQuality < 550) {
            if (this instanceof LivePlayActivity && streamId.equals(getBaseLiveFragment().mPlayLmStreamID)) {
                // 网络出现不稳定,连麦主播
                mNetLmDisConnectCount = 0;
                mLmNetPoorCount++;
                if (mLmNetPoorCount >= 3) {
                    netPoor(streamId);
                }
            } else if (this instanceof LivePublishActivity && streamId.equals(getBaseLiveFragment().mPlayStreamID)) {
                // 网络出现不稳定,主播
                mNetLmDisConnectCount = 0;
                mNetPoorCount++;
                if (mNetPoorCount >= 3) {
                    netPoor(streamId);
                }
            }
        } else {
            if (this instanceof LivePlayActivity && streamId.equals(getBaseLiveFragment().mPlayLmStreamID)) {
                mNetLmDisConnectCount = 0;
                mLmNetPoorCount = 0;
            } else if (this instanceof LivePublishActivity && streamId.equals(getBaseLiveFragment().mPlayStreamID)) {
                mNetLmDisConnectCount = 0;
                mNetPoorCount = 0;
            }
            handlerResume(streamId);
        }

    }

    /**
     * Maps a stream that reports good quality to a recovery action that depends on whether this is
     * the viewer or the publisher side.
     */
    private void handlerResume(String streamId2) {
        if (this instanceof LivePlayActivity) {
            if (streamId2.equals(getBaseLiveFragment().mPlayStreamID)) {
                // Clearing isWait lets leaveRoom and showNetTip act again for the next outage.
                isWait = false;
                netResume(true);
                onAnchorBack();
            } else if (streamId2.equals(getBaseLiveFragment().mPlayLmStreamID)) {
                onLmUserBack(false);
            } else if (streamId2.equals(getBaseLiveFragment().mPublishStreamID)) {
                onLmUserBack(false);
            }
        } else {
            if (streamId2.equals(getBaseLiveFragment().mPlayStreamID)) {
                onLmUserBack(false);
            } else if (streamId2.equals(getBaseLiveFragment().mPublishStreamID)) {
                netResume(true);
            }
        }
    }

    private void initBaseVariables() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void leaveRoom() {
        // Makes the leave notice fire once until the anchor stream recovers.
        if (!isAnchorLeave() && !isWait) {
            isWait = true;
            onAnchorLeave(getString(R.string.tips_net_wait));
        }
    }

    private void showNetTip(String netTip) {
        // Does nothing while the anchor is gone or the leave notice is showing, so the banner
        // never covers it.
        if (mLlNetError == null || isAnchorLeave() || isWait) {
            return;
        }
        // With the banner already shown only its text changes, and an empty or connect-failed text
        // is left as it is.
        if (mLlNetError.getVisibility() == View.VISIBLE) {
            CharSequence oldTip = mTvNetTip.getText();
            if (TextUtils.isEmpty(oldTip)) {
                return;
            }
            if (oldTip.toString().equals(getString(R.string.tips_connect_failed))) {
                return;
            } else {
                if (!netTip.equals(oldTip.toString())) {
                    mTvNetTip.setText(netTip);
                }
                return;
            }
        }
        // Does not restart a slide-in that is already running.
        if (isNetErrorAnimatorRunning) {
            return;
        }
        // Interrupts a slide-out so the new tip wins.
        if (mNetAnimator != null && isNetResumeAnimatorRunning) {
            mNetAnimator.cancel();
        }
        // A banner resting at 0 is moved up by its own height so it slides down. Example: a height
        // of 48 px starts at -48 and animates to 0.
        if (mLlNetError.getTranslationY() == 0) {
            mLlNetError.setTranslationY(-mLlNetError.getHeight());
        }
        mTvNetTip.setText(netTip);
        // Raises the banner above the video layers that share its parent.
        mLlNetError.bringToFront();
        mLlNetError.setVisibility(View.VISIBLE);
        mNetAnimator = ViewCompat.animate(mLlNetError).translationY(0f).alpha(1f).setInterpolator(mInterpolator).withLayer().setListener(new ViewPropertyAnimatorListener() {

            @Override
            public void onAnimationStart(View view) {
                isNetErrorAnimatorRunning = true;
            }

            @Override
            public void onAnimationEnd(View view) {
                isNetErrorAnimatorRunning = false;
            }


            @Override
            public void onAnimationCancel(View view) {
                isNetErrorAnimatorRunning = false;
            }
        });
        mNetAnimator.start();
    }

    private void netPoor(String streamId) {
        if (this instanceof LivePlayActivity) {
            // Uses the device's measured bandwidth to decide who is at fault: weak local bandwidth
            // shows the poor-network tip, while good local bandwidth treats the anchor stream as
            // failing and shows the leave notice.
            ConnectionQuality quality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
            if (quality != ConnectionQuality.GOOD && quality != ConnectionQuality.EXCELLENT) {
                if (streamId.equals(getBaseLiveFragment().mPlayStreamID)) {
                    showNetTip(getString(R.string.tips_net_poor));
                }
            } else {
                if (streamId.equals(getBaseLiveFragment().mPlayStreamID)) {
                    YzLogUtils.log("xxxxxx网络检测到画质不理想，显示离开画面");
                    leaveRoom();
                }
            }
            if (streamId.equals(getBaseLiveFragment().mPlayLmStreamID)) {
                onLmUserLeave("当前网络不稳定...");
            }
        } else {
            if (streamId.equals(getBaseLiveFragment().mPlayStreamID)) {
                onLmUserLeave("当前网络不稳定...");
            } else if (streamId.equals(getBaseLiveFragment().mPublishStreamID)) {
                // While the anchor is in the background, poor readings just reset the counter.
                if (isAnchorOnBackground) {
                    mNetPoorCount = 0;
                } else {
                    showNetTip(getString(R.string.tips_net_poor));
                }
            }
        }
    }

    /**
     * 网络链接正常
     */
    private void netResume(boolean isAnchor) {
        netResume(false, isAnchor);
    }

    /**
     * Slides the banner up and out, but only when it is visible and not already hiding. For
     * non-anchor calls outside room entry, a connect-failed banner stays up.
     */
    public void netResume(boolean isEnter, boolean isAnchor) {
        if (mLlNetError != null && mLlNetError.getVisibility() == View.VISIBLE && !isNetResumeAnimatorRunning) {
            if (!isAnchor) {
                CharSequence oldTip = mTvNetTip.getText();
                if (!isEnter && !TextUtils.isEmpty(oldTip)) {
                    if (oldTip.toString().equals(getString(R.string.tips_connect_failed))) {
                        return;
                    }
                }
            }
            if (mNetAnimator != null && isNetErrorAnimatorRunning) {
                mNetAnimator.cancel();
            }
            // A banner parked at its hidden offset is moved back to 0 so the slide-up is visible.
            if (mLlNetError.getTranslationY() == -mLlNetError.getHeight()) {
                mLlNetError.setTranslationY(0);
            }
            mNetAnimator = ViewCompat.animate(mLlNetError).translationY(-mLlNetError.getHeight()).alpha(0f).setInterpolator(mInterpolator).withLayer().setListener(new ViewPropertyAnimatorListener() {

                @Override
                public void onAnimationStart(View view) {
                    isNetResumeAnimatorRunning = true;
                    // Arms the heartbeat: if no quality report arrives within 6000 ms, the handler
                    // shows the connect-failed tip. Room entry skips this.
                    if (!isEnter) {
                        Message message = mHandler.obtainMessage(HEART_BEAT_MSG);
                        mHandler.sendMessageDelayed(message, 6000);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    isNetResumeAnimatorRunning = false;
                    if (mLlNetError != null) {
                        // INVISIBLE keeps the banner in the layout, so its height stays valid for
                        // the next slide.
                        mLlNetError.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(View view) {
                    isNetResumeAnimatorRunning = false;
                    if (mLlNetError != null) {
                        mLlNetError.setVisibility(View.INVISIBLE);
                    }
                }
            });
            mNetAnimator.start();
        }
    }

    /**
     * Subclasses override this to see every handler message; the default null adds nothing.
     */
    public Handler.Callback getHandlerCallback() {
        return null;
    }

    /**
     * Bound to the main looper so message handling can touch views.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The subclass callback runs before the base switch, even for HEART_BEAT_MSG.
            if (getHandlerCallback() != null) {
                getHandlerCallback().handleMessage(msg);
            }
            switch (msg.what) {
                case HEART_BEAT_MSG:
                    //心跳消息超时无消息返回
                    showNetTip(getString(R.string.tips_connect_failed));
                    break;
            }
        }
    };

    public void netError() {
        showNetTip(getString(R.string.tips_net_error));
    }

    @Override
    public boolean isAnchorLeave() {
        return false;
    }


    /**
     * True hides the banner as a non-anchor resume, so a connect-failed tip stays up; false shows
     * the network-error tip.
     */
    public void setConnect(boolean connect) {
        isConnect = connect;
        if (isConnect) {
            netResume(false);
        } else {
            netError();
        }
    }

    /**
     * Prepends a timestamped line and saves the whole list under TAG.
     */
    public void recordLog(String msg) {
        String now = sDataFormat.format(new Date());
        mListLog.addFirst(String.format("%s %s", now, msg));
        ZegoPreferenceUtil.getInstance().setObjectToString(TAG, mListLog);
    }

    /**
     * Formats with String.format, which throws if the arguments do not match the format.
     */
    public void recordLog(String format, Object... args) {
        recordLog(String.format(format, args));
    }

    public void setAnchorOnBackground(boolean anchorOnBackground) {
        isAnchorOnBackground = anchorOnBackground;
    }

    public boolean isShowNetworkHintCompleted() {
        return showNetworkHintCompleted;
    }

    public void setShowNetworkHintCompleted(boolean showNetworkHintCompleted) {
        this.showNetworkHintCompleted = showNetworkHintCompleted;
    }

    public void showLmRoot() {
        showLmRoot(true);
    }

    public boolean isLmCoverShow() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            return fragment.isLmCoverShown();
        }
        return false;
    }

    public void hideLmRoot() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            fragment.hideLmRoot();
        }
    }

    public boolean isLmRootShow() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            return fragment.isLmRootShow();
        }
        return false;
    }

    /**
     * Returns an empty two-element array when there is no container, so callers can still read
     * both slots.
     */
    public Object[] getSmallCoverInfo() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            return fragment.saveState();
        }
        return new Object[2];
    }

    public void loadLmCover(Object item) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            fragment.loadLmCover(item);
        }
    }

    public void setEnableLmDrag(boolean enable) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            fragment.setDragEnabled(enable);
        }
    }

    public void setLmTextHint(@Nullable String hint) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            fragment.setLmTextHint(hint);
        }
    }

    public void hideLmCover() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            fragment.hideLmCover();
        }
    }

    public TextureView getLmTextureView() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            return fragment.getLmTextureView();
        }
        return null;
    }

    public void showLmRoot(boolean showToolBar) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if (fragment != null) {
            // The second argument tells the fragment whether this is the publisher side.
            fragment.showLmControls(showToolBar, this instanceof LivePublishActivity);
        }
    }
}
