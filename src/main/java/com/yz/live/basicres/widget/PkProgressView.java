/*
 * Draws a horizontal two-colour PK bar. The left share of the padded area is filled with one
 * horizontal gradient and the rest with another, both clipped to a rounded rectangle. setProgress
 * clamps the value and animates toward it with a ValueAnimator, while setProgressNonAnim jumps
 * straight to it. Each frame stores the animated value in progress, rebuilds leftRect and
 * rightRect through setPath, and invalidates, so onDraw only paints what setPath prepared.
 * onSizeChanged must run first because it creates bounds and clipPath; progress calls made before
 * that are posted to run later. The listener gets pixel widths: one callback when the first
 * animation finishes, per-frame callbacks after that, and a notice when reset clears the bar.
 */
package com.yz.live.basicres.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.R;

/**
 * 实现PK进度条效果，根据进度显示相应比例的颜色
 * 范围0~100，通过{@link #setProgress(int)}设置时，超出{@link #MAX_PROGRESS}或小于{@link #MIN_PROGRESS}时，都将按照{@link #MAX_PROGRESS}或{@link #MIN_PROGRESS}处理
 */
public class PkProgressView extends View {

    public static final String TAG = "PkProgressView";
    /**
     * These are the clamping limits for setProgress, so each side always keeps at least a fifth of
     * the bar. For example, setProgress(95) animates to 80 and setProgress(5) animates to 20.
     */
    private static final int MAX_PROGRESS = 80;
    private static final int MIN_PROGRESS = 20;

    public PkProgressView(Context context) {
        this(context, null);
    }

    public PkProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 绘制的界限矩形
    public RectF bounds;
    // 圆角半径
    public int cornerRadius;

    // 渐变色颜色
    public int leftStartColor, leftEndColor, rightStartColor, rightEndColor;
    // 进度条左右2侧渐变的rect
    public RectF leftRect, rightRect;
    // 左右2侧的画笔
    public Paint leftPaint, rightPaint;
    // 裁剪圆角的路径
    public Path clipPath;
    // 当前进度
    public int progress;
    // 进度动画
    public ValueAnimator animator;
    // 进度变化监听器
    public OnProgressChangeListener listener;
    // 是否是第一次调用比分改变
    public boolean firstChange = true;

    /**
     * Attributes are read before the paints are created; the paints only get their gradient
     * shaders later, in setPath.
     */
    public PkProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * Every callback that takes an argument receives a width in pixels, computed as the drawable
     * width times progress/100, not the progress value itself.
     */
    public interface OnProgressChangeListener {
        /**
         * 比分第一次变化结束后回调
         * @param progress 变化后的进度
         */
        void onProgressFirstChangeEnd(int progress);

        /**
         * 比分在变化中后回调
         * @param progress 变化后的进度
         */
        void onProgressChange(int progress);

        /**
         * 进度条被清空
         */
        void onProgressClear();
    }

    /**
     * 复位所有状态，清空路径，包括第一次调用标记等
     */
    public void reset() {
        // Cancelling first stops a running animator from rebuilding the rectangles after they are
        // nulled below.
        cancelAnimation();
        firstChange = true;
        progress = 0;
        // The next onDraw consumes this flag and fires onProgressClear once. With both rects null,
        // later frames draw nothing until a progress is set again.
        clearPending = true;
        leftRect = null;
        rightRect = null;

        invalidate();
    }

    // 是否等待清空路径
    public boolean clearPending;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clearPending) {
            clearPending = false;
            canvas.drawColor(Color.TRANSPARENT);
            if (listener != null) {
                listener.onProgressClear();
            }
        } else if (leftRect != null && rightRect != null) {
            // 先裁剪，再绘制
            canvas.save();
            // 按圆角路径裁剪
            canvas.clipPath(clipPath);
            // 绘制左右两侧
            canvas.drawRect(leftRect, leftPaint);
            canvas.drawRect(rightRect, rightPaint);
            // 复原裁剪区域
            canvas.restore();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the animator here keeps it from invalidating or calling the listener after the
        // view is detached.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高不是EXACTLY时，直接使用默认值
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than EXACTLY, including AT_MOST from wrap_content, gives a fixed size of
        // 150dp by 20dp.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : dpToPx(150),
                heightMode == MeasureSpec.EXACTLY ? heightSize : dpToPx(20));
        LogUtils.d("PkProgressView onMeasure");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.d("PkProgressView onSizeChanged");
        // 重新计算绘制范围和裁剪路径，并更新左右两侧的矩形
        bounds = new RectF(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight()
                , getMeasuredHeight() - getPaddingBottom());
        // The rounded clip covers the whole padded area, so only the outer ends of the bar are
        // rounded and the seam between the two halves stays square.
        clipPath = new Path();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // At progress 0 (nothing set yet) this leaves the rectangles null, so a fresh view draws
        // nothing.
        updatePath();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 渐变设置进度，范围0~100，实际按{@link #MIN_PROGRESS}~{@link #MAX_PROGRESS}处理
     * @param progress 新的进度
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // Setting a progress cancels any clear that has not been drawn yet.
        clearPending = false;
        if (progress < MIN_PROGRESS) progress = MIN_PROGRESS;
        if (progress > MAX_PROGRESS) progress = MAX_PROGRESS;

        if (bounds != null) {
            // The animation starts from the current progress field, which may be a mid-animation
            // value if another animation was running.
            animateTo(this.progress, progress);
        } else {
            // 尚未测量时，等布局完成后再执行动画
            final int target = progress;
            // bounds is null until the first onSizeChanged. The posted task reads this.progress
            // when it runs, not at this moment.
            post(() -> animateTo(this.progress, target));
        }
    }

    /**
     * 设置进度，不使用平滑动画
     * @param progress 新的进度
     */
    public void setProgressNonAnim(@IntRange(from = 0, to = 100) int progress) {
        cancelAnimation();
        clearPending = false;
        // Unlike setProgress, this path does not clamp, so 0 or 100 gives a single-colour bar. The
        // listener is not called and firstChange is left unchanged.
        this.progress = progress;

        if (bounds != null) {
            setPath(true);
            invalidate();
        } else {
            post(() -> {
                setPath(true);
                invalidate();
            });
        }
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkProgressView);

        leftStartColor = typedArray.getColor(R.styleable.PkProgressView_pv_left_start_color, Color.parseColor("#005EDF"));
        leftEndColor = typedArray.getColor(R.styleable.PkProgressView_pv_left_end_color, Color.parseColor("#0096FF"));
        rightStartColor = typedArray.getColor(R.styleable.PkProgressView_pv_right_start_color, Color.parseColor("#FFE61B"));
        rightEndColor = typedArray.getColor(R.styleable.PkProgressView_pv_right_end_color, Color.parseColor("#FF9C36"));

        // getDimensionPixelOffset truncates the dimension to whole pixels; the default radius is
        // 5dp.
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.PkProgressView_pv_round_radius, dpToPx(5));
        typedArray.recycle();
    }

    public int screenWidth;
    private void initPaints() {
        // The screen width is only used as a fallback width for listener callbacks when bounds is
        // not yet known.
        screenWidth = ScreenUtils.getScreenWidth();

        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        leftPaint.setStyle(Paint.Style.FILL);
        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        rightPaint.setStyle(Paint.Style.FILL);
    }

    private void updatePath() {
        setPath(false);
    }

    private void setPath(boolean instant) {
        if (bounds == null) return;

        // 非强制更新且progress为0时，不需要计算
        if (!instant && progress == 0) return;

        // 重新计算矩阵左右2个边界
        float leftPercent = progress * 1.0f / 100;
        // 这是想要显示出来的长度
        int desiredWidth = (int) (bounds.width() * leftPercent);
        // Example: a bounds width of 300 and progress 50 give leftPercent 0.5 and desiredWidth
        // 150, so leftRect spans 0..150 and rightRect spans 150..300. The int cast drops
        // fractional pixels.
        leftRect = new RectF(bounds.left, bounds.top, desiredWidth + bounds.left, bounds.bottom);
        int[] leftColors = new int[]{leftStartColor, leftEndColor};
        // Each gradient runs horizontally across its own rect only, so the colour ramp stretches
        // or shrinks as the split moves. CLAMP holds the end colours outside that range.
        LinearGradient leftGradient = new LinearGradient(leftRect.left, leftRect.top, leftRect.right, leftRect.top, leftColors
                , null, Shader.TileMode.CLAMP);
        leftPaint.setShader(leftGradient);

        // The right rect starts exactly where the left one ends, leaving no gap or overlap.
        rightRect = new RectF(leftRect.right, bounds.top, bounds.right, bounds.bottom);
        int[] rightColors = new int[]{rightStartColor, rightEndColor};
        LinearGradient rightGradient = new LinearGradient(rightRect.left, rightRect.top, rightRect.right, rightRect.top, rightColors
                , null, Shader.TileMode.CLAMP);
        rightPaint.setShader(rightGradient);
    }

    /**
     * 平滑动画设置进度
     * @param from 起始进度
     * @param to 结束进度
     */
    private void animateTo(int from, int to) {
        // Cancelling removes the previous animator's listeners first, so its end callback does not
        // fire. A first change interrupted this way is reported only when the later animation
        // ends.
        cancelAnimation();
        // The animator runs for a fixed 300 ms from the old value to the new one. For example,
        // going from 50 to 80 sets progress to the intermediate integers frame by frame.
        animator = ValueAnimator.ofInt(from, to).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                // Per-frame width reports are skipped during the first change; that run reports
                // once at its end instead.
                if (listener != null && !firstChange) {
                    // 调用接口，给出矩形的实际宽度
                    int realWidth = (int) ((bounds != null ? (int) bounds.width() : (screenWidth - getPaddingLeft() - getPaddingRight())) * (progress * 1.0f / 100));
                    listener.onProgressChange(realWidth);
                }
                if (bounds != null) {
                    // 更新路径
                    updatePath();
                    // 重新绘制
                    invalidate();
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Both cancel and end close out the first change. The flag guard keeps the
                // callback to a single call, since a cancelled ValueAnimator also fires
                // onAnimationEnd.
                if (firstChange) {
                    if (listener != null) {
                        int realWidth = (int) ((bounds != null ? (int) bounds.width() : (screenWidth - getPaddingLeft() - getPaddingRight())) * (progress * 1.0f / 100));
                        listener.onProgressFirstChangeEnd(realWidth);
                    }
                    firstChange = false;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (firstChange) {
                    if (listener != null) {
                        int realWidth = (int) ((bounds != null ? (int) bounds.width() : (screenWidth - getPaddingLeft() - getPaddingRight())) * (progress * 1.0f / 100));
                        listener.onProgressFirstChangeEnd(realWidth);
                    }
                    firstChange = false;
                }
            }
        });

        animator.start();
    }

    /**
     * 移除动画监听并取消正在进行的动画
     */
    public void cancelAnimation() {
        if (animator != null) {
            // Listeners are dropped before cancel so that no update, cancel or end callback runs
            // for the abandoned animator.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    private int dpToPx(float dp) {
        // The result is truncated. For example, 5dp at a density of 2.75 gives 13 px rather than
        // 13.75.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
