/*
 * Shows the PK prop countdowns for both sides of a match and plays each prop's SVGA effect and
 * sound. onPropUsed turns a PKPropUseBean into a PropBean, decides which side it lands on, and
 * enqueueProp files it into one of four queues sorted by end time. showProp puts the queue head
 * into a PKPropCountdownView inside that side's container. When that view's countdown ends,
 * handleCountdownEnd drops the prop and shows the next head, or hides the side's smoke cover once
 * the queue is empty. The queues, the shown flags, the cached SVGA entities and the per-key
 * MediaPlayers are shared by all these paths, and release clears them all.
 */
package com.yz.live.calrovex.pkprop;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.calrovex.R;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Description：PK道具倒计时帮助类
 */
public class PKPropCountdownHelper {

    public static final String TAG = "PKPropCountdownHelper";

    /**
     * Prop ids as they arrive in PKPropUseBean: isBuffProp covers 6 and 7, isDebuffProp covers 8
     * and 9, and isSmoke covers 10.
     */
    public static final int PROP_COFFEE = 6;// 咖啡
    public static final int PROP_ENERGY_DRINKS = 7;// 功能性饮料
    public static final int PROP_PEPPER_SPRAY = 8;// 辣椒水
    public static final int PROP_MINES = 9;// 地雷
    public static final int PROP_SMOKE = 10;// 烟雾弹

    private final SVGAParser svgaParser;
    /**
     * Four queues split by smoke versus other props and by self versus opponent side, each kept
     * sorted by endTime, so the head is the prop whose countdown is on screen.
     */
    private LinkedList<PropBean> smokeSelfQueue = new LinkedList<>();
    private LinkedList<PropBean> propSelfQueue = new LinkedList<>();
    private LinkedList<PropBean> smokeOpponentQueue = new LinkedList<>();
    private LinkedList<PropBean> propOpponentQueue = new LinkedList<>();
    /**
     * One reusable MediaPlayer per buildKey value, so there are at most four players.
     */
    private Map<String, MediaPlayer> mediaPlayers = new HashMap<>(4);
    /**
     * Per buildKey value, true while a countdown for that key is on screen; a missing entry counts
     * as not shown.
     */
    private Map<String, Boolean> shownFlags = new HashMap<>(4);
    /**
     * Decoded SVGA entities keyed by asset path, so each file is parsed once and reused by any
     * anim view.
     */
    private Map<String, SVGAVideoEntity> videoCache = new HashMap<>(6);
    private LinearLayout selfContainer;
    private LinearLayout opponentContainer;
    private ImageView[] smokeCovers;
    private SVGAImageView[] propAnimViews;
    private PKPropCountdownView.OnCountdownEndListener countdownEndListener;
    private ISmokeTransparentProvide smokeTransparentProvider;
    private String currentRoomId;

    /**
     * @param roomId                   房间ID
     * @param smokeCovers              烟雾弹遮罩, 0：自己， 1：对手
     * @param containers               双方道具容器, 0：自己的容器， 1：对手的容器
     * @param propAnimViews            svg动画View, 0：自己烟雾弹， 1：对手烟雾弹，2：自己道具，3：对手道具
     * @param smokeTransparentProvider 烟雾弹是否透明的提供者
     */
    public PKPropCountdownHelper(String roomId, ImageView[] smokeCovers, LinearLayout[] containers,
                                 SVGAImageView[] propAnimViews, ISmokeTransparentProvide smokeTransparentProvider) {
        currentRoomId = roomId;
        // An empty or null room id is rejected up front because getSvgaPath, onPropUsed and
        // showProp all call equals on it.
        if (TextUtils.isEmpty(currentRoomId)) {
            throw new NullPointerException("mRoomId is null, mRoomId: " + currentRoomId);
        }
        this.smokeCovers = smokeCovers;
        selfContainer = containers[0];
        opponentContainer = containers[1];
        this.propAnimViews = propAnimViews;
        this.smokeTransparentProvider = smokeTransparentProvider;
        // Each pass adds one countdown view to both containers and stops once either has two, so
        // two empty containers end with two each. Uneven or larger child counts fail the check
        // below.
        while (selfContainer.getChildCount() < 2 && opponentContainer.getChildCount() < 2) {
            addCountdownView(selfContainer);
            addCountdownView(opponentContainer);
        }
        checkChildCount(selfContainer);
        checkChildCount(opponentContainer);
        // One shared listener goes on every countdown view, so whichever view ends routes back to
        // handleCountdownEnd.
        countdownEndListener = new PKPropCountdownView.OnCountdownEndListener() {

            @Override
            public void onCountdownEnd(PropBean propBean) {
                handleCountdownEnd(propBean);
            }
        };
        svgaParser = new SVGAParser(selfContainer.getContext());
    }

    /**
     * showProp reads child 1 for smoke and child 0 for other props, so exactly two children are
     * required.
     */
    private void checkChildCount(LinearLayout parent) {
        int childCount = parent.getChildCount();
        if (childCount != 2) {
            throw new UnsupportedOperationException("parent's child count must is 2, childCount: " + childCount);
        }
    }

    /**
     * Hides the container and stops every child countdown. reset also drops each child's end
     * listener, which showProp puts back the next time the child is used.
     */
    private void resetLayout(LinearLayout parent) {
        parent.setVisibility(View.GONE);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child != null) {
                PKPropCountdownView view = (PKPropCountdownView) child;
                view.setVisibility(View.INVISIBLE);
                view.reset();
            }
        }
    }

    /**
     * 处理道具功能结束
     *
     * @param currentEndBean 刚刚结束的道具
     */
    private void handleCountdownEnd(PropBean currentEndBean) {
        // The prop that ended is taken out of its queue. The new head, which ends soonest after
        // it, then gets its own countdown, and an emptied queue marks its key as not shown.
        String key = buildKey(currentEndBean);
        int propId = currentEndBean.getPropId();
        boolean opponent = currentEndBean.isOpponent();
        LinkedList<PropBean> nextQueue;
        if (isSmoke(propId)) {
            // 烟雾
            if (opponent) {
                nextQueue = smokeOpponentQueue;
            } else {
                nextQueue = smokeSelfQueue;
            }
        } else {
            // 其他道具
            if (opponent) {
                nextQueue = propOpponentQueue;
            } else {
                nextQueue = propSelfQueue;
            }
        }
        if (!nextQueue.isEmpty()) {
            // Drop the prop that just ended. The next earliest-ending prop is then the head.
            nextQueue.remove(currentEndBean);
        }
        // 从补充队列中的第一个开始获取下一个道具列表中的道具
        if (nextQueue.isEmpty()) {
            // Clearing the flag lets the next enqueueProp on this key show its prop at once
            // instead of only queuing it.
            shownFlags.put(key, false);
            // 隐藏烟雾遮罩
            if (isSmoke(propId)) {
                if (opponent) {
                    if (smokeCovers[1].getVisibility() != View.GONE) {
                        smokeCovers[1].setVisibility(View.GONE);
                    }
                } else {
                    if (smokeCovers[0].getVisibility() != View.GONE) {
                        smokeCovers[0].setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // 接续显示的烟雾弹不再播放动画特效，改用遮罩
            if (isSmoke(propId)) {
                nextQueue.getFirst().setShowSvg(false);
            }
            // The next prop starts its countdown from its own full duration, because showCountdown
            // always animates from getDuration.
            showProp(opponent ? opponentContainer : selfContainer, nextQueue.getFirst());
        }
    }

    /**
     * Reuses the key's player, so a new sound on the same side and kind cuts off the one already
     * playing there.
     */
    private void playSound(PropBean propBean) {
        int propId = propBean.getPropId();
        String key = buildKey(propBean);
        int propRawRes = getPropRawRes(propId);
        MediaPlayer player = mediaPlayers.get(key);
        if (player == null) {
            player = new MediaPlayer();
            mediaPlayers.put(key, player);
        }
        player.reset();
        startPlayer(player, propRawRes);
    }

    /**
     * Smoke plays on anim views 0 or 1 and keeps its layout. Other props play on views 2 or 3, and
     * their ConstraintLayout params are rebuilt for each prop because one view serves several prop
     * kinds.
     */
    private SVGAImageView getAnimView(PropBean propBean) {
        int propId = propBean.getPropId();
        SVGAImageView animView;
        if (propId == PROP_SMOKE) {// 烟雾弹
            if (propBean.isOpponent()) {
                animView = propAnimViews[1];
            } else {
                animView = propAnimViews[0];
            }
        } else {
            if (propBean.isOpponent()) {
                animView = propAnimViews[3];
            } else {
                animView = propAnimViews[2];
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) animView.getLayoutParams();
            // -1 leaves the constraint unset; each branch below sets only the anchors it needs.
            layoutParams.endToStart = -1;
            layoutParams.endToEnd = -1;
            if (propId == PROP_MINES) {// 地雷
                // Mines span the full screen width, anchored at guideline gl_075 for self and at
                // gl_025 for the opponent.
                layoutParams.width = ScreenUtils.getScreenWidth();
                if (propBean.isOpponent()) {
                    layoutParams.endToStart = -1;
                    layoutParams.startToStart = R.id.gl_025;
                } else {
                    layoutParams.endToStart = R.id.gl_075;
                    layoutParams.startToStart = -1;
                }
            } else if (propId == PROP_ENERGY_DRINKS) {// 功能性饮料
                // Energy drinks take 520/750 of the screen width in integer math; for example,
                // 1080 * 520 / 750 gives 748 pixels.
                layoutParams.width = ScreenUtils.getScreenWidth() * 520 / 750;
                if (propBean.isOpponent()) {
                    layoutParams.endToStart = -1;
                    layoutParams.startToStart = R.id.gl_opponent_energy_drinks;
                } else {
                    layoutParams.endToStart = R.id.gl_self_energy_drinks;
                    layoutParams.startToStart = -1;
                }
            } else {// 其他暂时未定
                // Width 0 with start and end anchors makes the view fill the span between the
                // parent edge (id 0) and s_middle, on the side the prop lands on.
                layoutParams.width = 0;
                if (propBean.isOpponent()) {
                    layoutParams.startToStart = R.id.s_middle;
                    layoutParams.endToEnd = 0;
                } else {
                    layoutParams.startToStart = 0;
                    layoutParams.endToEnd = R.id.s_middle;
                }
            }
            animView.setLayoutParams(layoutParams);
        }
        return animView;
    }

    private void addCountdownView(LinearLayout parent) {
        PKPropCountdownView countdownView = new PKPropCountdownView(parent.getContext());
        parent.addView(countdownView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the key from the side and the kind; for example, an opponent smoke gives "truesmoke"
     * and a self-side coffee gives "falseprop".
     */
    private String buildKey(PropBean propBean) {
        String propOrBuff = isSmoke(propBean.getPropId()) ? "smoke" : "prop";
        return propBean.isOpponent() + propOrBuff;
    }

    /**
     * Text shown in the countdown view's name field; unknown ids throw, so only ids 6 to 10 can be
     * shown.
     */
    public static String getPropLabel(int propId) {
        String label;
        if (propId == PROP_SMOKE) {// 烟雾弹
            label = "烟雾弹";
        } else if (propId == PROP_COFFEE) {// 咖啡
            label = "+10%";
        } else if (propId == PROP_ENERGY_DRINKS) {// 功能性饮料
            label = "+20%";
        } else if (propId == PROP_PEPPER_SPRAY) {// 辣椒水
            label = "-10%";
        } else if (propId == PROP_MINES) {// 地雷
            label = "-20%";
        } else {
            throw new IllegalArgumentException("propId is error, propId: " + propId);
        }
        return label;
    }

    /**
     * 功能是否倒计时
     */
    public boolean hasPendingProp(int propId) {
        // Maps the id to the queue where this room's own use of it would land: self smoke, self
        // props, or opponent props. It reports whether that queue is non-empty, whatever prop
        // kinds the queue holds.
        if (isSmoke(propId)) {
            return !smokeSelfQueue.isEmpty();
        } else if (isBuffProp(propId)) {
            return !propSelfQueue.isEmpty();
        } else if (isDebuffProp(propId)) {
            return !propOpponentQueue.isEmpty();
        }
        throw new IllegalArgumentException("propId is error, propId: " + propId);
    }

    private String getSvgaPath(PropBean propBean) {
        int propId = propBean.getPropId();
        String result;
        if (propId == PROP_SMOKE) {// 烟雾弹
            // The transparent smoke file is used only for smoke sent from this room while the
            // provider reports transparency; all other smoke uses the normal file.
            if (currentRoomId.equals(propBean.getRoomId()) && smokeTransparentProvider.isSmokeTransparent()) {
                result = "anim/prop_smoke_transparent.svga";
            } else {
                result = "anim/prop_smoke.svga";
            }
        } else if (propId == PROP_COFFEE) {// 咖啡

            result = "anim/prop_coffee.svga";
        } else if (propId == PROP_ENERGY_DRINKS) {// 能量饮料
            result = "anim/prop_energy_drinks.svga";
        } else if (propId == PROP_PEPPER_SPRAY) {// 辣喷
            result = "anim/prop_pepper_spray.svga";
        } else if (propId == PROP_MINES) {// 地雷
            result = "anim/prop_mines.svga";
        } else {
            throw new IllegalArgumentException("propId is error, propId: " + propId);
        }
        return result;
    }

    /**
     * Sound resource played by playSound for each prop id; the same ids as getPropLabel are
     * accepted, and others throw.
     */
    public static int getPropRawRes(int propId) {
        int result;
        if (propId == PROP_SMOKE) {// 烟雾弹
            result = R.raw.prop_smoke;
        } else if (propId == PROP_COFFEE) {// 咖啡
            result = R.raw.prop_coffee;
        } else if (propId == PROP_ENERGY_DRINKS) {// 能量饮料
            result = R.raw.prop_energy_drinks;
        } else if (propId == PROP_PEPPER_SPRAY) {// 辣喷
            result = R.raw.prop_pepper_spray;
        } else if (propId == PROP_MINES) {// 地雷
            result = R.raw.prop_mines;
        } else {
            throw new IllegalArgumentException("propId is error, propId: " + propId);
        }
        return result;
    }

    /**
     * 道具使用，加入功能倒计时队列中
     *
     * @param pkPropUseBean 道具使用bean
     */
    public void onPropUsed(PKPropUseBean pkPropUseBean) {
        // Copies the use event into a PropBean and decides its side, then queues it. An empty room
        // id or an unknown prop id throws.
        String roomId = pkPropUseBean.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            throw new NullPointerException("PKPropUseBean roomId is null, pkPropUseBean.getRoomId(): " + roomId);
        }
        int propId = pkPropUseBean.getPropId();
        PropBean propBean = new PropBean();
        propBean.setDuration(pkPropUseBean.getDuration());
        propBean.setImageUrl(pkPropUseBean.getPropImg());
        propBean.setPropName(pkPropUseBean.getPropName());
        propBean.setPropId(propId);
        propBean.setRoomId(roomId);
        propBean.setShowSvg(pkPropUseBean.isShowSvg());
        propBean.setCurTime(pkPropUseBean.getCurTime());
        propBean.setStartTime(pkPropUseBean.getStartTime());
        propBean.setEndTime(pkPropUseBean.getEndTime());
        boolean isCurrentRoom = currentRoomId.equals(roomId);
        // Smoke and buffs land on the user's own side. For example, coffee used from this room is
        // not opponent, while coffee from the other room is opponent.
        if (isSmoke(propId) || isBuffProp(propId)) {// 烟雾、增益
            LogUtils.d(TAG, "测试isCurrentRoom=" + isCurrentRoom + "增益 mRoomId=" + currentRoomId);
            propBean.setOpponent(!isCurrentRoom);
        } else if (isDebuffProp(propId)) {// 减益
            LogUtils.d(TAG, "测试isCurrentRoom=" + isCurrentRoom + "减益 mRoomId=" + currentRoomId);
            propBean.setOpponent(isCurrentRoom);
        } else {
            throw new IllegalArgumentException("propId is error, propId: " + propId);
        }
        enqueueProp(propBean);
    }

    /**
     * 加入功能倒计时队列中
     */
    private void enqueueProp(PropBean propBean) {
        // Appends to the matching queue and re-sorts by endTime; the sort is stable, so props with
        // equal end times keep arrival order. The prop is shown now only when nothing is on screen
        // for its key and it has already started; otherwise it waits until a running countdown on
        // that key ends and it becomes the head.
        String key = buildKey(propBean);
        Boolean shownFlag = shownFlags.get(key);
        boolean opponent = propBean.isOpponent();
        LinearLayout container = opponent ? opponentContainer : selfContainer;
        LinkedList<PropBean> targetQueue;
        if (isSmoke(propBean.getPropId())) {
            // 烟雾
            if (opponent) {
                targetQueue = smokeOpponentQueue;
            } else {
                targetQueue = smokeSelfQueue;
            }
        } else {
            // 其他道具
            if (opponent) {
                targetQueue = propOpponentQueue;
            } else {
                targetQueue = propSelfQueue;
            }
        }
        // 将不同显示效果（包括时长）的道具添加到各自的队列中
        targetQueue.add(propBean);
        // 按结束时间升序排列
        Collections.sort(targetQueue);
        // 倒计时未显示，则立刻显示
        if ((shownFlag == null || !shownFlag) && propBean.getCurTime() >= propBean.getStartTime()) {
            // The flag is set before showing, so a second prop arriving while this one runs is
            // only queued.
            shownFlags.put(key, true);
            showProp(container, propBean);
        }
    }

    /**
     * Makes the side's container visible and starts the countdown on the child for the prop's
     * kind.
     */
    private void showProp(LinearLayout container, PropBean propBean) {
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        int propId = propBean.getPropId();
        PKPropCountdownView child;
        if (isSmoke(propId)) {
            // 烟雾弹使用第二个倒计时View，其他道具使用第一个
            child = (PKPropCountdownView) container.getChildAt(1);
        } else {
            child = (PKPropCountdownView) container.getChildAt(0);
        }
        // Attached only when absent, because reset cleared it or the view is new; this keeps one
        // listener per view.
        if (child.getOnCountdownEndListener() == null) {
            child.setOnCountdownEndListener(countdownEndListener);
        }
        child.showCountdown(propBean);

        // With showSvg the SVGA effect and sound play and no cover is shown. Without it, smoke
        // shows a static cover instead, and other props show only the countdown.
        if (propBean.isShowSvg()) {
            // 播放动画特效
            playSvga(getAnimView(propBean), getSvgaPath(propBean));
            // 播放音效
            playSound(propBean);
        } else if (isSmoke(propId)) {
            // 不显示动画特效，采用遮罩
            ImageView smokeCover;
            if (propBean.isOpponent()) {
                smokeCover = smokeCovers[1];
            } else {
                smokeCover = smokeCovers[0];
            }

            // Uses the same rule as getSvgaPath, so the cover matches the transparent or normal
            // smoke animation.
            if (currentRoomId.equals(propBean.getRoomId()) && smokeTransparentProvider.isSmokeTransparent()) {
                // 透明状态
                smokeCover.setImageResource(R.drawable.live_ic_smoke_cover_transparent);
            } else {
                smokeCover.setImageResource(R.drawable.live_ic_smoke_cover);
            }
            if (smokeCover.getVisibility() != View.VISIBLE) {
                smokeCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 播放动画
     */
    private void playSvga(final SVGAImageView target, final String svgaPath) {
        // A cached entity starts at once. Otherwise the asset is decoded asynchronously and cached
        // before it plays on the target.
        SVGAVideoEntity videoEntity = videoCache.get(svgaPath);
        if (videoEntity != null) {
            target.setVideoItem(videoEntity);
            target.startAnimation();
        } else {
            svgaParser.decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    videoCache.put(svgaPath, videoItem);
                    if (target != null) {
                        target.setVideoItem(videoItem);
                        target.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void startPlayer(MediaPlayer player, int clickSoundRawId) {
        // prepare runs synchronously, so the raw file is loaded before start. An IOException is
        // only printed and leaves the sound unplayed.
        AssetFileDescriptor afd = Utils.getApp().getResources().openRawResourceFd(clickSoundRawId);
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed whether or not setDataSource and prepare succeed.
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Returns the UI and state to empty: containers hidden, covers cleared, animations
        // stopped, caches and queues emptied, players stopped and released.
        resetLayout(selfContainer);
        resetLayout(opponentContainer);
        for (ImageView smokeCover : smokeCovers) {
            smokeCover.setImageDrawable(null);
            smokeCover.setVisibility(View.GONE);
        }
        for (SVGAImageView animView : propAnimViews) {
            if (animView != null) {
                animView.stopAnimation();
                animView.setImageDrawable(null);
            }
        }
        // With the flags cleared, the first prop queued after release shows at once.
        if (shownFlags != null) {
            shownFlags.clear();
        }
        if (videoCache != null) {
            videoCache.clear();
        }
        if (smokeSelfQueue != null) {
            smokeSelfQueue.clear();
        }
        if (smokeOpponentQueue != null) {
            smokeOpponentQueue.clear();
        }
        if (propSelfQueue != null) {
            propSelfQueue.clear();
        }
        if (propOpponentQueue != null) {
            propOpponentQueue.clear();
        }
        if (mediaPlayers != null) {
            // Each player is released and removed through the iterator, so none is reused after
            // release.
            Iterator<Map.Entry<String, MediaPlayer>> iterator = mediaPlayers.entrySet().iterator();
            while (iterator.hasNext()) {
                MediaPlayer player = iterator.next().getValue();
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Buff, smoke and debuff ids decide the side in onPropUsed and which queue hasPendingProp
     * checks.
     */
    public static boolean isBuffProp(int propId) {
        return propId == PROP_COFFEE || propId == PROP_ENERGY_DRINKS;
    }

    public static boolean isSmoke(int propId) {
        return propId == PROP_SMOKE;
    }

    public static boolean isDebuffProp(int propId) {
        return propId == PROP_PEPPER_SPRAY || propId == PROP_MINES;
    }

}
