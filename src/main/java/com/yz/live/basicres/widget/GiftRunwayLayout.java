/*
 * Shows up to three gift combo rows stacked vertically. New combos slide in from the left,
 * repeated gifts update their count, and rows idle for three seconds rise and fade out. addGift
 * merges a gift into a matching active combo (same uid, roomId and sendTime) or gives it a free
 * lane; when all lanes are busy, the least recently active combo moves to a waiting set. A
 * main-looper handler polls every 500 ms while anything is active or waiting, ending idle combos
 * and notifying the listener. Lanes, holders and child views share one index, and the collections
 * are shared unsynchronized with that handler, so calls belong on the main thread.
 */
package com.yz.live.basicres.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.MyMultiAnchorGiftBean;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.bytedance.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * 用于展示连击礼物的自定义布局
 */
public final class GiftRunwayLayout extends ViewGroup {

    //region fields

    public static final String TAG = "GiftRunwayLayout";

    /** 赛道最大数量 */
    public static final int MAX_VISIBLE_COUNT = 3;

    /** 连击超时时长 */
    public static final long COMBO_TIMEOUT = 3 * 1000L;

    /** 检测连击超时的消息 */
    public static final int MSG_CHECK_COMBO = 12321;

    /** 动画时长 */
    public static final long ANIMATION_DURATION = 500L;

    /** 数量小于100时的连击数字图标 */
    public static final int[] DIGIT_IMAGES_NORMAL = new int[]{
            R.mipmap.combo_unma_0, R.mipmap.combo_unma_1, R.mipmap.combo_unma_2,
            R.mipmap.combo_unma_3, R.mipmap.combo_unma_4, R.mipmap.combo_unma_5,
            R.mipmap.combo_unma_6, R.mipmap.combo_unma_7, R.mipmap.combo_unma_8,
            R.mipmap.combo_unma_9
    };

    /** 数量不小于100时的连击数字图标 */
    public static final int[] DIGIT_IMAGES_BIG = new int[]{
            R.mipmap.combo_unmb_0, R.mipmap.combo_unmb_1, R.mipmap.combo_unmb_2,
            R.mipmap.combo_unmb_3, R.mipmap.combo_unmb_4, R.mipmap.combo_unmb_5,
            R.mipmap.combo_unmb_6, R.mipmap.combo_unmb_7, R.mipmap.combo_unmb_8,
            R.mipmap.combo_unmb_9
    };

    /** 用户等级阈值 */
    public static final int[] LEVEL_THRESHOLDS = {14, 24, 34, 44, 49, 54, 59, 74, 84, 99, 109, 119, 129, 139,
            149, 159, 169, 179, 189, 199, 200};

    /** 各等级阈值对应的勋章 */
    public static final int[] LEVEL_BADGE_RES = {0, R.mipmap.user_badge_lv24, R.mipmap.user_badge_lv34,
            R.mipmap.user_badge_lv44, R.mipmap.user_badge_lv49, R.mipmap.user_badge_lv54,
            R.mipmap.user_badge_lv59, R.mipmap.user_badge_lv74, R.mipmap.user_badge_lv84,
            R.mipmap.user_badge_lv99, R.mipmap.user_badge_lv109, R.mipmap.user_badge_lv119,
            R.mipmap.user_badge_lv129, R.mipmap.user_badge_lv139, R.mipmap.user_badge_lv149,
            R.mipmap.user_badge_lv159, R.mipmap.user_badge_lv169, R.mipmap.user_badge_lv179,
            R.mipmap.user_badge_lv189, R.mipmap.user_badge_lv199, R.mipmap.user_badge_lv200
    };

    /**
     * Shared by every pop animation of the count image, so the 2x-to-1x scale goes past 1 before
     * settling.
     */
    public final Interpolator interpolator;

    /**
     * Runs on the main looper and reschedules itself after each check while either collection is
     * non-empty. Combined with the scheduled guard in addGift, at most one MSG_CHECK_COMBO is
     * pending at a time.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_COMBO) {
                // 检查超时
                long nowTime = System.currentTimeMillis();
                // Idle active combos free their lane before the exit fade runs, so a gift arriving
                // during the 500 ms fade can take that lane. Its entry animation cancels the fade.
                // Example: last active at 10 000 ms and checked at 13 200 ms gives 3200 ≥ 3000, so
                // the combo ends.
                for (Iterator<GiftEntity> iterator = activeEntities.iterator(); iterator.hasNext(); ) {
                    GiftEntity entity = iterator.next();
                    // 判断超时数据
                    if (nowTime - entity.lastActiveTime >= COMBO_TIMEOUT) {
                        iterator.remove();
                        laneOccupied.put(entity.lane, false);
                        startExitAnimation(entity);
                        if (listener != null) {
                            listener.onComboEnd(entity);
                        }
                    }
                }
                // 等待队列同样移除
                for (Iterator<GiftEntity> iterator = waitingEntities.iterator(); iterator.hasNext(); ) {
                    GiftEntity entity = iterator.next();
                    // 判断超时数据
                    if (nowTime - entity.lastActiveTime >= COMBO_TIMEOUT) {
                        iterator.remove();
                        if (listener != null) {
                            listener.onComboEnd(entity);
                        }
                    }
                }

                // 仍有数据则继续检测
                if (activeEntities.isEmpty() && waitingEntities.isEmpty()) {
                    stopCheck();
                } else {
                    scheduleCheck();
                }
            }
        }
    };

    /** 是否已经启动 */
    public boolean scheduled;

    /** 顶部额外留白 */
    public int innerMarginTop;

    /** 额外宽度 */
    public int extraWidth;

    /** 各部件间距 */
    public int spacing;

    /** 激活的礼物列表 最大3个 */
    public List<GiftEntity> activeEntities;

    public SparseIntArray entityLanes;

    /** 等待礼物 */
    public HashSet<GiftEntity> waitingEntities;

    /** 存放赛道索引及占用状态 */
    public SparseBooleanArray laneOccupied;

    /** 存储每行视图的 ViewHolder */
    public List<ViewHolder> holders;

    /**
     * Holds the entry or exit animator for each lane index. Both share this one slot, so starting
     * either for a lane goes through cancelSlideAndShake and cancels the other.
     */
    public SparseArray<Animator> slideAnimators;
    /**
     * Shake animator for each lane, started when an entry slide ends.
     */
    public SparseArray<Animator> shakeAnimators;
    /**
     * Pop animator for each lane's count image, restarted on every count bind.
     */
    public SparseArray<Animator> popAnimators;

    /**
     * 连击事件监听器
     */
    @Nullable
    public OnComboStateChangeListener listener;

    //endregion fields

    public GiftRunwayLayout(Context context) {
        this(context, null);
    }

    public GiftRunwayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRunwayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        interpolator = new OvershootInterpolator();
        // innerMarginTop is both the empty band above the first row and the distance a row rises
        // on exit, so an exiting top row stays inside the measured height.
        innerMarginTop = dpToPx(40);
        // Added on top of the widest row's width in onMeasure.
        extraWidth = dpToPx(80);
        spacing = dpToPx(12);
        // activeEntities never exceeds MAX_VISIBLE_COUNT, because enqueueGift displaces one entry
        // when it is full.
        activeEntities = new ArrayList<>(MAX_VISIBLE_COUNT);
        holders = new ArrayList<>(MAX_VISIBLE_COUNT);
        laneOccupied = new SparseBooleanArray(MAX_VISIBLE_COUNT);
        waitingEntities = new HashSet<>();
        entityLanes = new SparseIntArray(MAX_VISIBLE_COUNT);
        slideAnimators = new SparseArray<>(MAX_VISIBLE_COUNT);
        shakeAnimators = new SparseArray<>(MAX_VISIBLE_COUNT);
        popAnimators = new SparseArray<>(MAX_VISIBLE_COUNT);
        // Creates the rows once; lane i uses holders.get(i) and child i for the life of the view.
        initViews();
    }

    /**
     * 添加礼物,未启动时开始检测连击超时
     */
    public void addGift(@NonNull GiftEntity entity) {
        // The gift is placed or merged first. Polling starts only if it is not already running, so
        // a burst of gifts does not queue extra check messages.
        enqueueGift(entity);
        if (!scheduled) {
            scheduleCheck();
        }
    }

    /**
     * 刷新对应连击的活跃时间,返回其跑道,不存在时返回-1
     */
    public int refreshCombo(long uid, long roomId, long sendTime) {
        // A key-only entity is enough for lookup, because equals compares only uid, roomId and
        // sendTime. Only the active list is searched: a combo in the waiting set also yields -1,
        // and its idle clock is not reset.
        GiftEntity entity = new GiftEntity(uid, roomId, sendTime);
        int index = activeEntities.indexOf(entity);
        if (index >= 0) {
            GiftEntity activeEntity = activeEntities.get(index);
            activeEntity.refreshActiveTime();
            return activeEntity.lane;
        }
        return -1;
    }

    private void scheduleCheck() {
        scheduled = true;
        // 500 ms is the polling step, so a combo ends roughly 3.0 to 3.5 s after its last
        // activity.
        handler.sendEmptyMessageDelayed(MSG_CHECK_COMBO, 500);
    }

    private void stopCheck() {
        scheduled = false;
        // Clears every pending message and callback on this handler, not only MSG_CHECK_COMBO.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置连击事件监听器
     */
    public void setOnComboStateChangeListener(
            @Nullable OnComboStateChangeListener listener
    ) {
        this.listener = listener;
    }

    /**
     * uid、roomId、sendTime均相同视为同一连击
     */
    public static boolean isSameCombo(
            @NonNull GiftEntity a, @NonNull GiftEntity b
    ) {
        // This is the combo identity. GiftEntity.equals and hashCode use the same three fields,
        // which lets activeEntities.indexOf and the waiting HashSet find a combo from any
        // instance.
        return a.uid == b.uid
                && a.roomId == b.roomId
                && a.sendTime == b.sendTime;
    }

    private void cancelAllAnimators() {
        for (int i = 0; i < MAX_VISIBLE_COUNT; i++) {
            cancelSlideAndShake(i);
            cancelPopAnimator(i);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        for (int i = 0; i < MAX_VISIBLE_COUNT; i++) {
            // Every lane starts free.
            laneOccupied.put(i, false);
            ViewHolder holder = createViewHolder(i);
            // INVISIBLE rather than GONE, so onMeasure and onLayout still reserve space for every
            // row and each lane keeps a fixed vertical position.
            holder.hide();
            holders.add(holder);
            // 将视图添加到 ViewGroup
            addViewInLayout(holder.itemView, -1, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    private ViewHolder createViewHolder(int position) {
        // The params from inflation are not kept; initViews adds the view with
        // generateDefaultLayoutParams.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift, this, false);
        return new ViewHolder(view, position);
    }

    /**
     * 更新 [newEntity] 的连击数据
     */
    private void mergeCombo(
            @NonNull GiftEntity newEntity,
            @NonNull GiftEntity oldEntity
    ) {
        // 两个对象必须相等
        if (!newEntity.equals(oldEntity)) {
            // Enforces that both entities describe the same combo, so counts of different combos
            // are never mixed.
            throw new IllegalArgumentException("newEntity.equals(oldEntity)必须为true");
        }
        // 更新连击数据
        newEntity.accumulateCount(oldEntity.totalCount);
        // 每次数量相同则累加组内数量
        if (newEntity.combo && newEntity.sendNum == oldEntity.sendNum) {
            // Example with sendNum 5: the first gift has comboCount 5, the second 5+5=10, the
            // third 5+10=15, displayed as 15/5 = 3. If sendNum changes, comboCount restarts at the
            // new sendNum and the display falls back to 1, while totalCount keeps summing.
            newEntity.comboCount += oldEntity.comboCount;
        }
        // 同步礼物id
        Set<Long> giftIds = oldEntity.giftIds;
        // Union of gift ids, so the newest instance carries every id collected across the combo.
        newEntity.addGiftIds(giftIds);
    }

    /**
     * 分配跑道并展示礼物
     */
    private void enqueueGift(@NonNull GiftEntity entity) {
        // 检查激活集合是否已存在相同实体
        int existingIndex = activeEntities.indexOf(entity);

        // 不存在则加入激活队列
        if (existingIndex < 0) {
            // 检查等待队列是否存在相同实体
            for (Iterator<GiftEntity> iterator = waitingEntities.iterator(); iterator.hasNext(); ) {
                GiftEntity waitingGift = iterator.next();
                // 更新连击数据
                if (entity.equals(waitingGift)) {
                    // A displaced combo resumes here: its counts carry into the new entity, which
                    // then takes a lane like any new gift. The set can hold only one equal entity,
                    // so the loop stops at the first match.
                    mergeCombo(entity, waitingGift);
                    iterator.remove();
                    break;
                }
            }

            // Either a free lane or the displaced combo's lane; in both cases laneOccupied stays
            // true for the chosen lane.
            int newLane;
            // A lane is marked occupied exactly while an active entity holds it, so fewer active
            // entries than MAX_VISIBLE_COUNT means a free lane exists.
            if (activeEntities.size() != MAX_VISIBLE_COUNT) {
                // 找空闲行
                newLane = -1;
                // Scans from lane 0, so the topmost free row fills first.
                for (int i = 0; i < MAX_VISIBLE_COUNT; i++) {
                    if (!laneOccupied.get(i)) {
                        newLane = i;
                        break;
                    }
                }
                // 正常来说是不会进行这个判断的
                if (newLane == -1) throw new IllegalStateException("未找到空闲跑道,状态异常");
                laneOccupied.put(newLane, true);
            } else {
                // 满员则替换最久未活跃的一个
                GiftEntity oldestEntity = Collections.min(activeEntities);
                // 复用其跑道
                newLane = oldestEntity.lane;
                // 移出激活列表
                activeEntities.remove(oldestEntity);
                // 旧礼物加入等待队列
                waitingEntities.add(oldestEntity);
            }

            // The displaced entity still records this lane while it waits. The waiting-timeout
            // path only calls onComboEnd and never touches that lane.
            entity.lane = newLane;

            // 加入新礼物项
            activeEntities.add(entity);

            // 绑定数据
            bindData(entity);
            // The row is rebound before the slide starts. startEnterAnimation cancels the lane's
            // previous slide or shake, so a displaced or fading row is simply replaced by the new
            // one sliding in.
            startEnterAnimation(entity);
            return;
        }

        // 已存在则替换原有数据
        GiftEntity oldEntity = activeEntities.get(existingIndex);
        // 保留基础信息
        mergeCombo(entity, oldEntity);
        // The newer instance replaces the old one in place, so later lookups and the timeout check
        // see its merged counts and its lastActiveTime, which was set when it was constructed.
        entity.lane = oldEntity.lane;
        activeEntities.set(existingIndex, entity);
        // The gift image is reloaded only when LevelUpUtils reports a config for the sender and
        // the URL changed. Otherwise the avatar, name, background and image bound at entry stay as
        // they are.
        if (LevelUpUtils.hasLevelUpConfig(entity.getUid())) {
            // 礼物图片变化时重新加载
            if (!Objects.equals(entity.giftIconUrl, oldEntity.giftIconUrl)) {
                bindGiftImage(entity);
            }
        }

        // Redraws the count, pops it and fires onComboUpdate for every merged gift.
        bindComboCount(entity);
    }

    @SuppressLint("DefaultLocale")
    private void bindData(@NonNull GiftEntity entity) {
        // entity.lane must already be set; it selects the row to bind.
        ViewHolder holder = holders.get(entity.lane);

        ImageView avatarView = holder.findView(R.id.iv_avatar);
        ImageView badgeView = holder.findView(R.id.iv_badge);
        TextView nameView = holder.findView(R.id.tv_user_name);

        // Anonymous senders show the MysteryPrivilege icon and name, and the badge is cleared.
        if (entity.anonymous) {
            avatarView.setImageResource(MysteryPrivilege.getMysteryRes());
            badgeView.setImageDrawable(null);
            nameView.setText(MysteryPrivilege.getMysteryName());
        } else {
            GlideApp.with(avatarView)
                    .load(entity.avatarUrl)
                    .placeholder(R.mipmap.ic_default_header)
                    .into(avatarView);
            // The badge comes from the sender level through the LEVEL_THRESHOLDS search.
            badgeView.setImageResource(getBadgeRes(entity.badgeLevel));
            nameView.setText(entity.userName);
        }

        // Reward gifts get their own row background; others get the default one.
        if (entity.reward) {
            holder.findView(R.id.v_bg).setBackgroundResource(R.drawable.live_shape_reward_bg);
        } else {
            holder.findView(R.id.v_bg).setBackgroundResource(R.drawable.live_shape_40_000000_corner_max);
        }

        // 内容
        holder.setText(R.id.tv_receiver_name,
                String.format(Locale.getDefault(), "送 %s", entity.receiverName));

        // 礼物图标
        bindGiftImage(entity);

        // 数字图标
        bindComboCount(entity);
    }

    private void bindGiftImage(@NonNull GiftEntity entity) {
        ImageView giftView = holders.get(entity.lane).findView(R.id.iv_gift_img);
        GlideApp.with(giftView).load(entity.giftIconUrl).into(giftView);
    }

    /**
     * 更新连击数量图标并通知监听器
     */
    private void bindComboCount(@NonNull GiftEntity entity) {
        ViewHolder holder = holders.get(entity.lane);
        // Combo gifts use combo_unma_ls or combo_unmb_ls (with _en variants outside Chinese);
        // others use combo_unma_x or combo_unmb_x. The a/b style follows whether the displayed
        // count is below 100, matching the digit set createNumberBitmap picks. Example: a combo
        // showing 12 in Chinese gives combo_unma_ls; a non-combo total of 150 gives combo_unmb_x.
        int prefixRes = entity.combo
                ? entity.getDisplayCount() < 100
                        ? LanguageUtil.isChinese() ? R.mipmap.combo_unma_ls : R.mipmap.combo_unma_ls_en
                        : LanguageUtil.isChinese() ? R.mipmap.combo_unmb_ls : R.mipmap.combo_unmb_ls_en
                : entity.getDisplayCount() < 100 ? R.mipmap.combo_unma_x : R.mipmap.combo_unmb_x;
        holder.setImageResource(R.id.iv_ls, prefixRes)
                .setImageBitmap(R.id.iv_gift_num, createNumberBitmap(entity.getDisplayCount()));
        TextView groupView = holder.findView(R.id.tv_group_num);
        // Group label: a combo with sendNum 10 shows x10. Combos sending one at a time and
        // non-combo gifts hide it.
        if (entity.combo && entity.sendNum > 1) {
            groupView.setText(String.format(Locale.getDefault(), "x%d", entity.sendNum));
            groupView.setVisibility(View.VISIBLE);
        } else {
            groupView.setVisibility(View.GONE);
        }
        // Runs on every bind, including the first from bindData, so the listener sees one
        // onComboUpdate when a row enters and one per later merge.
        startPopAnimation(entity.lane);
        OnComboStateChangeListener listener = this.listener;
        if (listener != null) {
            listener.onComboUpdate(entity);
        }
    }

    /**
     * Levels up to 14 fall on index 0, which maps to resource id 0 instead of a badge image.
     */
    private int getBadgeRes(int level) {
        return LEVEL_BADGE_RES[getLevelIndex(level)];
    }

    /**
     * 二分查找等级所在的阈值区间
     */
    public static int getLevelIndex(int level) {
        int[] thresholds = LEVEL_THRESHOLDS;
        int high = thresholds.length - 1;
        int low = 0;
        // Finds the first threshold not below level. Example for level 30: mid 10 (109) sets high
        // to 10, mid 5 (54) sets high to 5, mid 2 (34) sets high to 2, mid 1 (24) sets low to 2,
        // and 2 (lv34) is returned. An exact match such as 24 returns its index directly; levels
        // above 200 end at the last index, 20.
        while (low < high) {
            // Parsed as (low + high) >>> 1, because + binds tighter than >>>; the unsigned shift
            // halves the non-negative sum.
            int mid = low + high >>> 1;
            int value = thresholds[mid];
            if (value < level) {
                low = mid + 1;
                continue;
            }
            if (value <= level) {
                return mid;
            }
            high = mid;
        }
        return low;
    }

    /**
     * 由数字图片拼出数量图
     */
    private Bitmap createNumberBitmap(int number) {
        // Counts under 100 use the normal digit set and 100 or more the big set, matching the
        // prefix choice in bindComboCount.
        int[] digitImages = number < 100 ? DIGIT_IMAGES_NORMAL : DIGIT_IMAGES_BIG;
        int gap = dpToPx(2.0F);
        LinkedList<Bitmap> digits = new LinkedList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // Peels digits from the least significant end, and addFirst restores reading order: 123
        // gives [1, 2, 3]. Entity counts are at least 1 because the constructor requires sendNum ≥
        // 1, so at least one digit is decoded.
        for (; number > 0; number /= 10) {
            digits.addFirst(BitmapFactory.decodeResource(getResources(), digitImages[number % 10], options));
        }
        // Width is the digit widths plus one 2 dp gap between neighbours: a gap follows each digit
        // and the trailing one is subtracted. Example: three 20 px digits with a 6 px gap give
        // 3·26 − 6 = 72 px; height is the tallest digit.
        int width = 0;
        int height = 0;
        for (Bitmap digit : digits) {
            width = width + digit.getWidth() + gap;
            height = Math.max(height, digit.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width - gap : width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float left = 0.0F;
        for (Bitmap digit : digits) {
            canvas.drawBitmap(digit, left, 0.0F, null);
            left = left + digit.getWidth() + gap;
            // Each decoded digit is freed right after drawing; only the composed bitmap outlives
            // the call.
            digit.recycle();
        }
        return bitmap;
    }

    /**
     * 从左侧滑入
     */
    private void startEnterAnimation(@NonNull GiftEntity entity) {
        ViewHolder holder = holders.get(entity.lane);
        // Cancels whatever used this lane, including an exit fade. Their listeners are removed
        // first, so the old row is neither hidden nor shaken afterwards.
        cancelSlideAndShake(entity.lane);
        // -1000 px is a fixed start offset, not derived from the row width.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "translationX", -1000.0F, 0.0F)
                .setDuration(ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // show resets translation, alpha and scales left by an earlier exit, shake or pop
                // before making the row visible.
                holder.show();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The idle timeout counts from the end of the slide-in, not from when the gift was
                // added.
                entity.refreshActiveTime();
                cancelSlideAnimator(entity.lane);
                startShakeAnimation(entity.lane);
            }
        });
        animator.start();
        slideAnimators.put(entity.lane, animator);
    }

    /**
     * 向上淡出
     */
    private void startExitAnimation(@NonNull GiftEntity entity) {
        // The lane is captured now because a newer combo may take it during the fade. That combo's
        // entry cancels this set and strips its listener before hide can run.
        int lane = entity.lane;
        cancelSlideAndShake(lane);
        ViewHolder holder = holders.get(lane);
        AnimatorSet animatorSet = new AnimatorSet();
        // Rises by innerMarginTop, the band reserved above the rows, while fading out;
        // AnimatorSet.play runs both animators together.
        animatorSet.play(ObjectAnimator.ofFloat(holder.itemView, "translationY", 0.0F, -innerMarginTop));
        animatorSet.play(ObjectAnimator.ofFloat(holder.itemView, "alpha", 1.0F, 0.0F));
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The row stays INVISIBLE and still measured, so the other rows do not shift.
                holder.hide();
                cancelSlideAnimator(lane);
            }
        });
        animatorSet.start();
        // Stored in the entry slot so the next entry on this lane cancels it.
        slideAnimators.put(lane, animatorSet);
    }

    /**
     * 礼物图片缩放抖动
     */
    private void startShakeAnimation(int index) {
        ViewHolder holder = holders.get(index);
        View view = holder.findView(R.id.iv_gift_img);

        // 创建混合动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Damped keyframes from 1.6 down to 1 on both axes over 2000 ms, four times
        // ANIMATION_DURATION.
        animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 1.6f, 0.8f, 1.4f, 0.9f, 1.2f, 1));
        animatorSet.play(ObjectAnimator.ofFloat(view, "scaleY", 1.6f, 0.8f, 1.4f, 0.9f, 1.2f, 1));
        animatorSet.setDuration(ANIMATION_DURATION * 4);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cancelShakeAnimator(index);
            }
        });

        // 开始执行动画
        animatorSet.start();
        shakeAnimators.put(index, animatorSet);
    }

    /**
     * 数量图弹出
     */
    private void startPopAnimation(int index) {
        // Repeated merges restart the pop instead of stacking animators on the same view.
        cancelPopAnimator(index);
        ViewHolder holder = holders.get(index);
        View view = holder.findView(R.id.iv_gift_num);
        // Pivot at the left edge and vertical middle, so the number scales toward the right from
        // its start. Before the first layout getHeight is 0 and the pivot sits at the top.
        view.setPivotX(0);
        view.setPivotY(view.getHeight() >> 1);

        // 创建混合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 2f, 1));
        animatorSet.play(ObjectAnimator.ofFloat(view, "scaleY", 2f, 1));
        // Integer arithmetic: 500 / 5 * 4 = 400 ms.
        animatorSet.setDuration(ANIMATION_DURATION / 5 * 4);
        animatorSet.setInterpolator(interpolator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cancelPopAnimator(index);
            }
        });

        // 开始执行动画
        animatorSet.start();
        popAnimators.put(index, animatorSet);
    }

    private void cancelSlideAndShake(int index) {
        cancelSlideAnimator(index);
        cancelShakeAnimator(index);
    }

    private void cancelSlideAnimator(int index) {
        Animator animator = slideAnimators.get(index);
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd. That
            // would otherwise hide the row, start a shake or call back into these cancel methods.
            animator.removeAllListeners();
            animator.cancel();
            slideAnimators.remove(index);
        }
    }

    private void cancelShakeAnimator(int index) {
        Animator animator = shakeAnimators.get(index);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            shakeAnimators.remove(index);
        }
    }

    private void cancelPopAnimator(int index) {
        Animator animator = popAnimators.get(index);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            popAnimators.remove(index);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops polling and every animator first, then drops all entities and holders without
        // calling onComboEnd; the child views stay attached.
        stopCheck();
        cancelAllAnimators();
        activeEntities.clear();
        waitingEntities.clear();
        holders.clear();
        laneOccupied.clear();
        entityLanes.clear();
        listener = null;
    }

    public static void logD(String msg) {
        // Output depends on BaseApplication.isAppEnabled(); the same check guards logE and logW.
        if (BaseApplication.isAppEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void logE(String msg) {
        if (BaseApplication.isAppEnabled()) {
            Log.e(TAG, msg);
        }
    }

    public static void logW(String msg) {
        if (BaseApplication.isAppEnabled()) {
            Log.w(TAG, msg);
        }
    }

    /**
     * Children must use MarginLayoutParams because onMeasure and onLayout cast each child's params
     * to it.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int visibleChildCount = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // INVISIBLE rows pass this check, so hidden rows are measured and counted as well.
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                visibleChildCount++;
            }
        }

        width += getPaddingLeft() + getPaddingRight();
        // 额外宽度
        width += extraWidth;

        // Example: three 100 px rows, 36 px spacing, a 120 px top margin and no padding give 300 +
        // 2·36 + 120 = 492 px of height.
        int childSpaces = spacing * Math.max(0, visibleChildCount - 1);
        height += getPaddingTop() + getPaddingBottom() + childSpaces;
        height += innerMarginTop;

        // Only EXACTLY specs replace the computed size; AT_MOST returns the content size even when
        // it exceeds the limit.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height
        );
    }

    public int getInnerMarginTop() {
        return innerMarginTop;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Rows start below the innerMarginTop band, leaving room for an exiting row to rise.
        int top = paddingTop + innerMarginTop;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = paddingLeft + lp.leftMargin;
                top += lp.topMargin;

                child.layout(left, top, left + childWidth, top + childHeight);

                // Spacing follows each row, so lane 0 is the top row and higher lanes stack
                // downward.
                top += childHeight + lp.bottomMargin + spacing;
            }
        }
    }

    /**
     * 转换dp为px
     */
    private int dpToPx(float dp) {
        // The cast truncates toward zero, e.g. 12 dp at density 2.625 gives 31.5, stored as 31 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    /**
     * 连击状态变更监听器
     */
    public interface OnComboStateChangeListener {

        /**
         * 连击超时结束时回调
         *
         * @param comboData 结束的礼物连击实体
         */
        void onComboEnd(@NonNull GiftEntity comboData);

        /**
         * 连击数量更新时回调
         *
         * @param comboData 当前最新的礼物连击实体
         */
        void onComboUpdate(@NonNull GiftEntity comboData);
    }

    /**
     * 礼物连击实体数据
     * <p>
     * {@code uid}、{@code roomId}、{@code sendTime}均相同的实体视为同一连击
     */
    public static class GiftEntity implements Comparable<GiftEntity> {

        // region parameters
        /** 礼物id集合 */
        public Set<Long> giftIds = new HashSet<>();
        /** 最后活跃时间（用于超时计算） */
        public long lastActiveTime = System.currentTimeMillis();
        /** 跑道索引 */
        public int lane = -1;
        /** 用户唯一标识符 */
        public long uid;
        /** 直播间唯一标识符 */
        public long roomId;
        /** 送礼的时间戳 */
        public long sendTime;
        /** 礼物图标URL */
        public String giftIconUrl;
        /** 礼物名称 */
        public String giftName;
        /** 用户徽章等级 */
        public int badgeLevel;
        /** 用户名称 */
        public String userName;
        /** 用户头像URL */
        public String avatarUrl;
        /** 是否匿名送礼 */
        public boolean anonymous;
        /** 接收礼物用户名称 */
        public String receiverName;
        /** 是否是连击礼物 */
        public boolean combo;
        /** 是否是打赏礼物 */
        public boolean reward;
        /** 每次送礼数量 */
        public int sendNum;
        /** 送礼人级别 */
        public Integer rank;
        /** 是否是多主播礼物 */
        public boolean multiAnchor;
        /** 过期时间 */
        public long expireTime;
        /** 连击总数量 */
        public int totalCount;
        /** 连击数量 */
        public int comboCount;
        /** 多主播礼物信息 */
        public List<MyMultiAnchorGiftBean> multiAnchorList;

        /**
         * 礼物连击实体构造函数
         */
        public GiftEntity(
                final long giftId,
                final long uid,
                String giftIconUrl,
                String giftName,
                long roomId,
                int badgeLevel,
                String userName,
                String avatarUrl,
                boolean anonymous,
                long sendTime,
                String receiverName,
                final int sendNum,
                boolean combo,
                boolean reward,
                Integer rank,
                boolean multiAnchor,
                long expireTime,
                @Nullable List<MyMultiAnchorGiftBean> multiAnchorList
        ) {
            // sendNum is a divisor in getDisplayCount and getGroupCount, so values below 1 are
            // rejected.
            if (sendNum < 1) {
                throw new IllegalArgumentException("sendNum must greater than 0");
            }
            // Non-positive ids are not recorded, leaving giftIds empty for such gifts.
            if (giftId > 0) {
                this.giftIds.add(giftId);
            }
            this.uid = uid;
            this.giftIconUrl = giftIconUrl;
            this.giftName = giftName;
            this.roomId = roomId;
            this.badgeLevel = badgeLevel;
            this.userName = userName;
            this.avatarUrl = avatarUrl;
            this.anonymous = anonymous;
            this.sendTime = sendTime;
            this.receiverName = receiverName;
            this.combo = combo;
            this.reward = reward;
            // 每次送礼数量
            this.sendNum = sendNum;
            this.rank = rank;
            this.multiAnchor = multiAnchor;
            this.expireTime = expireTime;

            // A fresh entity counts one send. comboCount is set only for combo gifts and stays 0
            // otherwise, where the display uses totalCount.
            totalCount = sendNum;
            // 单个礼物数量计数
            if (combo) {
                this.comboCount = sendNum;
            }
            this.multiAnchorList = multiAnchorList;
        }

        /**
         * Key-only instance for lookups: other fields keep their defaults, lane is -1 and
         * lastActiveTime is the creation time.
         */
        private GiftEntity(long uid, long roomId, long sendTime) {
            this.uid = uid;
            this.roomId = roomId;
            this.sendTime = sendTime;
        }
        // endregion parameters

        @Override
        public int compareTo(@NonNull GiftEntity o) {
            // Ordering uses lastActiveTime alone, independent of the key compared by equals;
            // Collections.min in enqueueGift relies on it to pick the least recently active combo.
            return Long.compare(lastActiveTime, o.lastActiveTime);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == this) return true;
            if (obj instanceof GiftEntity) {
                return GiftRunwayLayout.isSameCombo(this, (GiftEntity) obj);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals, each long folded to an int the way
            // Long.hashCode does, so equal combos land in the same HashSet bucket.
            int result = 17;
            result = 31 * result + (int) (uid ^ (uid >>> 32));
            result = 31 * result + (int) (roomId ^ (roomId >>> 32));
            result = 31 * result + (int) (sendTime ^ (sendTime >>> 32));
            return result;
        }

        //region action
        public long getUid() {
            return uid;
        }

        public String getGiftIconUrl() {
            return giftIconUrl;
        }

        public String getGiftName() {
            return giftName;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setGiftIconUrl(String url) {
            this.giftIconUrl = url;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public Integer getRank() {
            return rank;
        }

        public int getGroupCount() {
            // Integer division: a total of 15 with sendNum 5 gives 3 groups.
            return totalCount / sendNum;
        }

        public long getSendTime() {
            return sendTime;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public int getSendNum() {
            return sendNum;
        }

        public List<MyMultiAnchorGiftBean> getMultiAnchorList() {
            return multiAnchorList;
        }

        public void setMultiAnchorList(List<MyMultiAnchorGiftBean> multiAnchorList) {
            this.multiAnchorList = multiAnchorList;
        }

        public long getRoomId() {
            return roomId;
        }

        public Set<Long> getGiftIds() {
            return giftIds;
        }

        public boolean isMultiAnchor() {
            return multiAnchor;
        }

        public boolean isReward() {
            return reward;
        }

        public boolean isCombo() {
            return combo;
        }

        /**
         * 获取展示的送礼数量
         */
        private int getDisplayCount() {
            // A combo with sendNum 5 and comboCount 15 shows 3; a non-combo shows totalCount, e.g.
            // 15.
            return combo ? comboCount / sendNum : totalCount;
        }

        /** 重置活跃时间 */
        private void refreshActiveTime() {
            lastActiveTime = System.currentTimeMillis();
        }

        public void setMultiAnchor(boolean multiAnchor) {
            this.multiAnchor = multiAnchor;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        private void addGiftIds(@NonNull Set<Long> ids) {
            if (!ids.isEmpty()) {
                this.giftIds.addAll(ids);
            }
        }

        /**
         * 在本次数量上累加此前的连击总数量
         *
         * @param count 此前的连击总数量
         */
        private void accumulateCount(int count) {
            // Overwrites rather than adds to the current total: the result is this entity's own
            // sendNum plus the previous total, e.g. 5 + 10 = 15.
            totalCount = sendNum + count;
        }

        //endregion action
    }

    // 内部工具类 --------------------------------------------------------------

    public static class ViewHolder {

        public final View itemView;

        /**
         * Equals the lane index assigned in initViews.
         */
        public final int position;

        /**
         * Cache of views keyed by id, filled lazily by findView.
         */
        public final SparseArray<View> viewCache;

        private ViewHolder(@NonNull View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
            this.viewCache = new SparseArray<>();
        }

        private void hide() {
            // INVISIBLE keeps the row in measure and layout.
            itemView.setVisibility(View.INVISIBLE);
        }

        /**
         * Undoes every property the entry, exit, shake and pop animations change.
         */
        private void reset() {
            itemView.setTranslationX(0);
            itemView.setTranslationY(0);
            itemView.setAlpha(1);
            View imageView = findView(R.id.iv_gift_img);
            imageView.setScaleX(1);
            imageView.setScaleY(1);
            View scaleView = findView(R.id.iv_gift_num);
            scaleView.setScaleX(1);
            scaleView.setScaleY(1);
        }

        private void show() {
            reset();
            itemView.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("unchecked")
        private <T extends View> T findView(@IdRes int id) {
            // Unchecked cast: the type the caller expects must match the view found for the id, or
            // a ClassCastException surfaces at the call site.
            T view = (T) viewCache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }

        /**
         * Setters return the holder so calls can be chained, as bindComboCount does.
         */
        private ViewHolder setImageResource(@IdRes int id, @DrawableRes int resId) {
            ImageView view = findView(id);
            view.setImageResource(resId);
            return this;
        }

        private ViewHolder setText(@IdRes int id, CharSequence text) {
            TextView view = findView(id);
            view.setText(text);
            return this;
        }

        public ViewHolder setImageBitmap(@IdRes int id, Bitmap bitmap) {
            ImageView view = findView(id);
            view.setImageBitmap(bitmap);
            return this;
        }
    }
}
