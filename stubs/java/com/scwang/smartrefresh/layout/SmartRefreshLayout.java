// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which
// Maven Central does not serve: a layout around one content view with a header above it and a
// footer below it. Pulling down while the content is at its top (or as the ScrollBoundaryDecider
// says) drags the header in; released past the header's height, it refreshes and calls the
// OnRefreshListener until finishRefresh. Pulling up at the bottom loads more the same way, when
// load more is on. The header's and footer's callbacks report the moves and states.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshInitializer sRefreshInitializer;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider boundaryDecider;
    private int spinner;
    private float touchY;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sRefreshInitializer = initializer;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sRefreshInitializer != null) {
            sRefreshInitializer.initialize(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                enableLoadMore = enableLoadMore || !manualLoadMore;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        addView(footer.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        boundaryDecider = boundary;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh || header == null) {
            return false;
        }
        startRefreshing();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(() -> {
            if (state == RefreshState.Refreshing && header != null) {
                setState(RefreshState.RefreshFinish);
                postDelayed(this::springBack, header.onFinish(this, success));
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (state == RefreshState.Loading && footer != null) {
                setState(RefreshState.LoadFinish);
                footer.setNoMoreData(noMoreData);
                postDelayed(this::springBack, footer.onFinish(this, success));
            }
        }, delayed);
        return this;
    }

    private int headerHeight() {
        int height = header != null ? header.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : (int) (100 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int height = footer != null ? footer.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        for (RefreshInternal internal : new RefreshInternal[]{header, footer}) {
            if (internal != null && oldState != newState) {
                internal.onStateChanged(this, oldState, newState);
            }
        }
    }

    private void startRefreshing() {
        setState(RefreshState.Refreshing);
        header.onReleased(this, headerHeight(), (int) (headerHeight() * headerMaxDragRate));
        moveSpinner(headerHeight(), () -> {
            header.onStartAnimator(this, headerHeight(), (int) (headerHeight() * headerMaxDragRate));
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        footer.onReleased(this, footerHeight(), (int) (footerHeight() * footerMaxDragRate));
        moveSpinner(-footerHeight(), () -> {
            footer.onStartAnimator(this, footerHeight(), (int) (footerHeight() * footerMaxDragRate));
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        });
    }

    private void springBack() {
        moveSpinner(0, () -> setState(RefreshState.None));
    }

    private void moveSpinner(int target, Runnable then) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> setSpinner((int) animation.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    then.run();
                }
            }
        });
        animator.start();
    }

    private void setSpinner(int spinner, boolean isDragging) {
        this.spinner = spinner;
        if (spinner >= 0 && header != null) {
            header.onMoving(isDragging, spinner / (float) headerHeight(), spinner, headerHeight(),
                    (int) (headerHeight() * headerMaxDragRate));
        }
        if (spinner <= 0 && footer != null) {
            footer.onMoving(isDragging, -spinner / (float) footerHeight(), -spinner, footerHeight(),
                    (int) (footerHeight() * footerMaxDragRate));
        }
        requestLayout();
    }

    private boolean canRefresh() {
        return enableRefresh && header != null && content != null && (boundaryDecider != null
                ? boundaryDecider.canRefresh(content) : !content.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        return enableLoadMore && footer != null && content != null && (boundaryDecider != null
                ? boundaryDecider.canLoadMore(content) : !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None) {
            float dy = event.getY() - touchY;
            dragging = (dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoadMore());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && (canRefresh() || canLoadMore());
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = (event.getY() - touchY) * dragRate;
                int spin = pulled > 0 ? (int) Math.min(pulled, headerHeight() * headerMaxDragRate)
                        : (int) Math.max(pulled, -footerHeight() * footerMaxDragRate);
                if (spin > 0 && canRefresh()) {
                    setState(spin >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spin < 0 && canLoadMore()) {
                    setState(-spin >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    spin = 0;
                }
                setSpinner(spin, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else if (state == RefreshState.ReleaseToLoad && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoading();
                } else {
                    springBack();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isContent = child == content;
            measureChild(child, widthMeasureSpec, isContent ? heightMeasureSpec
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            int childTop;
            if (header != null && child == header.getView()) {
                childTop = header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : spinner - childHeight;
            } else if (footer != null && child == footer.getView()) {
                childTop = height + spinner;
            } else {
                childTop = spinner;
            }
            child.layout(0, childTop, child.getMeasuredWidth(), childTop + childHeight);
        }
    }
}
