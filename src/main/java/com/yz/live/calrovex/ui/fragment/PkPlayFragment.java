/*
 * Plays the two anchors' video streams during a PK, either as a left/right pair or as one mixed
 * stream, and shows per-stream lag warnings. newInstance packs the stream IDs, top offset, win
 * counts and push address into arguments, and onInitView reads them back. onInitView sizes the
 * panels, picks a play mode by comparing the logged-in uid with selfStreamId, then posts
 * enterRunnable to slide the cover views away. A PkExitEvent fades the root out and tells
 * exitListener when the fade ends, while onDestroyView stops playback, cancels both animators and
 * notifies callBack.
 */
package com.yz.live.calrovex.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.AnchorLiveRoomInfoBean;
import com.yz.live.calrovex.event.PkExitEvent;
import com.yz.live.calrovex.event.PkPlayAnimateEndEvent;
import com.yz.live.calrovex.utils.GetAnchorRtmpUrlUtils;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkPlayFragment extends BaseFragment {
    public static final String TAG = "PkPlayFragment";

    @BindView(R2.id.v_left)
    View mVLeft;
    @BindView(R2.id.v_right)
    View mVRight;
    @BindView(R2.id.texture_play_left)
    TextureView mTextureLeft;
    @BindView(R2.id.texture_play_right)
    TextureView mTextureRight;
    @BindView(R2.id.texture_play_mix)
    TextureView mTextureMix;

    @BindView(R2.id.tv_net_left)
    TextView mTvNetLeft;
    @BindView(R2.id.tv_net_right)
    TextView mTvNetRight;
    @BindView(R2.id.root)
    ConstraintLayout mRoot;
    /**
     * Kept in fields so cancelAnimators can stop them, and so startEnterAnimation and
     * onDestroyView can clear a running fade or slide before its listeners touch views.
     */
    private ValueAnimator enterAnimator;
    private ValueAnimator exitAnimator;

    /**
     * Told when the PkExitEvent fade ends; set to null in onDestroyView so no callback reaches the
     * owner after the view is gone.
     */
    private OnPkPlayExitAnimationEndListener exitListener;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_play;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onDestroyView() {

        // enterRunnable may still be queued from onInitView, and removing it keeps
        // startEnterAnimation from running on a destroyed view.
        if (mVLeft != null) {
            mVLeft.removeCallbacks(enterRunnable);
        }
        // Uses the same test as onInitView, so a viewer on the mix stream stops "mix_" +
        // selfStreamId; in every other case the stream stopped is otherStreamId.
        if (!(YzUserManager.getUid() + "").equals(selfStreamId) && shouldPlayMixStream) {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(
                    "mix_" + selfStreamId
            );
        } else {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(
                    otherStreamId
            );
        }

        super.onDestroyView();
        // Runs after super.onDestroyView; cancelAnimators strips the listeners first, so
        // cancelling cannot fire exitListener or reveal textures.
        cancelAnimators();
        exitListener = null;
        if (callBack != null) callBack.onDestroyView();

    }

    /**
     * All three are read from the arguments in onInitView, and they pick both the play mode and
     * the streams to stop.
     */
    private String selfStreamId;
    private String otherStreamId;
    private boolean shouldPlayMixStream;

    /**
     * Only used when the RTMP URL request returns empty, to build a play URL for otherStreamId.
     */
    private String pushAddress;

    /**
     * Held as a field so onDestroyView can remove it if the post from onInitView has not run yet.
     */
    private final Runnable enterRunnable = new Runnable() {
        @Override
        public void run() {
            startEnterAnimation();
        }
    };

    @Override
    public void onInitView() {

        // Panel height is 36% of ScreenUtils.getScreenHeight(). For example, 2000 gives 720.
        int height = (int) (ScreenUtils.getScreenHeight() * 0.36);
        // With no arguments, no stream is started and no layout is changed, but the enter
        // animation is still posted.
        Bundle bundle = getArguments();
        if (null != bundle) {
            selfStreamId = bundle.getString("self");
            otherStreamId = bundle.getString("other");
            shouldPlayMixStream = bundle.getBoolean("shouldPlayMixStream", false);
            // Used as the top margin, in pixels, of whichever panel shows video, and of the left
            // warning label.
            int playLocation = bundle.getInt("play_location");

            // Both default to -1, because newInstance writes them only when both counts are
            // non-null.
            myVictoryTimes = bundle.getInt("myVictoryTimes", -1);
            targetVictoryTimes = bundle.getInt("targetVictoryTimes", -1);

            pushAddress = bundle.getString("mPushAddress");

            // The left warning label gets the same top and height as the video panel, so it lines
            // up with the left picture.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvNetLeft.getLayoutParams();
            layoutParams.topMargin = playLocation;
            layoutParams.height = height;
            mTvNetLeft.setLayoutParams(layoutParams);

            if (((YzUserManager.getUid() + "").equals(selfStreamId))) {
                //如果当前是自己拉流
                ViewGroup.MarginLayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mTextureLeft.getLayoutParams();
                layoutParams1.topMargin = playLocation;
                layoutParams1.height = height;
                mTextureLeft.setLayoutParams(layoutParams1);
                //开启摄像头预览
                ZegoApiManager.getInstance().getZegoLiveRoom().stopPreview();

                ZegoApiManager.getInstance().getZegoLiveRoom().setPreviewView(mTextureLeft);

                ZegoApiManager.getInstance().getZegoLiveRoom().startPreview();

                // The lookup is asynchronous, so the right stream starts only when the callback
                // runs, after the preview is already showing.
                GetAnchorRtmpUrlUtils.requestRtmpUrl(otherStreamId, this, new GetAnchorRtmpUrlUtils.CallBack() {
                    @Override
                    public void getRtmpUrlSuccess(String rtmpUrl) {
                        // With no URL and no push address there is nothing to build from, so the
                        // stream is played by ID alone.
                        if (TextUtils.isEmpty(rtmpUrl) && pushAddress == null) {
                            ZegoApiManager.getInstance().getZegoLiveRoom().startPlayingStream(otherStreamId, mTextureRight);
                            ZegoApiManager.getInstance().getZegoLiveRoom().setViewMode(1, otherStreamId);
                            return;
                        }
                        if (TextUtils.isEmpty(rtmpUrl)) {
                            if (BaseApplication.isOnlineEnv()) {
                                rtmpUrl = pushAddress.replace("publish", "live-rtmp").replace(YzUserManager.getUid() + "?", otherStreamId + "?");
                            } else {
                                rtmpUrl = pushAddress.replace("rtmp://", "rtmp://rtmp.").replace(YzUserManager.getUid() + "?", otherStreamId + "?");
                            }
                        }

                        ZegoStreamExtraPlayInfo zegoStreamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
                        zegoStreamExtraPlayInfo.params = "";
                        // A comma-separated result gives several candidate URLs, so "a,b" becomes
                        // {"a", "b"}, and a single URL becomes a one-item array.
                        if (rtmpUrl.contains(",")) {
                            zegoStreamExtraPlayInfo.rtmpUrls = rtmpUrl.split(",");
                        } else {
                            zegoStreamExtraPlayInfo.rtmpUrls = new String[]{rtmpUrl};
                        }

                        ZegoApiManager.getInstance().getZegoLiveRoom().startPlayingStream(otherStreamId, mTextureRight, zegoStreamExtraPlayInfo);

                        ZegoApiManager.getInstance().getZegoLiveRoom().setViewMode(1, otherStreamId);

                    }

                    @Override
                    public void onGetBean(AnchorLiveRoomInfoBean anchorLiveRoomInfoBean) {
                        GetAnchorRtmpUrlUtils.CallBack.super.onGetBean(anchorLiveRoomInfoBean);
                    }
                });

            } else {
                //如果当前是在看别人的直播或者PK,自己是观众默认拉pk合流
                if (shouldPlayMixStream) {
                    //播放互动合流播放的名字形如  mix_主播id
                    ViewGroup.MarginLayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mTextureMix.getLayoutParams();
                    layoutParams1.topMargin = playLocation;
                    layoutParams1.height = height;
                    mTextureMix.setLayoutParams(layoutParams1);
                    // The single anchor stream is stopped so that only the merged picture plays on
                    // mTextureMix.
                    ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(
                            selfStreamId
                    );
                    ZegoApiManager.getInstance().getZegoLiveRoom().startPlayingStream("mix_" + selfStreamId, mTextureMix);
                    ZegoApiManager.getInstance().getZegoLiveRoom().setViewMode(1, "mix_" + selfStreamId);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mTextureLeft.getLayoutParams();
                    layoutParams1.topMargin = playLocation;
                    layoutParams1.height = height;
                    mTextureLeft.setLayoutParams(layoutParams1);
                    YzLogUtils.log("开启画面显示");
                    LiveRoomLogger.getInstance().logMessage("PK开始拉流" + selfStreamId);
                    // Each ID is stopped before it starts, so a stream already playing under that
                    // ID is restarted on this fragment's texture.
                    ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(
                            selfStreamId
                    );
                    //如果对方不是mix流,则默认是单画面,拉两条流
                    ZegoApiManager.getInstance().getZegoLiveRoom().startPlayingStream(selfStreamId, mTextureLeft);
                    ZegoApiManager.getInstance().getZegoLiveRoom().setViewMode(1, selfStreamId);
                    LiveRoomLogger.getInstance().logMessage("PK开始拉流" + otherStreamId);
                    ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(
                            otherStreamId
                    );
                    ZegoApiManager.getInstance().getZegoLiveRoom().startPlayingStream(otherStreamId, mTextureRight);
                    ZegoApiManager.getInstance().getZegoLiveRoom().setViewMode(1, otherStreamId);
                }
            }
        }

        // Posting defers the slide until mVLeft is attached and laid out, so the translations
        // apply to a measured view.
        mVLeft.post(enterRunnable);
    }

    /**
     * Stops only otherStreamId, then fades the whole root from alpha 1 to 0 over 300 ms. The new
     * animator replaces exitAnimator without cancelling an earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePkExitEvent(PkExitEvent event) {
        ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(
                otherStreamId
        );

        exitAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // The view may be torn down during the 300 ms fade, so alpha is set only while the
                // fragment is initialized and mRoot is still bound.
                if (isInitialize) {
                    if (mRoot != null) {
                        mRoot.setAlpha(value);
                    }
                }
            }
        });
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (exitListener != null)
                    exitListener.onPkPlayExitAnimationEnd();
            }
        });
        exitAnimator.start();
    }

    private void startEnterAnimation() {
        // Clears any running fade first, so its update listener cannot keep lowering the alpha
        // that is reset below.
        cancelAnimators();

        //执行入场动画前,防止上次退出动画未执行完全,重置背景透明度
        if (mRoot.getAlpha() != 1) mRoot.setAlpha(1);

        final int screenHeight = ScreenUtils.getScreenHeight();

        // The cover views start a full screen height off-screen, the left one above and the right
        // one below. The value runs from 1 to 0, so with a screen height of 2000 and a value of
        // 0.5 they sit at -1000 and 1000.
        mVLeft.setTranslationY(-screenHeight);
        mVRight.setTranslationY(screenHeight);

        mVLeft.setVisibility(View.VISIBLE);
        mVRight.setVisibility(View.VISIBLE);

        enterAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                mVLeft.setTranslationY(-screenHeight * value);
                mVRight.setTranslationY(screenHeight * value);
            }
        });
        enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Shows the textures that match the play mode chosen in onInitView, only once the
                // slide has finished.
                if (((YzUserManager.getUid() + "").equals(selfStreamId))) {
                    mTextureLeft.setVisibility(View.VISIBLE);
                    mTextureRight.setVisibility(View.VISIBLE);
                } else {
                    if (shouldPlayMixStream) {
                        mTextureMix.setVisibility(View.VISIBLE);
                    } else {
                        mTextureLeft.setVisibility(View.VISIBLE);
                        mTextureRight.setVisibility(View.VISIBLE);
                    }
                }

                // Pins both views at exactly 0, whatever the last animated value was.
                mVLeft.setTranslationY(0);
                mVRight.setTranslationY(0);
                // Tells subscribers that the PK panel for selfStreamId is fully in place.
                EventBus.getDefault().post(new PkPlayAnimateEndEvent(selfStreamId));

            }
        });
        enterAnimator.start();
    }

    /**
     * Hides both labels, whichever stream recovered; INVISIBLE keeps the labels' space in the
     * layout.
     */
    private void hideNetWarnings() {
        if (mTvNetLeft.getVisibility() == View.VISIBLE)
            mTvNetLeft.setVisibility(View.INVISIBLE);

        if (mTvNetRight.getVisibility() == View.VISIBLE)
            mTvNetRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Listeners are removed before cancel(), because ValueAnimator.cancel() also dispatches
     * onAnimationEnd, which would otherwise reveal textures, post the end event or call
     * exitListener.
     */
    private void cancelAnimators() {
        if (enterAnimator != null) {

            enterAnimator.removeAllUpdateListeners();
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
            enterAnimator = null;
        }

        if (exitAnimator != null) {
            exitAnimator.removeAllUpdateListeners();
            exitAnimator.removeAllListeners();
            exitAnimator.cancel();
            exitAnimator = null;
        }
    }

    public View getLeftTextureView() {
        return mTextureLeft;
    }

    public TextureView getRightTextureView() {
        return mTextureRight;
    }

    public TextureView getMixTextureView() {
        return mTextureMix;
    }

    private int myVictoryTimes;//当前主播的胜利次数
    private int targetVictoryTimes;//对方主播的胜利次数

    /**
     * One ID and one counter serve both streams, so low samples from self and other add to the
     * same count.
     */
    private String lastWarnedStreamId = "";//上次有卡顿的直播流ID
    private int netWarningCount = 0;//上次警告计数

    /**
     * 检测卡顿,累计3次以上两项指标都偏低,则认为卡顿
     *
     * @param streamId   回调的流ID
     * @param videoFps   第一项质量指标,低于6视为偏低
     * @param videoKbps  第二项质量指标,低于550视为偏低
     */
    public void checkNetQuality(String streamId, double videoFps, double videoKbps) {
        // Returns while detached, because the toast and label text need getResources(). streamId
        // must be non-null.
        if (getContext() == null) return;
        if (streamId.equals(otherStreamId) || streamId.equals(selfStreamId)) {
            if (videoFps < 6 && videoKbps < 550) {
                //有网络卡顿情况
                lastWarnedStreamId = streamId;
                // The count is not reset after a warning. With fps 5 and kbps 400 three times in a
                // row it reaches 1, 2 and 3, so the warning shows on the third sample and again on
                // each later low one.
                netWarningCount++;
                if (netWarningCount >= 3) {
                    ToastUtils.debugToast(getResources().getString(R.string.net_zhiliangcha));
                    showNetWarning(streamId);
                }
            } else {
                //没有卡顿情况
                if (lastWarnedStreamId.equals(streamId)) {
                    netWarningCount = 0;
                    hideNetWarnings();
                }
            }
        }
    }

    /**
     * A lagging otherStreamId is shown on the right label. A lagging selfStreamId is shown on the
     * left only when the user is not that anchor, by comparing the uid with selfStreamId parsed as
     * a long.
     */
    private void showNetWarning(String streamId) {
        if (streamId.equals(otherStreamId)) {
            //对方主播卡顿
            mTvNetRight.setVisibility(View.VISIBLE);
            mTvNetRight.setText(getResources().getString(R.string.net_yanshi));
        } else if (streamId.equals(selfStreamId)) {
            //自己卡顿
            if (YzUserManager.getUid() != FormatUtils.parseLongOrZero(selfStreamId)) {
                mTvNetLeft.setVisibility(View.VISIBLE);
                mTvNetLeft.setText(getResources().getString(R.string.net_yanshi));
            }
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * The bundle keys must match those read in onInitView. Win counts are stored only when both
     * are non-null, and a null pushAddress is left out, so onInitView reads it back as null.
     */
    public static PkPlayFragment newInstance(int playLocation,
                                             String selfStreamId,
                                             String otherStreamId,
                                             boolean shouldPlayMixStream,
                                             Integer myVictoryTimes,
                                             Integer targetVictoryTimes, String pushAddress
    ) {
        PkPlayFragment playFragment = new PkPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_location", playLocation);
        bundle.putString("self", selfStreamId);
        bundle.putString("other", otherStreamId);
        bundle.putBoolean("shouldPlayMixStream", shouldPlayMixStream);
        if (myVictoryTimes != null && targetVictoryTimes != null) {
            bundle.putInt("myVictoryTimes", myVictoryTimes);
            bundle.putInt("targetVictoryTimes", targetVictoryTimes);
        }
        if (pushAddress != null) {
            bundle.putString("mPushAddress", pushAddress);
        }
        playFragment.setArguments(bundle);
        return playFragment;
    }

    public interface OnPkPlayExitAnimationEndListener {
        void onPkPlayExitAnimationEnd();
    }

    public void setExitListener(OnPkPlayExitAnimationEndListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Any animator set here is cancelled and replaced the next time startEnterAnimation runs.
     */
    public void setEnterAnimator(ValueAnimator enterAnimator) {
        this.enterAnimator = enterAnimator;
    }

    public PushListener pushListener;

    public interface PushListener {
        void startPush();
    }

    public interface CallBack {
        void onDestroyView();
    }

    /**
     * Notified as the last step of onDestroyView, after playback and animators have been stopped.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
