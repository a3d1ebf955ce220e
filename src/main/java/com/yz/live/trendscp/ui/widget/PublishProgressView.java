/*
 * Draws a progress strip: a background drawable stretched to the padded view, with a bar along the
 * bottom of a rounded area inset inside it. onSizeChanged derives that inset area, the bar height
 * and a rounded clip path from the view size. saveProgressRect turns the current fraction into the
 * bar rectangle and its shader, and onDraw paints the background, clips to the rounded area and
 * fills the bar. setProgress draws a partial yellow gradient bar; complete draws a full-width bar
 * in one red colour. Either may be called before layout, and the stored values are applied once a
 * size is known.
 */
package com.yz.live.trendscp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yz.live.trendscp.R;

public class PublishProgressView extends View {
    private Drawable background;
    private boolean finished;
    private float progress;
    private RectF bounds;
    private RectF progressRect;
    private Path clipPath;
    private Paint paint;
    /**
     * Bar thickness in pixels, 6/72 of the padded height.
     */
    private int barHeight;

    public PublishProgressView(final Context context) {
        this(context, null);
    }

    public PublishProgressView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishProgressView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background = ContextCompat.getDrawable(getContext(), R.mipmap.trends_ic_dynamic_publish_progress_bg);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The gradient spans the bar's own left and right edges, so it is rebuilt every time
     * progressRect changes. In the finished state both stops are equal, which gives a flat colour.
     */
    private void updateGradient() {
        int colorLeft = Color.parseColor(finished ? "#FFFF335B" : "#FFFFC100");
        int colorRight = Color.parseColor(finished ? "#FFFF335B" : "#FFFFED00");
        LinearGradient gradient = new LinearGradient(progressRect.left, progressRect.top, progressRect.right, progressRect.top, new int[]{colorLeft, colorRight}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Unless the width is exact, the drawable's intrinsic width is used, including under an
        // AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = background.getIntrinsicWidth();
        }

        // Keep the background's aspect ratio unless the height is fixed
        if (heightMode != MeasureSpec.EXACTLY) {
            // Integer math multiplies before dividing, e.g. an intrinsic size of 750x144 at width
            // 375 gives 144*375/750 = 72.
            heightSize = background.getIntrinsicHeight() * widthSize / background.getIntrinsicWidth();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect bounds = new Rect(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        background.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);

        // Insets and radii are proportional to a 375x72 design of the background
        int xRadius = bounds.width() * 12 / 375;
        int yRadius = bounds.height() * 12 / 72;
        // For a padded area of 375x72 at the origin this gives the inner rect (10,7)-(365,59),
        // corner radii of 12, and barHeight 6. Fractions truncate: a width of 360 gives 360*12/375
        // = 11.
        this.bounds = new RectF(bounds.left + bounds.width() * 10 / 375, bounds.top + bounds.height() * 7 / 72, bounds.right - bounds.width() * 10 / 375, bounds.bottom - bounds.height() * 13 / 72);
        this.barHeight = bounds.height() * 6 / 72;
        clipPath = new Path();
        clipPath.addRoundRect(this.bounds, xRadius, yRadius, Path.Direction.CW);
        // Applies any progress or completion that was set before the view had a size.
        saveProgressRect();
    }

    private void saveProgressRect() {
        if (bounds == null) {
            return;
        }
        // The bar sits at the bottom of the inner rect. For example, left 10, width 355 and
        // progress 0.5 give right = 187.5. When finished, progress is ignored and the bar reaches
        // the right edge.
        progressRect = new RectF(bounds.left, bounds.bottom - barHeight, finished ? bounds.right : bounds.left + bounds.width() * progress, bounds.bottom);
        updateGradient();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        background.draw(canvas);
        // The clip rounds the bar's corners to match the inner area. It is applied after the
        // background so the background itself is not clipped.
        canvas.clipPath(clipPath);
        canvas.drawRect(progressRect, paint);
    }

    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        this.progress = progress;
        // Clears the finished state, so a completed view goes back to the gradient bar.
        this.finished = false;
        // Before the first size change only the values are stored; onSizeChanged picks them up.
        if (bounds == null) {
            return;
        }
        saveProgressRect();
        invalidate();
    }

    public void complete() {
        finished = true;
        if (bounds == null) {
            return;
        }
        saveProgressRect();
        invalidate();
    }
}
