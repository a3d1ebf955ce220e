/*
 * Queues lucky-win amounts per key "userId==giftId==scope" and shows them as badge views laid over
 * a container, one amount per key on each 500 ms polling tick. addLuckyWin appends amounts to a
 * TagBean in tagBeans and starts polling. Each tick asks the listener where the key's owner sits.
 * When a position comes back, the tick takes one amount, derives level = amount / multiplier and
 * shows a high (level >= 500) or low badge, playing an entrance animation and then a dismiss
 * animation. Finished views are pooled by tier for reuse. release() sets the released flag that
 * every later callback checks.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.RxVerticalFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @desc: 中奖管理类，负责在界面上展示中奖倍数
 */
public class WinningManager {

    /**
     * Level threshold that splits the two tiers. Level 500 and above uses the high layout, pool,
     * list, offsets and durations; anything lower uses the low ones.
     */
    public static final int highLevelMin = 500;
    /**
     * View tag keys. The first holds the full "userId==giftId==scope" key, the second the running
     * entrance animator, and the third the Integer level that recycleView reads to pick a pool.
     */
    public final static int userIdTagKey = R.id.live_winning_tag_user_id;
    public final static int animTagKey = R.id.live_winning_tag_anim;
    public final static int levelTagKey = R.id.live_winning_tag_level;
    public final int highLayoutId = R.layout.live_widget_winning_high;
    public final int lowLayoutId = R.layout.live_widget_winning_low;
    /**
     * Views whose entrance animation is still playing, per tier. Entries leave these lists when
     * that animation ends or is cancelled, or when clearUser or addWinning removes them.
     */
    public List<View> lowViews = new ArrayList<>();
    public List<View> highViews = new ArrayList<>();
    /**
     * Non-null only while the polling interval is subscribed. startPolling uses it as its "already
     * running" guard.
     */
    public Disposable pollDisposable;
    /**
     * Set by release(). Every animator callback and public entry point checks it first, because
     * the view lists and container are nulled after release.
     */
    public boolean released;
    /**
     * Pending amounts per "userId==giftId==scope" key. Repeated wins for the same key append to
     * one queue instead of creating a second entry.
     */
    public Map<String, TagBean> tagBeans = new HashMap<>();
    public RxVerticalFragment fragment;
    /**
     * Detached views kept for reuse, per tier. obtainRecycled takes from the front.
     */
    public LinkedList<View> recycledHighViews = new LinkedList<>();
    public LinkedList<View> recycledLowViews = new LinkedList<>();
    /**
     * 父容器，负责处理添加和移除View
     */
    public ViewGroup container;
    /**
     * 检查当前中奖的人在哪个麦上
     * 检查成功要告诉fragment显示爆炸动画
     */
    public CheckWinningListener listener;
    public Vibrator vibrator;
    /**
     * true代表所有麦发布中奖消息
     */
    public boolean allSiteNotify;

    /**
     * 缩放比例，紧凑模式下为0.8
     */
    public float scale = 1;

    /**
     * Compact mode shrinks horizontal margins and animated scales to 80%; otherwise they stay at
     * 100%.
     */
    public void setCompact(boolean compact) {
        if (compact) {
            scale = 0.8f;
        } else {
            scale = 1;
        }
    }

    /**
     * The vibrator is only fetched when a fragment is given. With a null fragment obtainView
     * returns no view, so a high-tier win never reaches the vibrate call.
     */
    public WinningManager(RxVerticalFragment fragment, ViewGroup container) {
        this.container = container;
        this.fragment = fragment;
        if (fragment != null) {
            vibrator = (Vibrator) fragment.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * 清除指定用户正在展示的中奖View
     *
     * @param userId 要清除的用户id
     */
    public void clearUser(long userId) {
        // After release() the lists are null, so this early return keeps the loops below from
        // being reached.
        if (released) {
            return;
        }
        // Matches only the user segment of each view's key. This clears that user's badges for
        // every gift and scope in both tiers. A running entrance animator is cancelled, which
        // leads to its fade-up dismiss; otherwise the dismiss is started directly.
        Iterator<View> iterator = lowViews.iterator();
        while (iterator.hasNext()) {
            View next = iterator.next();
            if (((String) next.getTag(userIdTagKey)).split("==")[0].equals("" + userId)) {
                iterator.remove();
                Object anim = next.getTag(animTagKey);
                if (anim != null) {
                    ValueAnimator valueAnimator = (ValueAnimator) anim;
                    if (valueAnimator.isRunning()) {
                        valueAnimator.cancel();
                    } else {
                        animateDismiss(next, false);
                    }
                }
            }
        }
        iterator = highViews.iterator();
        while (iterator.hasNext()) {
            View next = iterator.next();
            if (((String) next.getTag(userIdTagKey)).split("==")[0].equals("" + userId)) {
                iterator.remove();
                Object anim = next.getTag(animTagKey);
                if (anim != null) {
                    ValueAnimator valueAnimator = (ValueAnimator) anim;
                    if (valueAnimator.isRunning()) {
                        valueAnimator.cancel();
                    } else {
                        animateDismiss(next, false);
                    }
                }
            }
        }
    }

    /**
     * 消失动画：notify为true时缩小消失，否则上移并淡出，结束后回收view
     */
    private void animateDismiss(final View view, boolean notify) {
        if (released) {
            return;
        }
        // The view's current alpha and scale are captured so the dismiss continues from wherever
        // the entrance animation left it.
        final float startAlpha = view.getAlpha();
        final float startScale = view.getScaleX();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        // notify=true is the normal end of an entrance animation: the badge shrinks from
        // startScale to 0 over 500 ms while its light image turns by up to about 33 degrees.
        if (notify) {
            valueAnimator.addUpdateListener(animation -> {
                if (released) {
                    return;
                }
                float animatedValue = (float) animation.getAnimatedValue();
                float cScale = startScale * (1 - animatedValue);
                view.setScaleX(cScale);
                view.setScaleY(cScale);
                ImageView light = view.findViewById(R.id.iv_winning_bg_light);
                if (light != null) {
                    light.setRotation(100 * animatedValue / 3);
                }
            });
        } else {
            valueAnimator.addUpdateListener(animation -> {
                if (released) {
                    return;
                }
                float animatedValue = (float) animation.getAnimatedValue();
                // For the fade-up path, alpha stays at 1 for the first half. It then falls
                // linearly to 0, e.g. at t = 0.75 it is startAlpha × 0.25 × 2 = startAlpha / 2.
                view.setAlpha(animatedValue < 0.5 ? 1 : startAlpha * (1 - animatedValue) * 2);
                if (animatedValue < 0.5) {
                    // Over the first half the scale moves linearly from startScale to 0.8 (e.g.
                    // startScale 1.1 at t = 0.25 gives 0.95), then it is multiplied by the compact
                    // factor.
                    float cScale = 0.8f + (startScale - 0.8f) * (1 - 2 * animatedValue);
                    view.setScaleX(cScale * scale);
                    view.setScaleY(cScale * scale);
                }
                // The view rises by up to 40 dp over the whole 500 ms.
                view.setTranslationY(-SizeUtils.dp2px(40) * animatedValue);
            });
        }
        // The view is pooled whether the dismiss finishes or is cancelled, so it leaves the
        // container either way.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (released) {
                    return;
                }
                recycleView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (released) {
                    return;
                }
                recycleView(view);
            }
        });
        valueAnimator.start();
    }

    /**
     * The level stored by obtainView picks the pool. With highLevelMin = 500, a level of 499 goes
     * to the low pool and 500 to the high pool.
     */
    private void recycleView(View view) {
        int tag = (int) view.getTag(levelTagKey);
        container.removeView(view);
        if (tag >= highLevelMin) {
            recycledHighViews.add(view);
        } else {
            recycledLowViews.add(view);
        }
    }

    /**
     * Only the poll is disposed; running animators keep going, but their callbacks return early
     * once released is true.
     */
    public void release() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        recycledHighViews.clear();
        recycledLowViews.clear();
        // released is set before the view lists are nulled, so callbacks that fire afterwards stop
        // at their flag check instead of reaching a null list.
        released = true;
        fragment = null;
        lowViews.clear();
        lowViews = null;
        highViews.clear();
        highViews = null;
        container = null;
    }

    /**
     * @param scope     房间id
     * @param luckyBean 中奖人的中奖详情
     * @param userId    需要传入用户id
     * @param giftId    需要传入礼物id
     * @param multiplie 需要传入礼物倍率
     * @param notifyFlag 全麦发的中奖消息不受展示中奖tips影响
     */
    public void addLuckyWin(final String scope, SendGiftResponseBean.LuckyWinInfoBean luckyBean,
                            long userId, long giftId, long multiplie, boolean notifyFlag) {
        // Nothing is queued for a null bean or an empty amount list, and polling is not started.
        if (luckyBean == null) {
            return;
        }
        // This flag is instance-wide, so the latest call decides whether every entrance animation
        // started afterwards uses the longer 3500 ms duration.
        allSiteNotify = luckyBean.isAllSiteNotify();
        List<Integer> winningAmountList = luckyBean.getWinningAmountList();
        if (winningAmountList == null || winningAmountList.size() == 0) {
            return;
        }
        YzLogUtils.log("中奖倍率--》个数" + winningAmountList.size());
        for (Integer amount : winningAmountList) {
            YzLogUtils.log("中奖金额" + amount);
        }
        // The key combines user, gift and scope. For example, wins [100, 200] and then [300] for
        // the same key leave one queue [100, 200, 300], shown one amount per tick.
        TagBean tagBean = tagBeans.get(userId + "==" + giftId + "==" + scope);
        List<Integer> amounts = null;
        if (tagBean != null) {
            amounts = tagBean.getAmounts();
        } else {
            tagBean = new TagBean();
        }
        if (amounts == null) {
            amounts = new ArrayList<>();
        }
        amounts.addAll(winningAmountList);
        tagBean.setUserId(userId);
        tagBean.setAmounts(amounts);
        // Multiplier, notify flag and explosion flag are overwritten by the latest call, so queued
        // older amounts are shown with these newer values.
        tagBean.setMultiplier(multiplie);
        tagBean.setNotifyFlag(notifyFlag);
        tagBean.setHasExplosion(luckyBean.isHasExplosion());
        tagBeans.put(userId + "==" + giftId + "==" + scope, tagBean);
        // Calling this again while polling runs does nothing. After polling has stopped, the next
        // win starts it again.
        startPolling();
    }

    /**
     * 每间隔500ms看一下当前tags中是否有要待展示中奖信息的
     * 若有需要展示的就判断是否是在屏幕上看的到的，若展示就取出一次状态然后播放动画，列表取空后去掉这个对象
     * 若未展示就要累加展示次数，若展示次数达到最大上限就去掉这个对象
     */
    private void startPolling() {
        // Only one subscription exists at a time. The interval ticks on the io scheduler and each
        // tick is handled on the main thread, where the views and maps are touched.
        if (pollDisposable == null) {
            pollDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new LifeCycleTransformer(fragment, true))
                    .subscribe(tick -> {
                        // An empty map ends the subscription; the next addLuckyWin starts a fresh
                        // one.
                        if (tagBeans.size() == 0) {
                            pollDisposable.dispose();
                            pollDisposable = null;
                        }
                        Iterator<Map.Entry<String, TagBean>> iterator = tagBeans.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, TagBean> entry = iterator.next();
                            // Without a listener, polling stops but the queued entries stay, so
                            // they can play after a later addLuckyWin restarts polling.
                            if (listener == null) {
                                pollDisposable.dispose();
                                pollDisposable = null;
                                return;
                            }
                            // -1 means the key's owner has no on-screen position this tick. Any
                            // other value is used as the vertical pixel position that
                            // createWinningView offsets the badge from.
                            int loc = listener.checkWinningLocation(entry.getKey());
                            if (loc != -1) {
                                TagBean bean = entry.getValue();
                                List<Integer> amounts = null;
                                if (bean != null) {
                                    amounts = bean.getAmounts();
                                }
                                if (amounts == null || amounts.size() == 0) {
                                    iterator.remove();
                                    continue;
                                }
                                // One amount is taken per key per tick, so a queue of three needs
                                // three visible ticks, about 1.5 s. A queue emptied here is
                                // removed on the next tick by the check above.
                                Integer amount = amounts.remove(0);
                                if (amount != null) {
                                    bean.setPlayedCount(0);
                                    // The badge level is the amount divided by the multiplier
                                    // using long division, truncated to int. For example, amount
                                    // 5000 with multiplier 10 gives level 500 (high tier), and
                                    // 4990 gives 499 (low tier).
                                    addWinning((int)(amount.intValue() / bean.getMultiplier()), amount.intValue(), loc, entry.getKey(),
                                            bean.isNotifyFlag(), bean.getUserId());
                                    // The listener's full-screen effect is requested only for the
                                    // current user's own wins, or when the win is flagged as an
                                    // explosion.
                                    if (entry.getKey().split("==")[0].equals("" + YzUserManager.getUid())
                                            || bean.isHasExplosion()) {
                                        listener.showWinningAnim(loc, amount, bean.getMultiplier(), bean.isHasExplosion());
                                    }
                                }
                            } else {
                                // Counts consecutive ticks with no position since the last shown
                                // amount. After ten such ticks the eleventh drops the whole entry,
                                // about 5.5 s unseen.
                                TagBean value = entry.getValue();
                                if (value == null || value.getAmounts() == null || value.getAmounts().size() == 0) {
                                    iterator.remove();
                                    continue;
                                }
                                int playedCount = value.getPlayedCount();
                                if (playedCount >= 10) {
                                    iterator.remove();
                                    continue;
                                }
                                playedCount += 1;
                                value.setPlayedCount(playedCount);
                            }
                        }
                    }, throwable -> {
                        // Clearing the handle on error lets the next addLuckyWin start a new poll.
                        pollDisposable = null;
                    });
        }
    }

    /**
     * A new badge for the same key replaces that key's badge still playing in the same tier. In
     * the low tier a non-running animator also gets a direct fade-up dismiss; in the high tier
     * only a running animator is cancelled.
     */
    private void addWinning(int level, int amount, int loc, String tag, boolean notifyFlag, long userId) {
        if (released) {
            return;
        }
        if (level < highLevelMin) {
            Iterator<View> iterator = lowViews.iterator();
            while (iterator.hasNext()) {
                View next = iterator.next();
                if (next.getTag(userIdTagKey).equals(tag)) {
                    iterator.remove();
                    Object anim = next.getTag(animTagKey);
                    if (anim != null) {
                        ValueAnimator valueAnimator = (ValueAnimator) anim;
                        if (valueAnimator.isRunning()) {
                            valueAnimator.cancel();
                        } else {
                            animateDismiss(next, false);
                        }
                    }
                }
            }
        } else {
            Iterator<View> iterator = highViews.iterator();
            while (iterator.hasNext()) {
                View next = iterator.next();
                if (next.getTag(userIdTagKey).equals(tag)) {
                    iterator.remove();
                    Object anim = next.getTag(animTagKey);
                    if (anim != null) {
                        ValueAnimator valueAnimator = (ValueAnimator) anim;
                        if (valueAnimator.isRunning()) {
                            valueAnimator.cancel();
                        }
                    }
                }
            }
        }
        // createWinningView adds the view to the container and to its tier list before the
        // entrance animation starts.
        View winningView = createWinningView(level, amount, loc, tag, notifyFlag, userId);
        playWinningAnim(winningView, level);
    }

    /**
     * 复用view，解析view并且按照位置放到父容器内
     */
    private View createWinningView(final int level, int amount, final int loc, String tag,
                                   boolean notifyFlag, long userId) {
        // The view comes either from the tier's pool or freshly inflated, already showing the
        // level.
        View winningView = obtainView(level, amount, notifyFlag, userId);
        // Offsets differ per container type and tier. In a ConstraintLayout a high badge sits 131
        // dp × scale from the left and 30 dp above loc; a low badge sits 48 dp × scale from the
        // left and 12 dp above loc.
        if (container instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (level >= highLevelMin) {
                lp.leftMargin = (int) (SizeUtils.dp2px(131) * scale);
                lp.topMargin = loc - SizeUtils.dp2px(30);
            } else {
                lp.leftMargin = (int) (SizeUtils.dp2px(48) * scale);
                lp.topMargin = loc - SizeUtils.dp2px(12);
            }
            // 0 here is the parent id, so the view is anchored to the parent's start and top, and
            // the margins act as absolute offsets.
            lp.startToStart = 0;
            lp.topToTop = 0;
            winningView.setTag(userIdTagKey, tag);
            if (level >= highLevelMin) {
                highViews.add(winningView);
            } else {
                lowViews.add(winningView);
            }
            container.addView(winningView, container.getChildCount(), lp);
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (level >= highLevelMin) {
                lp.leftMargin = (int) (SizeUtils.dp2px(131) * scale);
                lp.topMargin = loc - SizeUtils.dp2px(44);
            } else {
                lp.leftMargin = (int) (SizeUtils.dp2px(48) * scale);
                lp.topMargin = loc - SizeUtils.dp2px(36);
            }
            // In a RelativeLayout the badges sit 44 dp or 36 dp above loc and are inserted before
            // the container's last three children. This needs at least three existing children.
            winningView.setTag(userIdTagKey, tag);
            if (level >= highLevelMin) {
                highViews.add(winningView);
            } else {
                lowViews.add(winningView);
            }
            //插入到最后三个子View之前
            container.addView(winningView, container.getChildCount() - 3, lp);
        } else {
            // For any other container type the view is not added to the container or to a tier
            // list.
            ToastUtils.showToast(Utils.getApp().getString(R.string.weishipei));
        }
        return winningView;
    }

    /**
     * Returns null when there is no fragment or context to inflate with. Otherwise it reuses a
     * pooled view of the matching tier before inflating a new one.
     */
    private View obtainView(int level, int amount, boolean notifyFlag, long userId) {
        if (fragment == null || fragment.getContext() == null) {
            return null;
        }
        View winningView = null;
        if (level >= highLevelMin) {
            winningView = obtainRecycled(recycledHighViews);
            if (winningView == null) {
                winningView = View.inflate(fragment.getContext(), highLayoutId, null);
            }
            ImageView iv = winningView.findViewById(R.id.iv_winning);
            // High-tier badges show the level as a generated bitmap, and the device vibrates for
            // one second when the winner is the current user.
            Bitmap bitmap = LevelUtils.createComboMultipleBitmap(level);
            iv.setImageBitmap(bitmap);
            if (userId == YzUserManager.getUid()) {
                vibrator.vibrate(1000);
            }
        } else {
            winningView = obtainRecycled(recycledLowViews);
            if (winningView == null) {
                winningView = View.inflate(fragment.getContext(), lowLayoutId, null);
            }
            winningView.setBackgroundResource(R.drawable.live_ic_low_level_bg);
            TextView tv = winningView.findViewById(R.id.tv_winning);
            // Low-tier badges show the level as text placed between the xizhong and bei strings.
            tv.setText(Utils.getApp().getResources().getString(R.string.xizhong) + level + Utils.getApp().getResources().getString(R.string.bei));
        }
        // Read back by recycleView to choose the pool, so it must be set on every view handed out.
        winningView.setTag(levelTagKey, level);
        return winningView;
    }

    /**
     * Takes from the front of the pool. A view that still has a parent is dropped and the next one
     * is tried recursively, so an empty pool returns null.
     */
    private View obtainRecycled(LinkedList<View> views) {
        if (views == null || views.size() <= 0) {
            return null;
        }
        View view = views.removeFirst();
        if (view.getParent() != null) {
            return obtainRecycled(views);
        }
        // Resets the transforms left by the dismiss animation (shrunk to 0 or faded and raised) so
        // the reused view starts from a neutral state.
        view.setTranslationY(0);
        view.setTranslationX(0);
        view.setScaleY(1);
        view.setScaleX(1);
        view.setAlpha(1);
        return view;
    }

    /**
     * 以下方法是从头到尾的展示动画
     */
    private void playWinningAnim(final View view, final int level) {
        // Durations: 3500 ms when the last win was marked all-site, otherwise 1500 ms for low tier
        // and 2500 ms for high tier. The light image turns through 100 degrees over the whole run.
        if (released) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        if (allSiteNotify) {
            valueAnimator.setDuration(3500);
        } else if (level < highLevelMin){
            valueAnimator.setDuration(1500);
        } else {
            valueAnimator.setDuration(2500);
        }
        valueAnimator.addUpdateListener(animation -> {
            if (released) {
                return;
            }
            float animatedValue = (float) animation.getAnimatedValue();
            ImageView light = view.findViewById(R.id.iv_winning_bg_light);
            if (light != null) {
                light.setRotation(100 * animatedValue);
            }
            // Scale goes 0.8 → 1.1 as t goes 0 → 0.2, then 1.1 → 0.8 by t = 0.4 (1.4 − 1.5 × 0.4),
            // and is then held. Each value is multiplied by the compact factor.
            if (animatedValue < 0.2) {
                //前20%放大，20%~40%之间缩回到0.8
                float xScale = 0.8f + 1.5f * animatedValue;
                view.setScaleX(xScale * scale);
                view.setScaleY(xScale * scale);
            } else if (animatedValue < 0.4) {
                float cScale = 1.4f - 1.5f * animatedValue;
                view.setScaleX(cScale * scale);
                view.setScaleY(cScale * scale);
            }
            // Fades in over the first 10% of the run, e.g. t = 0.05 gives alpha 0.5.
            if (animatedValue < 0.1) {
                view.setAlpha(animatedValue * 10);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // Cancelling a ValueAnimator calls onAnimationCancel and then onAnimationEnd. This
            // flag stops the end callback from starting a second dismiss after the cancel path has
            // already started one.
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (released || cancelled) {
                    return;
                }
                if (level >= highLevelMin) {
                    highViews.remove(view);
                } else {
                    lowViews.remove(view);
                }
                animateDismiss(view, true);
            }

            // A cancel, from clearUser or a replacing win, leads to the fade-up dismiss instead of
            // the shrink used on normal completion.
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (released) {
                    return;
                }
                if (level >= highLevelMin) {
                    highViews.remove(view);
                } else {
                    lowViews.remove(view);
                }
                animateDismiss(view, false);
            }
        });
        // Stored so clearUser and addWinning can find and cancel this animator through the view.
        view.setTag(animTagKey, valueAnimator);
        valueAnimator.start();
    }

    public void setListener(CheckWinningListener listener) {
        this.listener = listener;
    }

    /**
     * Supplies the on-screen vertical position for a "userId==giftId==scope" key (-1 when absent)
     * and receives the request for the larger win effect.
     */
    public interface CheckWinningListener {

        int checkWinningLocation(String tag);

        void showWinningAnim(int loc, int result, long multiple, boolean hasExplosion);
    }

    /**
     * Per-key queue state, created and updated only by addLuckyWin and consumed by the polling
     * loop. Its private constructor limits creation to the enclosing manager.
     */
    public class TagBean {
        /**
         * 用来记录每一条中奖越界了多少次，或者说大于多少次的参与者全部移除掉
         * 方式是每次检查越界就累加这个数字，累加到10，就认为是太久了，这条记录整个移除掉
         */
        public int playedCount;
        public long userId;
        /**
         * Amounts still to show, in arrival order. The poll removes from the front.
         */
        public List<Integer> amounts;
        public boolean hasExplosion;
        public boolean notifyFlag;
        /**
         * 礼物对应的倍率，用于计算中奖倍数
         */
        public long multiplier;

        private TagBean() {
        }

        public int getPlayedCount() {
            return playedCount;
        }

        public long getUserId() {
            return userId;
        }

        public List<Integer> getAmounts() {
            return amounts;
        }

        public boolean isHasExplosion() {
            return hasExplosion;
        }

        public boolean isNotifyFlag() {
            return notifyFlag;
        }

        public void setPlayedCount(int playedCount) {
            this.playedCount = playedCount;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setAmounts(List<Integer> amounts) {
            this.amounts = amounts;
        }

        public void setNotifyFlag(boolean notifyFlag) {
            this.notifyFlag = notifyFlag;
        }

        public void setMultiplier(long multiplier) {
            this.multiplier = multiplier;
        }

        public long getMultiplier() {
            return multiplier;
        }

        public void setHasExplosion(boolean hasExplosion) {
            this.hasExplosion = hasExplosion;
        }
    }
}
