/*
 * Draws a progress ring as one round-capped arc stroked with a yellow-to-orange sweep gradient.
 * The arc's length is set by mProgress, on a 0 to 100 scale. On the first draw, initParams sizes
 * the ring from the bounds and configures mPaint. A non-null mRectF marks that setup as done, so
 * later draws reuse it. setProgress stores the new value and calls invalidateSelf, which leads to
 * a redraw.
 */
package com.yz.live.calrovex.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;

@Keep
public class CircularProgressDrawable extends Drawable {
    public static final String TAG = "CircularProgressDrawable";

    /**
     * Starts at 100, so the ring is drawn full until setProgress is called.
     */
    public float mProgress = 100;
    public RectF mRectF;
    public Paint mPaint;
    public float mOffset;
    public final int ringWidth = SizeUtils.dp2px(4);

    public CircularProgressDrawable() {
        mPaint = new Paint();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    public void setProgress(@FloatRange(from = 0, to = 100) float progress) {
        mProgress = progress;
        invalidateSelf();
    }

    private void initParams() {
        final Rect bounds = getBounds();
        final int height = bounds.height();
        final int width = bounds.width();
        int size = Math.min(height, width);
        float center = size / 2f;
        int ringBorderWidth = ringWidth / 2;
        // This is the angle that half the stroke width covers on a circumference of size·π, so the
        // round caps stay within the ring. For example, with ringBorderWidth 6 and size 200: 2160
        // / 628.3 ≈ 3.44 degrees.
        mOffset = (float) (ringBorderWidth * 360 / (size * Math.PI)); //圆头线帽所占的偏移角度
        //渐变
        SweepGradient sweepGradient = new SweepGradient(center, center, Color.parseColor("#fffc46"), Color.parseColor("#ffa53f"));
        Matrix matrix = new Matrix();
        // A SweepGradient begins at the 3 o'clock position. Rotating it by −90° around the centre
        // makes the colour run begin at the top, where the arc starts.
        matrix.setRotate(-90f, center, center);
        sweepGradient.setLocalMatrix(matrix);
        mPaint.setAntiAlias(true);
        mPaint.setShader(sweepGradient);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The rectangle starts at the origin with sides of length size and is inset by half the
        // stroke, so the whole stroke stays inside a size×size square.
        mRectF = new RectF(ringBorderWidth, ringBorderWidth, size - ringBorderWidth, size - ringBorderWidth);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mRectF == null) {
            initParams();
        }
        // The space for both caps is removed before scaling. With an offset of 3.44 and progress
        // 50, the sweep is (360 − 6.88) × 0.5 ≈ 176.56°. The arc starts at the top, shifted
        // clockwise by the offset.
        float sweepAngle = (360 - mOffset * 2) * mProgress / 100;
        canvas.drawArc(mRectF, mOffset - 90, sweepAngle, false, mPaint);
    }
}
