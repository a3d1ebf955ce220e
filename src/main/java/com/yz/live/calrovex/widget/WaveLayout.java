/*
 * A ViewGroup that floats text labels from its center toward a random point on its top edge along
 * a cubic Bezier curve. While moving, each label fades from 0.2 to 1 and back to 0.2 over one
 * second. addWaveText takes a TextView from the pool, or creates one, attaches it, and animateView
 * starts an AnimatorSet. When that set ends, the view is detached and returned to the pool.
 * resetWave, which also runs on detach, cancels every child's set without its listeners, empties
 * the pool and removes all children.
 */
package com.yz.live.calrovex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yz.live.calrovex.R;

import java.util.LinkedList;
import java.util.Random;

/**
 * Floats text from the center along a Bezier curve while fading it in and out.
 */
public class WaveLayout extends ViewGroup {
    public static final String TAG = "WaveLayout";

    /**
     * This holds the most recently started set. Each animating view also keeps its own set as its
     * tag.
     */
    public AnimatorSet animatorSet;
    public ValueAnimator alphaAnimator;
    public ValueAnimator moveAnimator;

    /**
     * This pool holds detached TextViews for reuse; a new view is created only when the pool is
     * empty.
     */
    public LinkedList<TextView> viewPool = new LinkedList<>();

    public Random random = new Random();

    /**
     * The color is applied only when a view is created. Pooled views keep the color they were
     * given then.
     */
    public int textColor;

    public WaveLayout(Context context) {
        this(context, null);
    }

    public WaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveLayout);
        // Without the wl_color attribute, the text is opaque white.
        textColor = typedArray.getColor(R.styleable.WaveLayout_wl_color, 0xFFFFFFFF);
        typedArray.recycle();
    }

    /**
     * onMeasure casts every child's params to MarginLayoutParams, so each of these factories must
     * return that type.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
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
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetWave();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            int left = (width - measuredWidth) / 2;
            int top = (height - measuredHeight) / 2;
            child.layout(left, top, left + measuredWidth, top + measuredHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int widthTotal = 0;
        int heightTotal = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            widthTotal = Math.max(widthTotal, width);
            heightTotal = Math.max(heightTotal, height);
        }
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                : widthTotal + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                        : heightTotal + getPaddingTop() + getPaddingBottom());
    }

    public void addWaveText(String text) {
        if (viewPool == null) {
            return;
        }
        TextView view;
        if (viewPool.isEmpty()) {
            view = new TextView(getContext());
            view.setTextSize(20f);
            view.setTextColor(textColor);
        } else {
            view = viewPool.removeFirst();
        }
        // A view that still has a parent is not added again, and the call returns without showing
        // the text.
        if (view.getParent() != null) {
            return;
        }
        view.setText(text);
        // The view is centered by onLayout at first; after that the animation positions it with
        // setX and setY.
        addView(view, generateDefaultLayoutParams());
        animateView(view);
    }

    private void animateView(final TextView view) {
        // Nothing animates before this layout has a nonzero size.
        // Without a size, the view leaves the layout and returns to the pool.
        if (getWidth() == 0 || getHeight() == 0) {
            removeView(view);
            viewPool.add(view);
            return;
        }
        // This field is replaced on every call. The tag keeps the set reachable so
        // releaseAnimators can cancel each one.
        animatorSet = new AnimatorSet();
        view.setTag(animatorSet);
        // The view has just been added and is not laid out yet, so it is measured here within the
        // layout's size.
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        final int viewWidth = view.getMeasuredWidth();
        final PointF startPoint = new PointF((getWidth() - viewWidth) / 2, (getHeight() - view.getMeasuredHeight()) / 2);
        // The end point's x is random in [viewWidth, width), and its y is 0. For example, a width
        // of 400 and viewWidth 100 give nextInt(300) + 100, so x is between 100 and 399. Math.max
        // keeps the nextInt bound positive when the text is as wide as the layout.
        PointF midPoint = new PointF(random.nextInt(Math.max(1, getWidth() - viewWidth)) + viewWidth, 0);
        // For example, a height of 200 and a view height of 40 give start.y 80. Then the first
        // control point's y is 60 and the second's is 20, which pulls the path upward.
        PointF controlPoint1 = new PointF(midPoint.x, startPoint.y - startPoint.y / 4f);
        PointF controlPoint2 = new PointF(startPoint.x + viewWidth / 2, midPoint.y + startPoint.y / 4f);
        moveAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controlPoint1, controlPoint2), startPoint, midPoint);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF temp = (PointF) animation.getAnimatedValue();
                view.setX(temp.x);
                view.setY(temp.y);
            }
        });
        // The alpha values run in order from 0.2 up to 1 and back to 0.2 over the same duration as
        // the move.
        alphaAnimator = ValueAnimator.ofFloat(0.2f, 1f, 0.2f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float temp = (float) animation.getAnimatedValue();
                view.setAlpha(temp);
            }
        });
        animatorSet.playTogether(moveAnimator, alphaAnimator);
        // The set's duration overrides both child animators, so move and fade both take 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Returning the view to the pool lets the next addWaveText reuse it.
                removeView(view);
                if (viewPool != null) {
                    viewPool.add(view);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * The animators are released first, while the children and their tags are still attached.
     */
    public void resetWave() {
        releaseAnimators();
        removeAllViews();
    }

    /**
     * Listeners are removed before cancel because cancel fires onAnimationEnd, which would
     * otherwise put views back into the pool. Only the set started last is held in these fields;
     * every attached text view carries its own set as its tag.
     */
    private void releaseAnimators() {
        // Each child's tagged set is canceled here, because the field holds only the latest one.
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof AnimatorSet) {
                ((AnimatorSet) tag).removeAllListeners();
                ((AnimatorSet) tag).cancel();
            }
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator = null;
        }
        if (moveAnimator != null) {
            moveAnimator.removeAllUpdateListeners();
            moveAnimator = null;
        }
        // After clearing, addWaveText creates new views until animations return some to the pool.
        if (viewPool != null && !viewPool.isEmpty()) {
            viewPool.clear();
        }
    }

    /**
     * This evaluates a cubic Bezier curve with startValue and endValue as its ends and the two
     * stored points as its controls. The weights are (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3.
     */
    public static class BezierTypeEvaluator implements TypeEvaluator<PointF> {
        public PointF controlPoint1;
        public PointF controlPoint2;

        private BezierTypeEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // A new point is returned on every call. For example, at fraction 0.5 the weights are
            // 0.125, 0.375, 0.375 and 0.125.
            PointF point = new PointF();
            point.x = (float) (startValue.x * Math.pow(1 - fraction, 3) + 3 * controlPoint1.x * fraction * Math.pow(1 - fraction, 2)
                    + 3 * controlPoint2.x * Math.pow(fraction, 2) * (1 - fraction) + endValue.x * Math.pow(fraction, 3));
            point.y = (float) (startValue.y * Math.pow(1 - fraction, 3) + 3 * controlPoint1.y * fraction * Math.pow(1 - fraction, 2)
                    + 3 * controlPoint2.y * Math.pow(fraction, 2) * (1 - fraction) + endValue.y * Math.pow(fraction, 3));
            return point;
        }
    }
}
