/*
 * Runs a single-line ticker in which entries for one scrollKey are pulled from
 * OneByOneScrollHelper and slide one after another from the right edge to the left. Positions come
 * from wall-clock time since each entry's start, not from animator values. A repeating
 * ValueAnimator only gives a per-frame tick that moves views, adds the next entry once the newest
 * has fully entered, and removes the oldest once it has fully left. beans and activeViews are
 * parallel lists in the same order, and item views are reused through recycledViews. pause stashes
 * the visible entries with the helper, and start restores them with their elapsed time kept.
 */
package com.yz.live.discovercp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.discovercp.bean.OneByOneScrollBean;
import com.yz.live.discovercp.ui.helper.OneByOneScrollHelper;

import java.util.ArrayList;
import java.util.List;

public class OneByOneScrollView extends FrameLayout {

    /** 存储每一行的展示文本内容 */
    public List<OneByOneScrollBean> beans = new ArrayList<>();
    /** 存储回收的TextView对象，以便重用 */
    public List<OneByOneScrollItemView> recycledViews = new ArrayList<>();
    /** 存储当前活动的TextView */
    public List<OneByOneScrollItemView> activeViews = new ArrayList<>();
    /** 标记动画实例 */
    public ValueAnimator animator;
    /** 表示屏幕的宽度 */
    public final static int SCROLL_WIDTH = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
    /** 滚动宽度的分段数 */
    public final static int SEGMENT_COUNT = 4;
    /** 每秒滚动的像素数 */
    public final static int SCROLL_SPEED = SCROLL_WIDTH / SEGMENT_COUNT;

    /**
     * Key under which entries are polled, stashed and restored in the helper; set by start.
     */
    public long scrollKey;

    public OneByOneScrollView(Context context) {
        super(context);
    }

    public OneByOneScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OneByOneScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Distance grows linearly at SCROLL_SPEED px/s, so an entry crosses SCROLL_WIDTH in
     * SEGMENT_COUNT = 4 seconds. With SCROLL_WIDTH 984px the speed is 246px/s, and after 2000ms
     * the distance is 2000 * 246 / 1000 = 492.
     */
    private long getScrolledDistance(OneByOneScrollBean bean) {
        long scrolledTime = System.currentTimeMillis() - bean.getStartScrollTime();
        return scrolledTime * SCROLL_SPEED / 1000;
    }

    /**
     * True once the entry's full width has passed the right edge, which is when the next entry can
     * start without overlapping it.
     */
    private boolean isItemScrolledOut(OneByOneScrollBean bean, OneByOneScrollItemView tv) {
        long scrolledDistance = getScrolledDistance(bean);
        return scrolledDistance >= tv.getPaintMeasureWidth();
    }

    /**
     * True once the entry has travelled the whole width plus its own width, so its translationX is
     * at or below minus its width and it is fully gone.
     */
    private boolean isItemOffScreen(OneByOneScrollBean bean, OneByOneScrollItemView tv) {
        long scrolledDistance = getScrolledDistance(bean);
        return scrolledDistance >= SCROLL_WIDTH + tv.getPaintMeasureWidth();
    }

    /**
     * Stamps each visible entry with the current time and hands a copy of the list to the helper,
     * because beans is cleared right after. All item views then move into the recycle pool.
     */
    public void pause() {
        if (beans != null && beans.size() > 0) {
            int size = beans.size();
            for (int i = 0; i < size; i ++) {
                beans.get(i).setPauseTime(System.currentTimeMillis());
            }
            List<OneByOneScrollBean> list = new ArrayList<>(beans);
            OneByOneScrollHelper.INSTANCE.stashMessages(scrollKey, list);
            beans.clear();
        }
        removeAllViews();
        recycledViews.addAll(activeViews);
        activeViews.clear();
        cancelAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * A stashed list for this key takes priority; a fresh entry is polled only when none exists.
     */
    public void start(long scrollKey) {
        this.scrollKey = scrollKey;
        if (restoreState()) {
            return;
        }
        addNextItem();
    }

    private boolean restoreState() {
        List<OneByOneScrollBean> list = OneByOneScrollHelper.INSTANCE.takeStashed(scrollKey);
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i ++) {
                OneByOneScrollBean bean = list.get(i);
                // 恢复的时候，通过当前时间减去暂停时的时间计算出已经滚出去的距离，这样做的目的是恢复动画正确的状态
                long startScrollTime = System.currentTimeMillis() - (bean.getPauseTime() - bean.getStartScrollTime());
                // An entry started at 1000 and paused at 3000 has run 2000ms. Restored at 10000 it
                // gets start 8000, so its distance resumes at the paused value.
                bean.setStartScrollTime(startScrollTime);
            }
            addRestoredItems(list);

            return true;
        }

        return false;
    }

    private void addNextItem() {
        OneByOneScrollHelper helper = OneByOneScrollHelper.INSTANCE;
        // Polls only when nothing is showing; once entries are on screen, the frame update pulls
        // the next ones.
        if (beans.size() == 0) {
            OneByOneScrollBean bean = helper.pollMessage(scrollKey);
            if (bean != null) {
                bean.setStartScrollTime(System.currentTimeMillis());
                attachItem(bean);
            }
        }
    }

    private void addRestoredItems(List<OneByOneScrollBean> list) {
        if (list == null) {
            return;
        }

        int size = list.size();
        for (int i = 0; i < size; i ++) {
            OneByOneScrollBean bean = list.get(i);
            beans.add(bean);
            OneByOneScrollItemView iv = obtainItemView(bean);
            // addViewInLayout with preventRequestLayout true avoids a layout pass per child; the
            // single requestLayout below covers them all.
            addViewInLayout(iv, -1, generateDefaultLayoutParams(), true);
        }
        requestLayout();

        if (animator == null) {
            startAnimation();
        }
    }

    private void attachItem(OneByOneScrollBean bean) {
        if (bean == null) {
            return;
        }
        // The bean is appended before its view, so index i of beans and activeViews always names
        // the same entry.
        beans.add(bean);
        addView(obtainItemView(bean));
        if (animator == null) {
            startAnimation();
        }
    }

    private OneByOneScrollItemView obtainItemView(OneByOneScrollBean bean) {
        OneByOneScrollItemView tv;
        // Recycled views are taken from the front, and bind then resets their content and width.
        if (recycledViews.size() == 0) {
            tv = new OneByOneScrollItemView(getContext());
        } else {
            tv = recycledViews.remove(0);
        }
        activeViews.add(tv);
        tv.bind(bean);

        return tv;
    }

    private void startAnimation() {
        // The animated values are ignored. The infinite RESTART repeat only keeps update callbacks
        // coming each frame.
        animator = ValueAnimator.ofInt(0, 10);
        animator.setDuration(10000);    // 动画光效的时长并无作用
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (activeViews.size() > 0) {
                    int i = activeViews.size() - 1;
                    // 当最后一个item滚出屏幕的时候，添加新的item
                    if (isItemScrolledOut(beans.get(i), activeViews.get(i))) {
                        // When the helper has nothing, the check repeats on later frames, so a
                        // message queued afterwards is picked up promptly.
                        OneByOneScrollBean bean = OneByOneScrollHelper.INSTANCE.pollMessage(scrollKey);
                        if (bean != null) {
                            bean.setStartScrollTime(System.currentTimeMillis());
                            attachItem(bean);
                        }
                    }
                    // 每1次循环都去判断第一个 item 是否滚动完毕，如果完成了就从view层移除并回收
                    if (isItemOffScreen(beans.get(0), activeViews.get(0))) {
                        OneByOneScrollItemView oneTv = activeViews.get(0);
                        // At most one entry is removed per frame. The view goes back to the pool
                        // and the bean at the same index is dropped to keep the lists aligned.
                        removeView(oneTv);
                        activeViews.remove(0);
                        recycledViews.add(oneTv);
                        beans.remove(0);
                    }
                } else {
                    // With no entries left the ticker stops itself. A later start brings a new
                    // animator through attachItem or addRestoredItems.
                    animator.cancel();
                    animator = null;
                }
                int size = activeViews.size();
                for (int i = 0; i < size; i ++) {
                    // Each view sits at SCROLL_WIDTH minus its distance: 984 at start, 492 after
                    // 2s, and negative once it passes the left edge.
                    long distance = SCROLL_WIDTH - getScrolledDistance(beans.get(i));
                    activeViews.get(i).setTranslationX(distance);
                }
            }
        });
        animator.start();
    }
}
