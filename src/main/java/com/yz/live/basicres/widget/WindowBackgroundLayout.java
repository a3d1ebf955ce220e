/*
 * Draws a bubble-style background behind exactly one child: a rounded rectangle plus a small
 * triangular arrow on its top or bottom edge. Size and colours come from XML attributes. The fill
 * is either a solid colour or a horizontal two-colour gradient. onMeasure adds the arrow height to
 * the child's size, and onLayout centres the child in the space left beside the arrow.
 * onSizeChanged derives contentRect and backgroundRect, sets the gradient shaders and builds
 * arrowPath; onDraw then paints those shapes. setOffset can move the arrow horizontally, and it
 * redraws only after the first size pass has set sized.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yz.live.basicres.R;

public class WindowBackgroundLayout extends ViewGroup {

    /**
     * This is the only gravity with its own constant. Any other integer puts the arrow on the
     * bottom edge.
     */
    public static final int ARROW_GRAVITY_TOP = 0;

    public Paint backgroundPaint;

    public Paint arrowPaint;

    public RectF contentRect;

    public RectF backgroundRect;

    public Path arrowPath;

    public float arrowRadius;

    public float cornerRadius;

    public int arrowWidth;

    public int arrowHeight;

    public int arrowOffset;

    public int arrowGravity;

    /**
     * Stays null unless both gradient colours are non-zero. When null, the paints use the solid
     * colour instead of a shader.
     */
    public int[] gradientColors;

    /**
     * Becomes true after the first onSizeChanged, when backgroundRect, contentRect and arrowPath
     * exist. setOffset checks it before rebuilding the path.
     */
    public boolean sized;

    public WindowBackgroundLayout(Context context) {
        this(context, null);
    }

    public WindowBackgroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default. Without this call, neither the background nor the
        // arrow would be painted.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WindowBackgroundLayout);
        // Defaults are dp converted by dp2px, which truncates. For example, 3dp at density 2.625
        // gives 7.875, which becomes 7px.
        cornerRadius = typedArray.getDimension(R.styleable.WindowBackgroundLayout_window_rect_radius, dp2px(3));
        int backgroundColor = typedArray.getColor(R.styleable.WindowBackgroundLayout_window_color, Color.parseColor("#64000000"));
        arrowWidth = typedArray.getDimensionPixelOffset(R.styleable.WindowBackgroundLayout_window_arrow_width, dp2px(7));
        arrowHeight = typedArray.getDimensionPixelOffset(R.styleable.WindowBackgroundLayout_window_arrow_height, dp2px(5));
        int gradientStartColor = typedArray.getColor(R.styleable.WindowBackgroundLayout_window_gradient_start_color, 0);
        int gradientEndColor = typedArray.getColor(R.styleable.WindowBackgroundLayout_window_gradient_end_color, 0);
        arrowGravity = typedArray.getInt(R.styleable.WindowBackgroundLayout_window_arrow_gravity, ARROW_GRAVITY_TOP);
        // The radius is truncated to whole pixels and then feeds the CornerPathEffect that rounds
        // the arrow's corners.
        arrowRadius = typedArray.getDimensionPixelOffset(R.styleable.WindowBackgroundLayout_window_arrow_radius, dp2px(2));
        typedArray.recycle();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setPathEffect(new CornerPathEffect(arrowRadius));

        // A colour value of 0 counts as unset, so a fully transparent colour cannot serve as a
        // gradient stop, and one unset stop falls back to the solid colour.
        if (gradientStartColor == 0 || gradientEndColor == 0) {
            backgroundPaint.setColor(backgroundColor);
            arrowPaint.setColor(backgroundColor);
        } else {
            gradientColors = new int[2];
            gradientColors[0] = gradientStartColor;
            gradientColors[1] = gradientEndColor;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawPath(arrowPath, arrowPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // More than one child is rejected, and only child 0 is ever measured or placed.
        if (getChildCount() > 1) {
            throw new IllegalArgumentException("child count must only one");
        }
        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();
        View child = getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int left = (selfWidth - childWidth) / 2;
        // The child is centred in the height minus the arrow strip, then pushed down by
        // arrowHeight when the arrow is on top. For example, height 45, child 40 and arrow 5 give
        // top = (45-5-40)/2+5 = 5.
        int top = (selfHeight - arrowHeight - childHeight) / 2 + (arrowGravity == ARROW_GRAVITY_TOP ? arrowHeight : 0);
        child.layout(left, top, left + childWidth, top + childHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        if (getChildCount() > 1) {
            throw new IllegalArgumentException("只能有一个子控件");
        }

        View view = getChildAt(0);

        // measureChild passes the parent specs minus this view's padding, but it ignores the
        // child's margins.
        measureChild(view, widthMeasureSpec, heightMeasureSpec);

        LayoutParams params = view.getLayoutParams();
        // The cast needs MarginLayoutParams, which the three generateLayoutParams overrides below
        // always supply.
        int width = view.getMeasuredWidth() + ((MarginLayoutParams) params).leftMargin + ((MarginLayoutParams) params).rightMargin;
        int height = view.getMeasuredHeight() + ((MarginLayoutParams) params).topMargin + ((MarginLayoutParams) params).bottomMargin + arrowHeight;

        // For AT_MOST or UNSPECIFIED, the size wraps the child plus margins, padding and, in
        // height, the arrow. For example, a 100x40 child with no margins or padding and a 5px
        // arrow gives 100x45.
        if (modeWidth != MeasureSpec.EXACTLY) {
            sizeWidth = getPaddingLeft() + width + getPaddingRight();
        }

        if (modeHeight != MeasureSpec.EXACTLY) {
            sizeHeight = getPaddingTop() + height + getPaddingBottom();
        }

        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentRect = new RectF(getPaddingLeft()
                , getPaddingTop()
                , getMeasuredWidth() - getPaddingRight()
                , getMeasuredHeight() - getPaddingBottom());
        // backgroundRect leaves an arrowHeight strip empty on the arrow's side, and the arrow is
        // drawn into that strip.
        if (arrowGravity == ARROW_GRAVITY_TOP) {
            backgroundRect = new RectF(contentRect.left, contentRect.top + arrowHeight, contentRect.right, contentRect.bottom);
        } else {
            backgroundRect = new RectF(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom - arrowHeight);
        }
        if (gradientColors != null) {
            // Each paint gets its own shader, spanning contentRect from left to right at a
            // constant y, so the gradient is horizontal.
            backgroundPaint.setShader(createGradient(gradientColors));
            arrowPaint.setShader(createGradient(gradientColors));
        }
        updateArrowPath();
        sized = true;
    }

    private void updateArrowPath() {
        if (arrowPath == null) {
            arrowPath = new Path();
        } else {
            arrowPath.reset();
        }
        float x = getBaseX();
        if (arrowGravity == ARROW_GRAVITY_TOP) {
            // The triangle's base sits on the rectangle's edge and its tip reaches the content
            // edge. arrowWidth >> 1 floors the half-width, so a 7px width gives a 6px base.
            arrowPath.moveTo(x - (arrowWidth >> 1), backgroundRect.top);
            arrowPath.lineTo(x, contentRect.top);
            arrowPath.lineTo(x + (arrowWidth >> 1), backgroundRect.top);
        } else {
            arrowPath.moveTo(x - (arrowWidth >> 1), backgroundRect.bottom);
            arrowPath.lineTo(x, contentRect.bottom);
            arrowPath.lineTo(x + (arrowWidth >> 1), backgroundRect.bottom);
        }
    }

    private float getBaseX() {
        // Zero means the arrow is centred. Any other offset is an absolute x in this view's
        // coordinates, not measured from the padding.
        if (arrowOffset == 0) {
            return contentRect.centerX();
        } else {
            return arrowOffset;
        }
    }

    private LinearGradient createGradient(@NonNull int[] colors) {
        return new LinearGradient(contentRect.left, contentRect.top
                , contentRect.right, contentRect.top
                , colors, null, Shader.TileMode.CLAMP);
    }

    public void setOffset(int offset) {
        this.arrowOffset = offset;
        // Before the first size pass, the offset is only stored and onSizeChanged picks it up when
        // it builds the path.
        if (sized) {
            updateArrowPath();
            invalidate();
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT
                , MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp
                , getResources().getDisplayMetrics());
    }

}
