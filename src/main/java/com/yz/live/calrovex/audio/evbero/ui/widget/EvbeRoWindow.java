/*
 * A voice-room seat tile, built on FrameLayout, that starts empty with only the apply label
 * showing. upToSeat copies the MAnchorData entry at this window's index from the DataProvider into
 * a fresh EvbeRoUserInfo. It then reveals the seat and refreshes the best/last badges, the mute
 * icons, the follow button and the avatar, and asks the server for follow status. Later calls
 * (volume, mute, value, emoji) only act while a user is seated. downToSeat returns the tile to the
 * empty state, and release also cancels pending work and allows setIndex to be called again.
 * setIndex and setDataProvider must come before upToSeat.
 */
package com.yz.live.calrovex.audio.evbero.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

import valnorex.LiveRoom;

/**
 * Desc: 语音房-"女神"窗口
 */
public class EvbeRoWindow extends FrameLayout {
    /**
     * Prefix for every message this window writes to LiveRoomLogger.
     */
    private static final String TAG = "EvbeRoWindow###";
    /*几号窗口，从0开始，0号是主持人*/
    private int index;
    /*index只能设置一次*/
    private boolean indexSet;
    /*是否在说话*/
    private boolean talking;
    /*延迟结束说话任务是否处于待执行状态*/
    private boolean stopPending = false;
    /*用户数据*/
    private EvbeRoUserInfo userInfo;
    /*最后一次头像url*/
    private String lastImageUrl;
    /**
     * Read without a null check in upToSeat, so it must be set before a user is seated.
     */
    private DataProvider dataProvider;
    /*用户点击接口回调*/
    private ActionClickListener clickListener;
    /*网络请求关注的dis*/
    private Disposable followDisposable;
    /*延时结束说话任务*/
    private Runnable stopTalkingRunnable = () -> {
        // Cleared before stopping so the next silent volume callback can post the runnable again.
        stopPending = false;
        stopTalking();
    };
    /**
     * Created lazily by getParser and shared by the talking and emoji animations.
     */
    private SVGAParser parser;
    /*自身*/
    private View seatRoot;
    /*麦序窗口视频画面上面的容器*/
    private ViewGroup videoRoot;
    /*封面*/
    private ImageView cover;
    /*头像*/
    private ImageView avatar;
    /*正在说话标记*/
    private SVGAImageView talkingView;
    /*关注按钮*/
    private ImageView attentionView;
    /*设备禁音或管理员强制禁音*/
    private View bigMuteView;
    /*麦克风禁音*/
    private ImageView muteView;
    /*value*/
    private TextView valueView;
    /*昵称*/
    private TextView nameView;
    /*emoji动画*/
    private SVGAImageView emojiView;
    /*用户已在麦上，才显示的位置标记，和申请上麦标签互斥*/
    private TextView positionView;
    /*申请上麦标签，和位置标记互斥*/
    private TextView applyView;
    /*最佳标记动画*/
    private SVGAImageView bestView;
    /*末位标记动画*/
    private SVGAImageView lastView;

    public EvbeRoWindow(@NonNull Context context) {
        this(context, null);
    }

    public EvbeRoWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvbeRoWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.live_party_room_window, this);
        seatRoot = findViewById(R.id.cl_seat_root);
        videoRoot = findViewById(R.id.video_root);
        cover = findViewById(R.id.iv_cover);
        avatar = findViewById(R.id.iv_avatar);
        talkingView = findViewById(R.id.svga_talking);
        attentionView = findViewById(R.id.iv_attention);
        bigMuteView = findViewById(R.id.iv_big_mute);
        muteView = findViewById(R.id.iv_mute);
        valueView = findViewById(R.id.tv_value);
        nameView = findViewById(R.id.tv_name);
        emojiView = findViewById(R.id.svga_emoji);
        positionView = findViewById(R.id.tv_position);
        applyView = findViewById(R.id.tv_apply);
        bestView = findViewById(R.id.svga_window_best);
        lastView = findViewById(R.id.svga_window_last);
        // Initial empty-seat state, the same one downToSeat restores: seat content hidden, apply
        // label visible.
        seatRoot.setVisibility(GONE);
        applyView.setVisibility(VISIBLE);
        OnClickListener listener = new OnClickListener() {
            /*点击埋点使用的切点信息*/
            private final JoinPoint.StaticPart clickPart;

            {
                // Builds the join-point description of onClick once per listener, so each click
                // only has to wrap it with the clicked view for TrackPointAspect.
                Factory factory = new Factory("EvbeRoWindow.java", getClass());
                clickPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.yz.live.calrovex.audio.evbero.ui.widget.EvbeRoWindow$1",
                                "android.view.View", "v", "", "void"), 124);
            }

            @Override
            public void onClick(View view) {
                // The tracking call sits in finally, so a click is recorded even when a listener
                // callback throws.
                JoinPoint point = Factory.makeJP(clickPart, this, this, view);
                try {
                    if (view == attentionView) {
                        if (clickListener != null) {
                            clickListener.onAttentionClick(index);
                        }
                    } else if (view == applyView) {
                        if (clickListener != null) {
                            clickListener.onApplyClick(index);
                        }
                    } else if (view == seatRoot) {
                        // A missing user or uid 0 means nobody usable is seated, so the gift
                        // dialog is not requested.
                        if (userInfo != null && userInfo.getUid() != 0 && clickListener != null) {
                            // 显示礼物列表，回调外部接口
                            clickListener.onShowGiftDialog(userInfo.getUid());
                        }
                    }
                } finally {
                    // 点击埋点
                    TrackPointAspect.aspectOf().trackPoint(point);
                }
            }
        };
        // One listener serves all three views, and onClick tells them apart by reference identity.
        seatRoot.setOnClickListener(listener);
        attentionView.setOnClickListener(listener);
        applyView.setOnClickListener(listener);
    }

    private SVGAParser getParser() {
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        return parser;
    }

    public void setClickListener(ActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDataProvider(DataProvider provider) {
        dataProvider = provider;
    }

    /**
     * 设置窗口index，在未上麦时，使用此index显示位置
     *
     * @param index 窗口位置，0为主持人
     */
    public void setIndex(@IntRange(from = 0, to = 6) int index) {
        // release resets indexSet, so a released window may take a new index. The @IntRange
        // annotation does not check anything at runtime; only negative values are rejected below.
        if (indexSet) {
            // 窗口已设置index，不允许多次设置
            throw new UnsupportedOperationException("index 只能设置一次");
        }
        if (index < 0) {
            throw new IllegalArgumentException("index不合法");
        }
        this.index = index;
        indexSet = true;
        // 显示位置标记
        // 主持人显示“主持人”
        positionView.setText(index == 0 ? getResources().getString(R.string.zhuchiren) : String.valueOf(index));
        // Only the host window (index 0) gets the smaller text and extra padding. Other indices
        // keep the layout's sizes and show the number, e.g. index 3 shows "3".
        if (index == 0) {
            positionView.setTextSize(10);
            positionView.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(3), SizeUtils.dp2px(5), SizeUtils.dp2px(3));
            valueView.setTextSize(9);
        }
    }

    /**
     * 根据数据提供者中当前窗口的数据让用户上麦并刷新UI
     */
    public void upToSeat() {
        // A new info object is built on every call, so stale fields from an earlier user never
        // leak in. List.get throws if the provider's list has no entry at this index.
        EvbeRoUserInfo userInfo = new EvbeRoUserInfo();
        LiveRoom.MAnchorData anchorData = dataProvider.getAnchorDataList().get(index);
        userInfo.setUid(anchorData.getUserId());
        // audioState 0 means the microphone is muted, and forbidState 1 means the stronger mute
        // shown by bigMuteView.
        userInfo.setMute((anchorData.getAudioState() == 0));
        userInfo.setBigMute(anchorData.getForbidState() == 1);
        userInfo.setImageUrl(anchorData.getAvatar());
        userInfo.setName(anchorData.getNickName());
        userInfo.setValue(anchorData.getScore());
        // Preset to followed, so the follow button stays hidden until fetchFollowStatus reports
        // otherwise.
        userInfo.setAttention(true);

        LiveRoomLogger.getInstance().logMessage(TAG + "upToSeat " + index + " - " + userInfo);
        // Returning here leaves the window exactly as it was, including any user already seated.
        if (userInfo.getUid() == 0) {
            // 上麦参数没有携带uid
            return;
        }
        // Assigned before the helpers below because each of them reads this.userInfo.
        this.userInfo = userInfo;
        seatRoot.setVisibility(VISIBLE);
        applyView.setVisibility(GONE);
        nameView.setText(userInfo.getName());
        valueView.setText(String.valueOf(userInfo.getValue()));

        // 设置最佳、末位动画
        updateSeatAnimations();
        // 设置关注按钮
        updateAttentionVisibility();
        // 设置麦克风、禁音按钮
        updateMuteIcons(this.userInfo);
        // 更新头像
        updateAvatar();
        // 请求后台接口，查看关注状态
        fetchFollowStatus(this.userInfo.getUid());
    }

    /**
     * 更新座上用户动画
     * 需设置userInfo才生效
     */
    public void updateSeatAnimations() {
        if (userInfo == null) {
            return;
        }
        if (dataProvider == null) {
            return;
        }
        // 1 shows the best badge and hides the last one, 2 does the reverse, and 0 hides both. Any
        // other value leaves both unchanged. The isAnimating checks keep a running badge from
        // restarting on repeated refreshes.
        switch (dataProvider.getWitchBest(index)) {
            case 1:
                if (!bestView.isAnimating()) {
                    bestView.startAnimation();
                    bestView.setVisibility(View.VISIBLE);
                }
                stopLastAnimation();
                break;
            case 2:
                if (!lastView.isAnimating()) {
                    lastView.startAnimation();
                    lastView.setVisibility(View.VISIBLE);
                }
                stopBestAnimation();
                break;
            case 0:
                stopBestAnimation();
                stopLastAnimation();
                break;
        }
    }

    /**
     * 更新关注按钮显隐状态
     */
    private void updateAttentionVisibility() {
        // Shown only for another user not yet followed; for your own seat it is always hidden.
        attentionView.setVisibility(YzUserManager.getUid() != userInfo.getUid() && !userInfo.isAttention() ? VISIBLE : GONE);
    }

    /**
     * 更新禁音、大禁音标记图标显隐状态
     * 如果大禁音标记显示，则禁音标记不显示
     */
    private void updateMuteIcons(EvbeRoUserInfo userInfo) {
        // Both icons are reset first so the result depends only on the current flags. Big mute
        // takes priority: with bigMute and mute both true, only bigMuteView shows.
        muteView.setVisibility(View.INVISIBLE);
        bigMuteView.setVisibility(View.INVISIBLE);
        if (userInfo.isBigMute()) {
            bigMuteView.setVisibility(VISIBLE);
        } else {
            if (userInfo.isMute()) {
                muteView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 根据用户的禁音状态，显示禁音标识
     *
     * @param mute 目标用户是否禁音
     */
    public void setMute(boolean mute) {
        if (userInfo != null) {
            userInfo.setMute(mute);
            updateMuteIcons(userInfo);
        }
    }

    /**
     * 根据用户的大禁音状态，显示大禁音标识
     *
     * @param bigMute 目标用户是否大禁音
     */
    public void setBigMute(boolean bigMute) {
        if (userInfo != null) {
            userInfo.setBigMute(bigMute);
            updateMuteIcons(userInfo);
        }
    }

    /**
     * 音量变化回调
     *
     * @param volume 音量
     */
    public void onVolumeChanged(int volume) {
        if (userInfo == null) {
            // 未上麦的用户不管他
            return;
        }
        // Talking needs sound, an unmuted mic and video off. For example, volume 30 while unmuted
        // with no video cancels any pending stop and starts the animation. Volume 0 schedules a
        // stop 500 ms later. Further silent callbacks do not push that deadline back, so the
        // animation ends 500 ms after the first silent callback unless sound returns first.
        if (volume > 0 && !userInfo.isMute() && !userInfo.isEanbleVideo()) {
            if (stopPending) {
                removeCallbacks(stopTalkingRunnable);
                stopPending = false;
            }
            startTalking();
        } else {
            if (!stopPending) {
                stopPending = true;
                postDelayed(stopTalkingRunnable, 500);
            }
        }
    }

    /**
     * 开启说话动画
     */
    private void startTalking() {
        // talking is set before the asynchronous decode so repeated loud callbacks do not decode
        // again. onComplete checks it again because stopTalking may have run in the meantime.
        // onError clears it so the next loud callback retries the decode.
        if (talking) {
            return;
        }
        talkingView.setVisibility(VISIBLE);
        talking = true;
        getParser().decodeFromAssets("anim/talking.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (talking && talkingView != null) {
                    talkingView.setVideoItem(videoItem);
                    talkingView.startAnimation();
                } else {
                    talking = false;
                }
            }

            @Override
            public void onError() {
                talking = false;
            }
        });
    }

    /**
     * 关闭说话动画
     */
    private void stopTalking() {
        // Clearing talking while a decode is still pending also stops onComplete from starting the
        // animation later.
        if (talking) {
            talkingView.stopAnimation();
            talkingView.setVisibility(GONE);
            talking = false;
        }
    }

    /**
     * The view is hidden only when an animation is running; an emoji that already finished keeps
     * its visibility.
     */
    private void stopEmojiAnimation() {
        if (emojiView.isAnimating()) {
            emojiView.stopAnimation();
            emojiView.setVisibility(GONE);
        }
    }

    private void stopBestAnimation() {
        bestView.stopAnimation();
        bestView.setVisibility(View.GONE);
    }

    private void stopLastAnimation() {
        lastView.stopAnimation();
        lastView.setVisibility(View.GONE);
    }

    /*
    设置关注状态
     */
    public void setAttention2(boolean attention) {
        // With no seated user the flag is dropped, because there is no info object to store it in.
        if (userInfo != null) {
            userInfo.setAttention(attention);
            updateAttentionVisibility();
        }
    }

    /**
     * 提供更新value值的回调接口
     */
    public boolean updateValue(long value, long timeIndex) {
        if (userInfo != null) {
            // The tag holds the timeIndex of the last accepted update, so out-of-order updates are
            // rejected. Example: tag 10 with timeIndex 9 returns false, while timeIndex 10 or 11
            // is applied. With no seated user it always returns false.
            if (valueView.getTag() != null && (Long) valueView.getTag() > timeIndex) {
                return false;
            }
            userInfo.setValue(value);
            valueView.setTag(timeIndex);
            valueView.setText(String.valueOf(value));
            return true;
        }
        return false;
    }

    /**
     * 更新封面和头像
     */
    private void updateAvatar() {
        // A seated user is shown with cover and avatar, so any views in the video container are
        // removed and the container is hidden.
        clearVideoRoot();
        videoRoot.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
        avatar.setVisibility(View.VISIBLE);

        // Images reload only when the URL differs from the last one loaded. lastImageUrl is not
        // cleared by downToSeat, so reseating with the same URL skips the reload. A null URL
        // always counts as a change.
        boolean needChange = lastImageUrl == null || !lastImageUrl.equals(userInfo.getImageUrl());
        if (needChange) {
            lastImageUrl = userInfo.getImageUrl();
            if (TextUtils.isEmpty(lastImageUrl)) {
                // 默认透明封面
                GlideApp.with(cover).load(R.drawable.empty_drawable).dontAnimate().into(cover);
            } else {
                // 用户封面，模糊背景填充
                GlideApp.with(cover).load(lastImageUrl).transform(new BlurTransformation(10, 2)).dontAnimate().into(cover);
            }
            // An empty URL loads the default header directly, and a real URL shows it as a
            // placeholder while loading.
            GlideApp.with(avatar).load(TextUtils.isEmpty(lastImageUrl) ? R.mipmap.ic_default_header : userInfo.getImageUrl())
                    .placeholder(R.mipmap.ic_default_header)
                    .dontAnimate().into(avatar);
        }
    }

    private void clearVideoRoot() {
        if (videoRoot.getChildCount() > 0) {
            videoRoot.removeAllViews();
        }
    }

    /**
     * The pending stop task is removed first so it cannot fire after release. downToSeat then
     * clears the seat, and indexSet is reset so setIndex can run again.
     */
    public void release() {
        removeCallbacks(stopTalkingRunnable);
        stopTalking();
        stopBestAnimation();
        stopLastAnimation();
        downToSeat();
        indexSet = false;

        // Disposing the follow request prevents its onData from running on this window after
        // release.
        if (followDisposable != null && !followDisposable.isDisposed()) {
            followDisposable.dispose();
        }
    }

    /**
     * 如果窗口已坐人，则需要清除所有数据和UI
     */
    public void downToSeat() {
        LiveRoomLogger.getInstance().logMessage(TAG + "downToSeat " + index);
        // userInfo is nulled first, so updateSeatAnimations returns early. The best and last
        // badges are therefore stopped explicitly just below.
        userInfo = null;
        stopEmojiAnimation();
        clearVideoRoot();
        updateSeatAnimations();
        stopBestAnimation();
        stopLastAnimation();
        // The visibility checks avoid redundant setVisibility calls when the seat is already
        // empty.
        if (seatRoot.getVisibility() != GONE) {
            seatRoot.setVisibility(GONE);
        }
        if (applyView.getVisibility() != VISIBLE) {
            applyView.setVisibility(VISIBLE);
        }
    }

    /**
     * 播放emoji动画
     */
    public void playEmoji(String emojiUrl) {
        try {
            // The decode runs asynchronously, and a malformed URL is only logged; no animation
            // plays.
            getParser().decodeFromURL(new URL(emojiUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (emojiView != null && getContext() != null) {
                        // A running emoji is stopped so the new one replaces it instead of
                        // overlapping it.
                        if (emojiView.isAnimating()) {
                            emojiView.stopAnimation();
                        }

                        emojiView.setVisibility(View.VISIBLE);
                        emojiView.setVideoItem(videoItem);
                        emojiView.startAnimation();
                    }
                }

                @Override
                public void onError() {
                    emojiView.setVisibility(View.GONE);
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LiveRoomLogger.getInstance().logMessage("播放emoji失败，URL异常");
        }
    }

    private void fetchFollowStatus(long uid) {
        // No request is made for the viewer's own seat, where the follow button is never shown.
        if (userInfo.getUid() != YzUserManager.getUid()) {
            ServiceFactory.createService(LiveApiService.class)
                    .getFollow(uid + "").compose(new RemoteTransformer()).subscribe(new DataObserver<ArrayList<Integer>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Stored so release can cancel a request still in flight.
                    followDisposable = d;
                }

                @Override
                public void onData(ArrayList<Integer> followUsers) {
                    // The response can arrive after the seat was cleared or given to another user,
                    // so it is applied only if the same uid is still seated.
                    if (userInfo == null || userInfo.getUid() != uid) {
                        return;
                    }
                    // A non-empty list means the viewer follows this user; null or empty counts as
                    // not followed.
                    userInfo.setAttention(followUsers != null && followUsers.size() != 0);
                    updateAttentionVisibility();
                }
            });
        }
    }

    /**
     * 提供数据的接口
     */
    public interface DataProvider {
        /**
         * Indexed by window index, so entry 0 is the host seat. It must hold at least index+1
         * entries when upToSeat runs.
         */
        List<LiveRoom.MAnchorData> getAnchorDataList();

        /**
         * 窗口需要显示的标记动画
         *
         * @param index 窗口位置
         * @return 0-无动画，1-最佳，2-末位
         */
        int getWitchBest(int index);
    }

    /**
     * 点击事件接口
     */
    public interface ActionClickListener {
        /**
         * 申请上麦按钮点击事件回调
         *
         * @param index 窗口位置
         */
        void onApplyClick(int index);

        /*
        关注按钮点击事件回调
         */
        void onAttentionClick(int index);

        /*
        用户信息显示区域点击事件回调
         */
        void onShowGiftDialog(long paramsID);
    }
}
