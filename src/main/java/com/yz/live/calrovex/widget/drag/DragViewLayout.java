/*
 * Hosts a single draggable child inside a RelativeLayout using ViewDragHelper, keeping the child
 * inside the layout's padding. Touch events are routed through dispatchTouchEvent,
 * onInterceptTouchEvent and onTouchEvent into the helper, and computeScroll advances any settle
 * animation. The child's position lives in initialLeft and initialTop, which onLayout reuses so a
 * relayout keeps the dropped spot instead of restoring RelativeLayout's rule position. While
 * dragging is enabled, a press on the child posts EventBus events that disable room refresh and
 * vertical scrolling, and a release or cancel posts events that enable them again.
 */
package com.yz.live.calrovex.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.event.DisableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.DisableVerticalScrollEvent;
import com.yz.live.calrovex.event.EnableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.EnableVerticalScrollEvent;

import org.greenrobot.eventbus.EventBus;

public class DragViewLayout extends RelativeLayout {
    private ViewDragHelper dragHelper;

    private View dragView;

    private int initialLeft;
    private int initialTop;

    /**
     * Set on the first onLayout only, so the child's rule-based position is read once as its
     * starting point.
     */
    private boolean firstLayout = true;

    /**
     * When false, every override falls back to plain RelativeLayout behaviour; a change applies
     * from the next event.
     */
    private boolean enableDrag = true;

    public DragViewLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragViewLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper();
    }

    private void initDragHelper(){
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            //拖拽的view重新计算 left
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps left into [paddingLeft, width - childWidth - paddingRight]; e.g. width
                // 1080, child 200, no padding gives [0, 880], so -30 becomes 0 and 900 becomes
                // 880.
                int paddingLeft = getPaddingLeft();
                //计算出认为拖拽view在此layout中的padding值
                int rightBound = getWidth() - dragView.getWidth() - getPaddingRight();
                return Math.min(Math.max(left, paddingLeft), rightBound);
            }

            //拖拽的view重新计算 top
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same clamping on the vertical axis, keeping the child between the top and bottom
                // padding.
                int topPaddingTop = getPaddingTop();
                //计算出认为拖拽view在此layout中的上下padding值，以至于控制矫正在windows中的位置
                int bottomPadding = getHeight() - dragView.getHeight() - getPaddingBottom();
                return Math.min(Math.max(top, topPaddingTop), bottomPadding);//返回实际矫正的值
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets ViewDragHelper count horizontal movement past touch slop
                // as a drag when deciding whether to intercept.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the first child can be captured; touches on other children are never
                // dragged.
                return child == dragView;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if(releasedChild == dragView){
                    // Stores where the child was dropped so the next onLayout places it there;
                    // settling to that same point leaves it in place.
                    initialLeft = dragView.getLeft();
                    initialTop = dragView.getTop();
                    dragHelper.settleCapturedViewAt(initialLeft, initialTop);
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Requires the layout to be inflated with at least one child; otherwise dragView stays
        // null and onLayout and the clamp callbacks dereference it.
        dragView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(firstLayout){
            initialLeft = dragView.getLeft();
            initialTop = dragView.getTop();
            firstLayout = false;
        }

        // Re-places the child at the stored position after RelativeLayout's own layout pass, which
        // would otherwise move it back.
        dragView.layout(initialLeft, initialTop,
                initialLeft + dragView.getMeasuredWidth(), initialTop + dragView.getMeasuredHeight());


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableDrag) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableDrag) {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming to this layout so the helper
            // sees every move.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (enableDrag) {
            // Keeps redrawing frame by frame while the helper still has a settle in progress.
            if (dragHelper.continueSettling(true)) {
                invalidate();
            } else {
                super.computeScroll();
            }
        } else {
            super.computeScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableDrag) {
            // Events outside the child's bounds are dropped, except up and cancel, which always
            // pass so the re-enable events are posted wherever the finger lifts.
            if ((ev.getX() >= dragView.getLeft() && ev.getX() <= dragView.getRight() &&
                    ev.getY() >= dragView.getTop() && ev.getY() <= dragView.getBottom())
                    || ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        YzLogUtils.error("DragViewLayout", "MotionEvent.ACTION_DOWN");
                        EventBus.getDefault().post(new DisableLiveRoomRefreshEvent());
                        EventBus.getDefault().post(new DisableVerticalScrollEvent());
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        YzLogUtils.error("DragViewLayout", "MotionEvent.ACTION_UP");
                        EventBus.getDefault().post(new EnableLiveRoomRefreshEvent());
                        EventBus.getDefault().post(new EnableVerticalScrollEvent());
                        break;
                }
                return super.dispatchTouchEvent(ev);
            } else {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isEnableDrag() {
        return enableDrag;
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }
}
